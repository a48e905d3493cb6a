/*
 * Draws the view's contentDescription as centred text over its image, first as a white outline and
 * then as a dark fill, shrinking the text to fit the width.
 */
package com.velvarel.agent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * <pre>
 *     desc   : 占位图按钮：把 contentDescription 的字写在图上（深色字、白色描边）
 * </pre>
 */
public class WordImageView extends ImageView {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn the 12dp text size, the 3dp stroke and the 1dp side margins
     * into pixels.
     */
    private float density;

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(3 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no description, only the image is drawn.
        if (getContentDescription() == null) {
            return;
        }
        String word = getContentDescription().toString();
        // 12dp at most, smaller when the word is wider than the view.
        float size = 12 * density;
        paint.setTextSize(size);
        // The width is measured at 12dp and the size is scaled down in proportion. For a 100px
        // view at density 2 with a word 160px wide at 24px, the size becomes 24 × 96 / 160 =
        // 14.4px.
        paint.setTextSize(Math.min(size, size * (getWidth() - 2 * density) / paint.measureText(word)));
        // ascent is negative and descent is positive, so subtracting half their sum centres the
        // glyphs vertically.
        float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The stroke pass is drawn first so that the fill pass covers its inner half, leaving a
        // white outline around dark text.
        canvas.drawText(word, getWidth() / 2f, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        canvas.drawText(word, getWidth() / 2f, y, paint);
    }
}
