/*
 * Lets callers draw on a Canvas for one item position.
 */
package com.velvarel.agent.view.handygridview.listener;

import android.graphics.Canvas;

/**
 * 在该回调内可使用Canvas在GridView上绘制
 */

public interface DrawCallback {

    void drawItem(Canvas canvas, int position, int childCount);

}
