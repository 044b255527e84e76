package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to its next page every interval milliseconds once started, back to the
 * first page after the last when it cycles. Page turns scroll slower than a swipe.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private boolean cycle;
    private boolean autoScrolling;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next < adapter.getCount()) {
                    setCurrentItem(next, true);
                } else if (cycle) {
                    setCurrentItem(0, true);
                }
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        SpeedScroller scroller = new SpeedScroller(context, new DecelerateInterpolator());
        scroller.setScaleFactor(2);
        try {
            // ViewPager keeps its scroller private; this is the one way to slow its page turns.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // A turn already waiting is put off to the new interval.
        if (autoScrolling) startAutoScroll();
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        autoScrolling = true;
        removeCallbacks(turnPage);
        postDelayed(turnPage, interval);
    }
}
