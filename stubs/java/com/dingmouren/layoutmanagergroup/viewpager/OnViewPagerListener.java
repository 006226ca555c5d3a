package com.dingmouren.layoutmanagergroup.viewpager;

/**
 * Replacement for LayoutManagerGroup's pager listener (com.github.DingMouRen:LayoutManagerGroup,
 * JitPack only): page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    /** The first page is laid out. */
    void onInitComplete();

    /** A page left the screen; isNext is true when the user moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** A page settled on screen; isBottom is true for the last one. */
    void onPageSelected(int position, boolean isBottom);
}
