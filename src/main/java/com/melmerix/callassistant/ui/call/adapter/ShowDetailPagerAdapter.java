/*
 * A ViewPager adapter that shows one page per CallShowHolder and reuses the page views that
 * destroyItem detaches. instantiateItem either inflates a new page and keeps its child views in a
 * ViewHolder stored as the view's tag, or takes a recycled view and reads that tag back. bindData
 * then sets the title and gives the holder to the item. The page view itself is the key object
 * returned to the pager, which is why isViewFromObject compares by identity.
 */
package com.melmerix.callassistant.ui.call.adapter;

import app.util.log.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fingerplaycn.ringtone.R;
import com.jaren.lib.view.LikeView;
import com.melmerix.callassistant.ui.call.model.CallShowHolder;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ShowDetailPagerAdapter extends PagerAdapter{

	private Context context;
	private List<CallShowHolder> items;
	/**
	 * Pages detached by destroyItem, waiting for reuse. They are appended at the end and taken
	 * from the front, so the oldest detached page is reused first.
	 */
	private LinkedList<View> recycledViews;
	
	public ShowDetailPagerAdapter(Context context,List<CallShowHolder> items) {
		this.context = context;
		this.items = items;
		recycledViews = new LinkedList<View>();
	}
	
	/**
	 * Child views of one inflated page, kept in the page's tag so that a reused page needs no new
	 * findViewById lookups.
	 */
	public static class ViewHolder{
		public FrameLayout videoWrapper;
		public TextView titleView;
		public ImageView backView;
		public CheckBox voiceBox;
		public Button setButton;
		public LikeView likeView;
	}
	
	/**
	 * Only the title is set here. The holder goes to the item inside a WeakReference, so that
	 * reference alone does not keep the page or its views alive.
	 */
	private void bindData(ViewHolder holder,int position){
		CallShowHolder callShowHolder = items.get(position);
		String title = callShowHolder.getCallShow().title;
		holder.titleView.setText(title);
		callShowHolder.setCallbackRef(new WeakReference<>(holder));
		Logger.log("bindData");
	}
	
	public CallShowHolder getItem(int position) {
		return items.get(position);
	}
	
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    	Logger.log("destroyItem "+position);
        // The object is always the view returned by instantiateItem, so this cast holds.
        View recycledView = (View) object;
        container.removeView(recycledView);
        // The view is kept rather than dropped, so the next instantiateItem reuses it instead of
        // inflating a new one.
        recycledViews.add(recycledView);
    }

    @Override
    public int getCount() {
        // A null item list counts as empty.
        return items==null?0:items.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
    	Logger.log("instantiateItem "+position);
    	
		View childView=null;  
		ViewHolder holder;
		// A new page is inflated only when the pool is empty. It is inflated without a parent, and
		// its size comes from the layout params passed to addView below.
		if(recycledViews.size() == 0){  
		    childView = LayoutInflater.from(context).inflate(R.layout.item_show_detail, null, false);
	        FrameLayout videoWrapper = (FrameLayout) childView.findViewById(R.id.fl_video_wraper);
	        ImageView background = (ImageView) childView.findViewById(R.id.iv_background);
	        ImageView backView = (ImageView) childView.findViewById(R.id.iv_back);
	        TextView titleView = (TextView) childView.findViewById(R.id.tv_title);
            CheckBox voiceBox = (CheckBox) childView.findViewById(R.id.cb_voice);
            Button setButton = (Button) childView.findViewById(R.id.btn_set);
            LikeView likeView = (LikeView) childView.findViewById(R.id.checked_likeView);
            RelativeLayout failLayout = (RelativeLayout) childView.findViewById(R.id.rl_load_fail);
	        
	        holder = new ViewHolder();
	        holder.videoWrapper=videoWrapper;
	        holder.titleView=titleView;
	        holder.backView=backView;
	        holder.voiceBox=voiceBox;
	        holder.setButton=setButton;
	        holder.likeView=likeView;
	        
	        // The tag is what lets the reuse branch recover the holder.
	        childView.setTag(holder);  
		}else{  
			childView = recycledViews.removeFirst();    //若childView被缓存了，则拿出来利用  
			holder = (ViewHolder) childView.getTag();
		}  
		bindData(holder,position); //设置数据 
	    // The view itself is returned as the key that destroyItem and isViewFromObject later
	    // receive.
	    container.addView(childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    return childView ;  
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    	Logger.log("setPrimaryItem "+position);
    	View childView = (View) object;
    }
    
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
    
}
