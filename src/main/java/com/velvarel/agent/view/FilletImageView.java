/*
 * Draws an image clipped to a rectangle with 16 px rounded top corners and square bottom corners.
 */
package com.velvarel.agent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * <pre>
 *     desc   : 圆角 ImageView
 * </pre>
 */
public class FilletImageView extends ImageView {


    /**
     * Four x,y radius pairs for the top-left, top-right, bottom-right and bottom-left corners, the
     * order Path.addRoundRect reads them in.
     */
    private float[] radii = {16, 16, 16,16,0,0,0,0};

    public FilletImageView(Context context) {
        super(context);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilletImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        // Clipping must come before super.onDraw so the image itself is drawn inside the rounded
        // outline; the path is rebuilt from the current size on every draw.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
