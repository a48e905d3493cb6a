package com.velvarel.agent.view.handygridview.scroll;

import android.content.Context;

/**
 * GridView的viewHost
 */

public interface ViewHost {

    /**
     * 滚动完成的回调
     */
    void onScrollFinished();

    /**
     * 滚动时更改view的偏移值
     *
     * @param lastX 滚动时上次的x轴的值
     * @param lastY 滚动时上次的y轴的值
     * @param currX 当前滚动x轴的值
     * @param currY 当前滚动y轴的值
     */
    void offsetView(int lastX, int lastY, int currX, int currY);

    /**
     * 把一个runnable添加到消息队列中
     *
     * @param r runnable
     * @return 如果runnable成功添加到队列中返回true
     */
    boolean post(Runnable r);

    /**
     * Removes a posted runnable, so at most one scroll step stays queued.
     */
    boolean removeCallbacks(Runnable r);

    /**
     * Used to build the Scroller.
     */
    Context getContext();
}
