/*
 * Draws its image clipped to a rounded rectangle the size of the view, with the corner radius
 * fixed in dp and the scale type forced to center crop.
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
 *     desc   : 圆角、居中裁剪的 ImageView（四个角都是圆角）
 * </pre>
 */
public class FilletImageCenterView extends ImageView {

    /**
     * Corner radius: 6dp on every corner.
     */
    private float radius;
    /**
     * path and rect are reused on every draw so that onDraw allocates nothing.
     */
    private Path path = new Path();
    private RectF rect = new RectF();

    public FilletImageCenterView(Context context) {
        this(context, null);
    }

    public FilletImageCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilletImageCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 6dp to pixels; at density 3 the radius is 18px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
        // This runs after super has read the XML attributes, so an android:scaleType set in a
        // layout is overridden.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is rebuilt from the current size on each draw, so it follows size changes
        // without needing onSizeChanged.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw removes the drawable's square corners. The background is
        // drawn earlier by View.draw, so it is not clipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
