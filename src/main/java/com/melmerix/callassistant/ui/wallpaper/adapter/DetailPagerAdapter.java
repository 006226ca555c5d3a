/*
 * A ViewPager adapter that shows one detail page per wallpaper holder and reuses page views the
 * pager has discarded. instantiateItem either inflates a new layout and stores its child views in
 * a DetailViewHolder set as the view's tag, or takes a discarded view and reads its holder back
 * from the tag. In both cases bindItem sets the title and gives the item a weak reference to the
 * holder. destroyItem detaches a page and queues it in recycledViews, so that list is the state
 * shared between the two calls. The key object for each page is the view itself.
 */
package com.melmerix.callassistant.ui.wallpaper.adapter;

import app.util.log.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fingerplaycn.ringtone.R;
import com.jaren.lib.view.LikeView;
import com.melmerix.callassistant.ui.wallpaper.model.WallPaperHolder;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class DetailPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * A null list gives zero pages in getCount.
     */
    private final List<WallPaperHolder> items;

    // pages removed by destroyItem, reused by instantiateItem
    private final LinkedList<View> recycledViews;

    public DetailPagerAdapter(Context context, List<WallPaperHolder> items) {
        this.context = context;
        this.items = items;

        this.recycledViews = new LinkedList<>();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison matches
        // a page to its key.
        return view == object;
    }

    private void bindItem(DetailViewHolder holder, int position) {
        // position indexes items directly, so it must be below getCount.
        WallPaperHolder item = items.get(position);

        String title = item.getData().tag;
        holder.titleView.setText(title);
        // The reference is weak, so it does not by itself keep the holder alive; a recycled holder
        // is later rebound to another item through this same call.
        item.setViewHolderRef(new WeakReference<>(holder));

    }

    public WallPaperHolder getItem(int position) {
        return items.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Logger.log("destroyItem " + position);
        View view = (View) object;
        container.removeView(view);
        // The view keeps its tag holder, so a later instantiateItem can reuse it without looking
        // up its children again.
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Logger.log("setPrimaryItem " + position);
        View view = (View) object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Logger.log("instantiateItem " + position);
        View view = null;
        DetailViewHolder holder;
        // A new page is inflated only when no discarded page is waiting.
        if (recycledViews.size() == 0) {
            // Inflated without a parent because addView below attaches it to the container.
            view = LayoutInflater.from(context).inflate(R.layout.item_pager_detail, null, false);
            FrameLayout videoWrapper = view.findViewById(R.id.fl_video_wraper);
            ImageView testBgView = view.findViewById(R.id.iv_background);
            LikeView likeView = view.findViewById(R.id.checked_likeView);
            ImageView backView = view.findViewById(R.id.iv_back);
            TextView titleView = view.findViewById(R.id.tv_title);
            Button setButton = view.findViewById(R.id.btn_set);
            holder = new DetailViewHolder();
            holder.videoWrapper = videoWrapper;
            holder.likeView = likeView;
            holder.titleView = titleView;
            holder.backView = backView;
            holder.setButton = setButton;
            view.setTag(holder);
        } else {
            // removeFirst takes the oldest discarded page.
            view = recycledViews.removeFirst();
            holder = (DetailViewHolder) view.getTag();
        }
        this.bindItem(holder, position);
        // -1 and -1 are ViewGroup.LayoutParams.MATCH_PARENT, so the page fills the pager in both
        // directions.
        container.addView(view, -1, -1);
        return view;
    }

    /**
     * Holds the child views found once at inflation; bindItem writes only titleView, and the rest
     * are left for callers holding the holder.
     */
    public static class DetailViewHolder {
        public FrameLayout videoWrapper;
        public LikeView likeView;
        public TextView titleView;
        public ImageView backView;
        public Button setButton;
    }
}
