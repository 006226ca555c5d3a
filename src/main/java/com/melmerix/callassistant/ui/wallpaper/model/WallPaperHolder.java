package com.melmerix.callassistant.ui.wallpaper.model;

import com.melmerix.callassistant.api.domain.WallPagerDO;
import com.melmerix.callassistant.ui.wallpaper.adapter.DetailPagerAdapter;

import java.lang.ref.WeakReference;

/**
 * Pairs a WallPagerDO with a weak reference to its pager ViewHolder, so holding this object does
 * not keep the ViewHolder alive.
 */
public class WallPaperHolder {
    public WallPagerDO data;
    private WeakReference<DetailPagerAdapter.DetailViewHolder> viewHolderRef;

    public WallPagerDO getData() {
        return data;
    }

    public void setViewHolderRef(WeakReference<DetailPagerAdapter.DetailViewHolder> viewHolderRef) {
        this.viewHolderRef = viewHolderRef;
    }
}
