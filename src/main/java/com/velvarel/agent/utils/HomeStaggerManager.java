/*
 * Staggered grid layout manager whose vertical scrolling can be switched off at runtime.
 */
package com.velvarel.agent.utils;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * 可禁止首页瀑布流上下滑动
 */
public class HomeStaggerManager extends StaggeredGridLayoutManager {

    /**
     * 是否可滚动
     */
    private boolean scrollEnabled = true;

    public HomeStaggerManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public HomeStaggerManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }
    @Override
    public boolean canScrollVertically() {
        // RecyclerView asks this before scrolling vertically, so a false flag blocks vertical
        // drags and flings even in a vertical layout; horizontal scrolling is unaffected.
        return scrollEnabled && super.canScrollVertically();
    }
}
