/*
 * A linear layout manager whose smooth scrolls run at a fixed pace set by speed, using a custom
 * LinearSmoothScroller built for each smoothScrollToPosition call.
 */
package com.velvarel.agent.view.scroll;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScollLinearLayoutManager extends LinearLayoutManager {
    private float speed = 25f;
    private Context context;

    public ScollLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The direction toward the target comes from LinearLayoutManager itself.
                        return ScollLinearLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // The result is milliseconds per pixel: with speed 25 and density 2.0,
                        // each pixel takes 12.5 ms, so denser screens spend less time per pixel.
                        return speed / displayMetrics.density;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
