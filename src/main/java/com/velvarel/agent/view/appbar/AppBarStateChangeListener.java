/*
 * Keeps the last offset and the last state, derives a state from each new offset and calls the
 * listener only when that state differs from the previous one. The state is updated even with no
 * listener set, so a listener added later hears only the next change.
 */
package com.velvarel.agent.view.appbar;

import android.support.design.widget.AppBarLayout;

/**
 * Turns AppBarLayout offsets into states: expanded (offset 0), collapsed (fully scrolled) and,
 * in between, expanding / scrolling down or collapsing / scrolling up by the direction of the
 * change, idle when the offset did not move. Each callback runs once per state change.
 */
public class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Local codes. A state of 0 means no offset has been seen yet, so the first callback always
     * notifies.
     */
    private static final int EXPANDED = 1, COLLAPSED = 2, EXPANDING = 3, COLLAPSING = 4, IDLE = 5;

    private OnStateChangedListener listener;
    private int state = 0;
    /**
     * Offsets are 0 when the bar is expanded and become more negative as it collapses.
     */
    private int lastOffset = 0;

    /**
     * Listeners override the callbacks they need; the rest do nothing.
     */
    public static abstract class OnStateChangedListener {
        public void onExpanded() {
        }

        public void onCollapsed() {
        }

        public void onExpanding() {
        }

        public void onCollapsing() {
        }

        public void onScrollUp() {
        }

        public void onScrollDown() {
        }

        public void onIdle() {
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int newState;
        if (verticalOffset == 0) {
            newState = EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            newState = COLLAPSED;
        } else if (verticalOffset > lastOffset) {
            newState = EXPANDING;
        } else if (verticalOffset < lastOffset) {
            newState = COLLAPSING;
        } else {
            newState = IDLE;
        }
        lastOffset = verticalOffset;
        // The state is saved before returning, so a missing listener does not make the next change
        // look new.
        if (newState == state || listener == null) {
            state = newState;
            return;
        }
        state = newState;
        switch (newState) {
            case EXPANDED:
                listener.onExpanded();
                break;
            case COLLAPSED:
                listener.onCollapsed();
                break;
            case EXPANDING:
                listener.onExpanding();
                // Expanding and collapsing each fire two callbacks; the second reports the same
                // change as a scroll direction.
                listener.onScrollDown();
                break;
            case COLLAPSING:
                listener.onCollapsing();
                listener.onScrollUp();
                break;
            default:
                // Only IDLE reaches this branch, since newState is always one of the five codes.
                listener.onIdle();
                break;
        }
    }
}
