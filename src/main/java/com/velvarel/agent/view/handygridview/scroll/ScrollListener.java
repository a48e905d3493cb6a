package com.velvarel.agent.view.handygridview.scroll;

/**
 * 滚动监听器
 */

public interface ScrollListener {
    /**
     * GridView滚动时的回调
     *
     * @param x  x轴坐标
     * @param y  y轴坐标
     */
    void onScroll(int x, int y);

    /**
     * 该位置是否可移动
     *
     * @param position item的位置
     * @return 若可移动返回true，否则返回false
     */
    boolean canMove(int position);

}
