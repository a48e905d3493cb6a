/*
 * Drives a smooth move of a host's view one animation frame at a time. startScroll starts an
 * Android Scroller and posts this Runnable to the host. Each run reads the new point and passes
 * the previous and current points to offsetView, so the host moves by the difference. It reposts
 * until the final point is reached, then calls onScrollFinished. stop cancels the scroll without
 * that callback.
 */
package com.velvarel.agent.view.handygridview.scroll;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 平滑的自动滚动
 */

public class AutoScroller implements Runnable {

    private Scroller scroller;

    private ViewHost host;

    private int duration = 250;

    private int startX;

    private int startY;

    public AutoScroller(ViewHost host) {
        this(host, new LinearInterpolator());
    }

    public AutoScroller(ViewHost host, Interpolator interpolator) {
        this.host = host;
        scroller = new Scroller(host.getContext(), interpolator);
    }

    // 滚动
    public void scrollBy(int dx, int dy) {
        scrollByDuration(dx, dy, duration);
    }

    /**
     * 滚动(带滚动时间)
     * @param dx x值
     * @param dy y值
     * @param newDuration 滚动时间
     */
    public void scrollByDuration(int dx, int dy, int newDuration) {
        startScroll(0, 0, dx, dy, newDuration);
    }

    // 启动滚动
    public void startScroll(int fromX, int fromY, int dx, int dy, int newDuration) {
        // The duration is stored, so later scrollBy calls reuse the most recent duration instead
        // of 250 ms.
        this.duration = newDuration;
        scroller.startScroll(fromX, fromY, dx, dy, newDuration);
        // Removing any queued run first keeps a restarted scroll from running twice per frame.
        host.removeCallbacks(this);
        host.post(this);
        startX = fromX;
        startY = fromY;
    }


    // 停止
    public void stop() {
        if (!scroller.isFinished()) {
            host.removeCallbacks(this);
            scroller.forceFinished(true);
        }
    }

    public boolean isRunning() {
        return !scroller.isFinished();
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();

            // For scrollBy(200, 0) over 250 ms with a linear curve, a step at 125 ms has currX
            // 100, so the view moves 100 - 0 px and startX becomes 100.
            host.offsetView(startX, startY, currX, currY);

            startX = currX;
            startY = currY;

            if ((currX == scroller.getFinalX()) && (currY == scroller.getFinalY())) {
                host.removeCallbacks(this);
                // 滚动完成回调
                host.onScrollFinished();

            } else {
                host.post(this);
            }
        } else {
            host.removeCallbacks(this);
            host.onScrollFinished();
        }
    }
}
