/*
 * Advances a ViewPager one page at a time on a repeating timer posted to the view's own message
 * queue. Touch, attach and detach pause or resume the timer.
 */
package com.velvarel.agent.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that can turn to the next page on its own every INTERVAL ms. A touch pauses the
 * automatic turning until the finger is lifted.
 */
public class XViewPager extends ViewPager {

    private static final long INTERVAL = 3000;
    /**
     * Whether auto-turning was requested. It is kept across detach, so attaching again restarts
     * the timer.
     */
    private boolean autoScroll = false;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nothing to turn to, but the timer still reposts
            // itself, so turning starts once pages are added.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            // Reposting from inside run keeps the cycle going until removeCallbacks is called.
            postDelayed(this, INTERVAL);
        }
    };

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first leaves only one pending runnable, so repeated calls do not make pages
        // turn faster.
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(nextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // After the finger lifts, the next turn waits a full INTERVAL instead of firing at
                // once.
                removeCallbacks(nextPage);
                postDelayed(nextPage, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so that no page turn stays queued while the view is off the
        // window.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
