/*
 * Pairs a call-show record with a weak reference to a pager view holder. Code holding this object
 * can reach the holder without keeping it alive after everything else has released it.
 */
package com.melmerix.callassistant.ui.call.model;

import com.melmerix.callassistant.api.domain.CallShowDO;
import com.melmerix.callassistant.ui.call.adapter.ShowDetailPagerAdapter;

import java.lang.ref.WeakReference;

public class CallShowHolder {
    public CallShowDO callShow;
    /**
     * Because the reference is weak, the view holder can be collected, so callers must check get()
     * for null before using it.
     */
    public WeakReference<ShowDetailPagerAdapter.ViewHolder> callbackRef;

    public CallShowDO getCallShow() {
        return callShow;
    }

    public WeakReference<ShowDetailPagerAdapter.ViewHolder> getCallbackRef() {
        return callbackRef;
    }

    public void setCallShow(CallShowDO callShow) {
        this.callShow = callShow;
    }

    public void setCallbackRef(WeakReference<ShowDetailPagerAdapter.ViewHolder> callbackRef) {
        this.callbackRef = callbackRef;
    }
}
