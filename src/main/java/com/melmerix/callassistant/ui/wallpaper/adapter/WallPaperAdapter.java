/*
 * Grid adapter for wallpaper thumbnails with an optional footer row after the last item.
 * getItemViewType marks position items.size() as type 1 while the footer is enabled, and
 * onCreateViewHolder and bindItem branch on that type. Type 2 inflates a thumbnail, loads its
 * image and forwards clicks to the listener; type 1 inflates the footer and keeps its view so
 * setLoadMoreEnabled can show or hide it later. getItemCount adds one row for the footer, and on a
 * GridLayoutManager the span lookup makes that row as wide as the grid.
 */
package com.melmerix.callassistant.ui.wallpaper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import com.privevia.assemble.image.ImageUtil;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.api.domain.WallPagerDO;

public class WallPaperAdapter extends BaseRecyclerAdapter<WallPagerDO> {

    private OnItemClickListener listener;
    /**
     * Switched by setRefreshEnabled; it decides whether the extra footer row is counted and typed.
     */
    private boolean footerEnabled = true;
    /**
     * Last footer view bound; null until the footer is first bound, so setLoadMoreEnabled has no
     * effect before then.
     */
    private View footerView;

    public WallPaperAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        if (holder.getViewType() == 2) {
            // Type 2 positions are below the item count, so position indexes the items directly.
            final WallPagerDO wallpaper = getItems().get(position);
            final View container = holder.findCachedView(R.id.rl_container);
            ImageView ivAlbum = holder.findCachedView(R.id.iv_wallpager);
            // The drawable is the placeholder passed to the image loader for this thumbnail.
            ImageUtil.getInstance().loadImage(context, wallpaper.img, ivAlbum, R.drawable.bg_call_show_item);
            // A fresh listener is set on each bind so the captured position and wallpaper belong
            // to the item now shown in this recycled view.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null)
                        listener.onItemClick(container, position, wallpaper);
                }
            });
        } else if (holder.getViewType() == 1) {
            this.footerView = holder.findCachedView(R.id.rl_container);
            // Each bind makes the footer visible again, undoing an earlier
            // setLoadMoreEnabled(false).
            this.footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the footer layout; every other type gets a thumbnail with type 2.
        if (viewType == 1) {
            View view = inflater.inflate(getFooterLayoutId(), parent, false);
            return new BaseViewHolder(view, 1);
        }
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wallpager;
    }

    public int getFooterLayoutId() {
        return R.layout.item_callshow_footer;
    }

    @Override
    public int getItemCount() {
        if (footerEnabled) {
            // Example: 9 wallpapers with the footer enabled give 10 rows.
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // type 1 is the footer after the last item, type 2 a wallpaper
        if (footerEnabled && position + 1 == getItems().size() + 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        // This changes only what getItemCount and getItemViewType report from the next query on.
        this.footerEnabled = enable;
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        if (footerView != null) {
            // GONE also removes the footer's space in the layout, not only its drawing.
            footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // the footer spans the whole row
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == 1) {
                        // Example with 3 columns: each thumbnail takes 1 span and the footer takes
                        // all 3.
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            };
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, WallPagerDO pagerDO);
    }
}
