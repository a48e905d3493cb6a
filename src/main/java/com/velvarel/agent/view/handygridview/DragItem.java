/*
 * Animates one grid cell's view toward another cell's slot and tracks where the view ends up.
 * moveTo reads both slots' left and top from the grid and starts an AutoScroller, which calls
 * offsetView on each frame and onScrollFinished at the end. A move requested while a scroll is
 * running is only flagged; when that scroll finishes, the view's real position is read back and
 * the remaining distance to the newest target is scrolled. setGridView must be called before
 * moveTo.
 */
package com.velvarel.agent.view.handygridview;

import android.content.Context;
import android.view.View;

import com.velvarel.agent.view.handygridview.scroll.AutoScroller;
import com.velvarel.agent.view.handygridview.scroll.ViewHost;

public class DragItem implements ViewHost {

    private int position;
    private int targetPosition;

    public View view; // 用于显示拖动效果
    private HandyGridView gridView;

    private AutoScroller scroller;

    private boolean scrollPending = false;

    public DragItem(View v) {
        view = v;
        scroller = new AutoScroller(this);
    }

    public void cancel() {
        scroller.stop();
        scrollPending = false;
    }

    public void setGridView(HandyGridView gridView) {
        this.gridView = gridView;
    }

    private void scrollBy(int dx, int dy) {
        scroller.scrollBy(dx, dy);
    }

    // 将当前项与目标项对齐
    public void moveTo(int currentPosition,int targetPosition) {
        this.position = currentPosition;
        this.targetPosition = targetPosition;

        int[] s = gridView.getLeftAndTop(currentPosition);
        int[] t = gridView.getLeftAndTop(targetPosition);

        if (!scroller.isRunning()) {
            // The scroll covers the distance between the two slots: moving from a slot at (0,0) to
            // one at (200,0) scrolls by (200,0).
            scrollBy(t[0] - s[0], t[1] - s[1]);
        } else {
            // The new target is already stored above, so only the catch-up move waits for
            // onScrollFinished.
            scrollPending = true;
        }
    }

    @Override
    public void onScrollFinished() {

        int[] xy = new int[2];
        xy[0] = view.getLeft();
        xy[1] = view.getTop();

        position = gridView.pointToPosition(xy[0], xy[1]);
        int[] n = gridView.getLeftAndTop(targetPosition);

        if (scrollPending) {
            if (position != targetPosition) {
                // The distance is measured from where the view actually stopped, not from its old
                // slot.
                scrollBy(n[0] - xy[0], n[1] - xy[1]);
            }
            scrollPending = false;
        }
    }


    @Override
    public void offsetView(int oldx, int oldy, int newx, int newy) {
        view.offsetLeftAndRight(newx - oldx);
        view.offsetTopAndBottom(newy - oldy);
    }

    @Override
    public boolean post(Runnable r) {
        // One step per frame.
        view.postOnAnimation(r);
        return true;
    }

    @Override
    public boolean removeCallbacks(Runnable r) {
        return view.removeCallbacks(r);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DragItem) {
            DragItem item = (DragItem)obj;
            // Two items are equal when they wrap the same view; DragItemList.remove relies on
            // this.
            if (view == item.view) {
                return true;
            }
        }
        return super.equals(obj);
    }
}
