/*
 * Binds VideoRingDo items into a list or grid, with an optional trailing footer row. View type 1
 * is the footer and 2 a normal item; getItemCount adds one slot while showFooter is set, and
 * getItemViewType gives that last slot to the footer. Items show either a bundled ad image or a
 * preview loaded from pvurl, and taps go to the registered ItemClickListener. In a
 * GridLayoutManager the footer spans the full row.
 */
package com.melmerix.callassistant.ui.call.adapter;

import android.content.Context;
import android.util.Log;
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
import com.melmerix.callassistant.api.domain.VideoRingDo;

public class CallShowAdapter extends BaseRecyclerAdapter<VideoRingDo> {

	/**
	 * The footer view most recently bound; setLoadMoreEnabled shows or hides this one view.
	 */
	private View footerView;
	/**
	 * True by default, so a new adapter reserves the footer slot until told otherwise.
	 */
	private boolean showFooter = true;
	private ItemClickListener itemClickListener;

	public CallShowAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_callshow;
	}

	public int getFooterLayoutId() {
		return R.layout.item_callshow_footer;
	}

	@Override
	public void bindItem(BaseViewHolder holder, final int position) {
		// Only type 2 rows index into getItems(); the footer position has no item behind it.
		if (holder.getViewType() == 2) {
			final VideoRingDo item = getItems().get(position);
			Log.d("CallRecyclerAdapterTest", "onBindItemHolder: " + item.nm + "=" + item.url);
			
			final View containerView = holder.findCachedView(R.id.rl_container);
			final View colorView = holder.findCachedView(R.id.rea_color_video);
			ImageView showImage = (ImageView) holder.findCachedView(R.id.iv_showcall);

			if (item.isAd) {
				colorView.setVisibility(View.GONE);
				ImageUtil.getInstance().loadResourceImage(context, R.drawable.ad, showImage, 10);
			} else {
				// Set back explicitly because a recycled holder may last have shown an ad with
				// this view hidden.
				colorView.setVisibility(View.VISIBLE);				
				ImageUtil.getInstance().loadUrlImage(context, item.pvurl,showImage,R.drawable.bg_call_show_item,10);
			}



			containerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// Reports the position captured when this row was bound, along with its
						// item.
						itemClickListener.onItemClick(containerView, position, item);
					}
				}
			});
		} else if(holder.getViewType() == 1){
			footerView=holder.findCachedView(R.id.rl_container); // footView存在复用
			footerView.setVisibility(View.VISIBLE);// 需要设置为可见
		}
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Footer holders are tagged type 1 and item holders type 2, matching getItemViewType.
		if(viewType==1){ // footType
			View view = inflater.inflate(getFooterLayoutId(), parent, false);
			return new BaseViewHolder(view, 1);
		}
		View view = inflater.inflate(getLayoutId(), parent, false);
		return new BaseViewHolder(view, 2);
	}

	@Override
	public int getItemCount() {
		// With 10 items and the footer on, the count is 11; with it off, 10.
		if (showFooter) {
			return super.getItemCount() + 1;
		} else {
			return super.getItemCount();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With 10 items, position 10 gives 10 + 1 == 11 and is the footer, while positions 0 to 9
		// are items. With the footer off every position is an item.
		if (showFooter && position + 1 == getItems().size() + 1) { // +1是因为position从0开始，而size从1开始
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public void setRefreshEnabled(boolean enabled) // 该方法供外部调用，用于控制是否显示footer布局
	{
		// Only flips the flag; getItemCount and getItemViewType read it on their next call.
		showFooter = enabled;
	}

	@Override
	public void setLoadMoreEnabled(boolean enabled) // 该方法供外部调用，用于显示隐藏footer布局
	{
		// Nothing happens before any footer has been bound, since footerView is still null.
		if (footerView != null) {
			footerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface ItemClickListener {
		void onItemClick(View view, int position, VideoRingDo obj);
	}


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
        // The lookup is installed only for grid layouts; the footer takes every span, e.g. all 3
        // in a 3-column grid, and each item takes one.
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager=(GridLayoutManager)layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position)==1? gridLayoutManager.getSpanCount():1;
                }
            });
        }
    }
	
}
