/*
 * Long-press dragging is layered on GridView by taking over its long-click listener, drawing order
 * and touch handling. startDrag snapshots where the visible children are into cells and dragItems.
 * On each move the dragged child follows the finger, cellAt maps the finger to a snapshot cell,
 * and moveItems slides the children in between. On release the child snaps into place or is
 * animated by the AutoScroller, whose finish calls endDrag to report the move and redraw from the
 * adapter. Only cells visible when the drag began can be targets.
 */
package com.velvarel.agent.view.handygridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.velvarel.agent.view.handygridview.listener.ItemListener;
import com.velvarel.agent.view.handygridview.scroll.AutoScroller;
import com.velvarel.agent.view.handygridview.scroll.ScrollListener;
import com.velvarel.agent.view.handygridview.scroll.ViewHost;

/**
 * GridView whose items can be reordered by dragging. In LONG_PRESS mode a long press on an item
 * that the adapter lets move (ScrollListener.canMove) picks it up; it then follows the finger, and
 * the items between its old and new cell slide over to make room (DragItem). On release it glides
 * into its cell at the scroll speed, and the adapter is told the move through
 * ScrollListener.onScroll(from, to) before the grid redraws from the reordered data.
 */
public class HandyGridView extends GridView {

    public enum Mode {
        LONG_PRESS, NONE
    }

    /**
     * NONE makes the grid act as a plain GridView, with long presses going only to the caller's
     * listener.
     */
    private Mode mode = Mode.LONG_PRESS;
    /**
     * On by default, so onMeasure lays out every row unless setAutoOptimize(false) is called.
     */
    private boolean autoOptimize = true;
    /**
     * Pixels per second of the glide into the cell on release.
     */
    private int scrollSpeed = 750;
    /**
     * Set only from the adapter in setAdapter. When it is null, every position may move and no
     * reorder is reported.
     */
    private ScrollListener scrollListener;
    private ItemListener itemListener;
    /**
     * The caller's listener is kept here because the one registered on GridView is the drag
     * starter installed in the constructor.
     */
    private OnItemLongClickListener longClickListener;

    /**
     * Holds one entry per visible child in grid order; insert, removeAt and get use the same index
     * as cells.
     */
    private DragItemList dragItems = new DragItemList(this);
    /**
     * Animates the release glide. Its ViewHost moves dragView and ends the drag when the glide
     * finishes.
     */
    private AutoScroller dropScroller;
    private View dragView;
    private boolean dragging = false;
    /**
     * Adapter positions: startPosition is where the drag began, currentPosition is the cell the
     * item holds now.
     */
    private int startPosition;
    private int currentPosition;
    /**
     * The adapter position of child 0 when the drag started; subtracting it from a position gives
     * the child and cells index.
     */
    private int firstPosition;
    /**
     * Left and top of every visible cell when the drag started, by position - firstPosition.
     */
    private int[][] cells;
    /**
     * The last finger coordinates, so each MOVE offsets the dragged view only by the change.
     */
    private int lastX;
    private int lastY;

    public HandyGridView(Context context) {
        this(context, null);
    }

    public HandyGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public HandyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Needed for getChildDrawingOrder to be called, which puts the dragged child on top.
        setChildrenDrawingOrderEnabled(true);
        dropScroller = new AutoScroller(new ViewHost() {
            @Override
            public void onScrollFinished() {
                endDrag();
            }

            @Override
            public void offsetView(int lastX, int lastY, int currX, int currY) {
                // Moves the view by the step the scroller advanced since its previous frame, not
                // to an absolute spot.
                dragView.offsetLeftAndRight(currX - lastX);
                dragView.offsetTopAndBottom(currY - lastY);
            }

            @Override
            public boolean post(Runnable r) {
                // Runs on the next animation frame, so the glide advances once per frame; it
                // always reports success.
                HandyGridView.this.postOnAnimation(r);
                return true;
            }

            @Override
            public boolean removeCallbacks(Runnable r) {
                return HandyGridView.this.removeCallbacks(r);
            }

            @Override
            public Context getContext() {
                return HandyGridView.this.getContext();
            }
        });
        // super is needed because this class's setOnItemLongClickListener only stores the caller's
        // listener.
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener decides first; a drag starts only where it agrees.
                boolean handled = longClickListener != null && longClickListener.onItemLongClick(parent, view, position, id);
                // With no caller listener and a movable position, the long press starts a drag and
                // is consumed. If the caller's listener returns false, no drag starts and false is
                // returned.
                if (mode == Mode.LONG_PRESS && !dragging && (longClickListener == null || handled) && canMove(position)) {
                    startDrag(position);
                    return true;
                }
                return handled;
            }
        });
    }

    /**
     * When on, the grid measures tall enough to show all its rows, for a grid inside a scrolling
     * parent. Off, it scrolls inside its own bounds like a plain GridView.
     */
    public void setAutoOptimize(boolean autoOptimize) {
        this.autoOptimize = autoOptimize;
        // The height spec in onMeasure depends on this flag, so a new layout pass is needed for
        // the change to take effect.
        requestLayout();
    }

    public void setScrollSpeed(int scrollSpeed) {
        // A value of zero or less makes the release snap into place at once instead of gliding.
        this.scrollSpeed = scrollSpeed;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnItemCapturedListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Stores the listener without calling super, so the drag starter stays registered with
        // GridView.
        longClickListener = listener;
    }

    /**
     * An adapter that implements ScrollListener decides which positions move and reorders its data.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter clears this field, so the previous adapter's ScrollListener is not
        // kept.
        scrollListener = adapter instanceof ScrollListener ? (ScrollListener) adapter : null;
    }

    /**
     * Left and top of the cell at a visible position, as laid out when the drag started.
     */
    public int[] getLeftAndTop(int position) {
        // The index is clamped to the snapshot, so a position outside it returns the first or last
        // cell. startDrag must have filled cells first.
        int index = Math.max(0, Math.min(cells.length - 1, position - firstPosition));
        return new int[]{cells[index][0], cells[index][1]};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoOptimize) {
            // A very large AT_MOST height lets GridView measure all its rows; Integer.MAX_VALUE >>
            // 2 fits within MeasureSpec's size bits.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean canMove(int position) {
        return scrollListener == null || scrollListener.canMove(position);
    }

    private void startDrag(int position) {
        // Snapshots the layout now, because the children's later offsets would otherwise move
        // where the cells seem to be.
        firstPosition = getFirstVisiblePosition();
        int count = getChildCount();
        cells = new int[count][2];
        dragItems.clear();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            cells[i][0] = child.getLeft();
            cells[i][1] = child.getTop();
            dragItems.insert(i, child);
        }
        // position - firstPosition is the child index of the pressed item.
        dragView = getChildAt(position - firstPosition);
        startPosition = currentPosition = position;
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            // Stops a scrolling parent from taking over the gesture while the item is being
            // dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (itemListener != null) {
            itemListener.onItemAttached(dragView, position);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Without a drag, the finger is still tracked, so the first MOVE after a long press
        // offsets from where the finger was.
        if (!dragging) {
            lastX = x;
            lastY = y;
            return super.onTouchEvent(ev);
        }
        // Touches during the release glide are consumed and ignored.
        if (dropScroller.isRunning()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragView.offsetLeftAndRight(x - lastX);
                dragView.offsetTopAndBottom(y - lastY);
                lastX = x;
                lastY = y;
                // cellAt tests the finger against the snapshot cells, not against where the
                // children are drawn now.
                int target = cellAt(x, y);
                // A target that cannot move is skipped, so the dragged item never takes a fixed
                // item's place.
                if (target != INVALID_POSITION && target != currentPosition && canMove(target)) {
                    // The arguments are child indices in the snapshot; positions 12 and 14 with
                    // firstPosition 10 become 2 and 4.
                    moveItems(currentPosition - firstPosition, target - firstPosition);
                    currentPosition = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // GridView gets a CANCEL copy so that it resets its own touch state without
                // treating the release as an item click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                // The target is the snapshot cell of currentPosition, where the item now belongs.
                int[] cell = getLeftAndTop(currentPosition);
                int dx = cell[0] - dragView.getLeft();
                int dy = cell[1] - dragView.getTop();
                int distance = (int) Math.hypot(dx, dy);
                if (distance == 0 || scrollSpeed <= 0) {
                    dragView.offsetLeftAndRight(dx);
                    dragView.offsetTopAndBottom(dy);
                    endDrag();
                } else {
                    // The duration is distance divided by speed, in milliseconds, with a minimum
                    // of 1; 150px at 750px/s gives 200ms.
                    dropScroller.scrollByDuration(dx, dy, Math.max(1, distance * 1000 / scrollSpeed));
                }
                break;
        }
        return true;
    }

    private int cellAt(int x, int y) {
        int w = dragView.getWidth();
        int h = dragView.getHeight();
        for (int i = 0; i < cells.length; i++) {
            // Every cell is taken to be the dragged view's size, and the first match in grid order
            // wins.
            if (x >= cells[i][0] && x < cells[i][0] + w && y >= cells[i][1] && y < cells[i][1] + h) {
                return firstPosition + i;
            }
        }
        // Returned when the finger is over a gap or outside the snapshot, which leaves the item
        // where it is.
        return INVALID_POSITION;
    }

    /**
     * The items between from and to slide one cell towards from's cell; the dragged item takes
     * to's place in the list.
     */
    private void moveItems(int from, int to) {
        if (from < to) {
            for (int i = from + 1; i <= to; i++) {
                // Dragging forward: each later item moves back one cell, so a drag from 1 to 3
                // moves items 2 and 3 into cells 1 and 2.
                dragItems.get(i).moveTo(firstPosition + i, firstPosition + i - 1);
            }
        } else {
            for (int i = to; i < from; i++) {
                // Dragging backward: each item from to up to from - 1 moves forward one cell.
                dragItems.get(i).moveTo(firstPosition + i, firstPosition + i + 1);
            }
        }
        // The list is then reordered to match, so dragItems indices still mean cell indices for
        // the next move.
        DragItem item = dragItems.get(from);
        dragItems.removeAt(from);
        dragItems.insert(to, item.view);
    }

    private void endDrag() {
        // Cleared first, so getChildDrawingOrder goes back to the normal order.
        dragging = false;
        dragItems.clear();
        if (itemListener != null) {
            // Reports the final position while dragView is still set; it is cleared right after.
            itemListener.onItemDetached(dragView, currentPosition);
        }
        dragView = null;
        if (scrollListener != null && startPosition != currentPosition) {
            // Reported only when the item changed place; the adapter reorders its data here.
            scrollListener.onScroll(startPosition, currentPosition);
        }
        // The children are still at their offset positions, so the grid rebinds or lays out again
        // to match the reordered data.
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        } else {
            requestLayout();
        }
    }

    /**
     * The dragged item is drawn last, above the others.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // -1 when no drag is running or the dragged view is no longer among the children.
        int dragIndex = dragging && dragView != null ? indexOfChild(dragView) : -1;
        if (dragIndex < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return dragIndex;
        }
        // With 5 children and dragIndex 1, the draw order is 0, 2, 3, 4, 1.
        return i >= dragIndex ? i + 1 : i;
    }
}
