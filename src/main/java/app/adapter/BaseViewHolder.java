/*
 * Wraps one row view for a RecyclerView, carrying an optional view type (0 when built with the
 * one-argument constructor) and caching child views by ID so later binds skip findViewById.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
	private int viewType;

	private SparseArray<View> viewCache = new SparseArray<View>();

	public BaseViewHolder(View itemView) {
		super(itemView);
	}

	public int getViewType() {
		return viewType;
	}

	/**
	 * Unchecked cast: asking for the wrong view class fails with ClassCastException at the caller,
	 * and an ID with no match caches null, so it is searched again on the next call.
	 */
	public <T extends View> T findCachedView(int id) {
		View view = viewCache.get(id);
		if (null == view) {
			view = itemView.findViewById(id);
			viewCache.put(id, view);
		}

		return (T) view;
	}

	/**
	 * Constructor of the class
	 * 
	 * @param view
	 *            a view
	 * @param viewType
	 *            type of this view
	 */
	public BaseViewHolder(View view, int viewType) {
		super(view);
		this.viewType = viewType;
	}
}
