/*
 * A ViewPager that pages forward on a fixed interval and stops doing so while the user touches it.
 * Auto-scroll runs on the shared TaskScheduler, and its task posts each page change through a
 * Handler created with the view. A touch down cancels the task; up or cancel schedules a new one.
 * setAdapter takes the item count from BannerPagerAdapter.realCount rather than from its argument,
 * jumps to a page near the middle of the int range and starts scrolling.
 */
package com.privevia.assemble.views.viewpager.bannerviewpager;

import app.common.base.task.ScheduledTask;
import app.common.base.task.TaskScheduler;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {

    /**
     * Used as both the initial delay and the period, so it applies only to tasks scheduled after
     * it changes.
     */
    public static long AUTO_SCROLL_INTERVAL = 5000L;

    private ScheduledTask autoScrollTask;
    private boolean scrollEnabled = true;
    private int itemCount;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Bound to the looper of the thread that builds the view, so posted page changes run there.
     */
    Handler handler = new Handler();

    /**
     * Walks down from Integer.MAX_VALUE / 2 to the nearest lower index divisible by itemCount. The
     * loop covers itemCount consecutive numbers, so exactly one of them matches. Example with
     * itemCount 3: 1073741823 is skipped because the first decrement happens before the check,
     * then 1073741822 and 1073741821 fail and 1073741820 is chosen.
     */
    public void centerCurrentItem() {
        int center = Integer.MAX_VALUE / 2;
        for (int i = 0; i < itemCount; i++) {
            center--;
            if (center % itemCount == 0) {
                setCurrentItem(center);
                return;
            }
        }
    }

    /**
     * The active check stops repeated up and cancel events from stacking schedules.
     */
    public void startAutoScroll() {
        // 如果任务已存在且仍活跃，则不再重新启动
        if (autoScrollTask != null && autoScrollTask.isActive()) {
            return;
        }

        autoScrollTask = new ScheduledTask() {
            @Override
            protected void execute() {
                // 这里切换到主线程
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewPager pager = BannerViewPager.this;
                        // Adds one with no wrap-around; the large starting index from
                        // centerCurrentItem leaves room to keep advancing.
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                    }
                });
            }
        };

        // 每隔 AUTO_SCROLL_INTERVAL 毫秒滚动一次
        TaskScheduler.getInstance().schedule(autoScrollTask, AUTO_SCROLL_INTERVAL, AUTO_SCROLL_INTERVAL);
    }


    public void stopAutoScroll() {
        TaskScheduler.getInstance().cancel(autoScrollTask);
    }


    private void init() {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        // Touch events still stop and restart auto-scroll when scrolling is disabled; the flag
        // decides only whether the pager intercepts.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // An up that reaches both this method and onInterceptTouchEvent calls startAutoScroll
        // twice, and the active check makes the second call return early.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The count comes from a static field, so it must be set before setAdapter. A count of
        // zero skips centering and auto-scroll, which also keeps the modulo in centerCurrentItem
        // from dividing by zero.
        itemCount = BannerPagerAdapter.realCount;
        if (itemCount == 0) {
            return;
        }
        centerCurrentItem();
        startAutoScroll();
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}
