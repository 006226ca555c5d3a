package com.privevia.assemble.views.viewpager.bannerviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Endless banner pages: the count is effectively unbounded and a position shows page
 * position % realCount. realCount is static because BannerViewPager reads it in setAdapter.
 */
public class BannerPagerAdapter extends PagerAdapter {

    public static int realCount;

    private final List<View> pages;
    /** The position each page's view was last added at. */
    private final int[] positions;

    public BannerPagerAdapter(List<View> pages) {
        this.pages = pages;
        positions = new int[pages.size()];
        realCount = pages.size();
    }

    @Override
    public int getCount() {
        return pages.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position % pages.size());
        // With few pages the same view comes back for a new position; move it to that position.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        positions[position % pages.size()] = position;
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A view is removed only when it still stands at that position: not moved to a newer one,
        // and not the current page's view (with two pages one view serves both neighbours).
        int index = position % pages.size();
        if (positions[index] == position && index != ((ViewPager) container).getCurrentItem() % pages.size()) {
            container.removeView((View) object);
        }
    }
}
