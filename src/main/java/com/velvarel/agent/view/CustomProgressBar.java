/*
 * Draws a round skip button made of a filled circle, an arc that grows with progress and the
 * centred text 跳过. Styled attributes are read once in the constructor and used to build three
 * paints, the measured text bounds and the arc rectangle. setProgress only changes the sweep angle
 * and redraws, and onDraw combines these pieces. A release on the view calls the registered
 * OnSkipListener.
 */
package com.velvarel.agent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velvarel.agent.R;

public class CustomProgressBar extends View {

    /**
     * 填充颜色
     */
    private int circleColor = 0xffcfcfcf;

    /**
     * 弧颜色
     */
    private int arcColor = 0xffff0000;
    private int textColor = 0xfff0ffff;
    /**
     * 总进度
     */
    private int max = 100;
    /**
     * 当前进度
     */
    private int progress = 0;

    /**
     * 圆弧宽度
     */
    private int strokeWidth = 3;

    /**
     * 文字大小
     */
    private int textSize = 45;

    private String skipText = "跳过";

    private int startAngle = 0;
    private int sweepAngle = 0;

    private RectF arcRect;

    private Paint fillPaint;
    private Paint arcPaint;
    private Paint textPaint;
    private Rect textBounds;
    private float textHeight;

    private int size = 100;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        // Only attributes present in the XML or style are visited, so each field keeps its initial
        // value when its attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {

                case R.styleable.CustomProgressBar_cpbCircleColor:
                    circleColor = a.getColor(attr, 0xcfcfcf);
                    break;

                case R.styleable.CustomProgressBar_cpbCircleSize:
                    size = a.getDimensionPixelSize(attr, 10);
                    break;

                case R.styleable.CustomProgressBar_cpbFillColor:
                    arcColor = a.getColor(attr, 0xff0000);
                    break;

                case R.styleable.CustomProgressBar_cpbFillWidth:
                    strokeWidth = a.getDimensionPixelSize(attr, 3);
                    break;

                case R.styleable.CustomProgressBar_cpbLevel:
                    progress = a.getInt(attr, 0);
                    break;

                case R.styleable.CustomProgressBar_cpbMax:
                    max = a.getInt(attr, 100);
                    break;

                case R.styleable.CustomProgressBar_cpbTextColor:
                    textColor = a.getColor(attr, 0xff0000);
                    break;

                case R.styleable.CustomProgressBar_cpbTextSize:
                    textSize = a.getDimensionPixelSize(attr, 45);
                    break;
            }
        }
        a.recycle();


        // Paints are built after the loop so they pick up attribute values; nothing rebuilds them
        // later, so colours and sizes are fixed after construction.
        fillPaint = new Paint();
        fillPaint.setColor(circleColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(size/2);

        arcPaint = new Paint();
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.LEFT);

        textBounds = new Rect();
        textPaint.getTextBounds(skipText, 0, skipText.length(), textBounds);// 使用画笔预先测量字符的宽和高;
        textHeight = textPaint.descent() - textPaint.ascent();

        // The arc runs inside a size by size square anchored at the view's top-left corner and
        // inset 5 px on each side; a size of 100 gives 5 to 95.
        arcRect = new RectF(5, 5, size - 5, size - 5);
        // Canvas angles start at 3 o'clock and run clockwise, so subtracting 90 starts the arc at
        // 12 o'clock; the initial level rotates that start, e.g. level 25 gives 90 - 90 = 0, i.e.
        // 3 o'clock.
        startAngle = (progress * 360 / 100) - 90;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Baseline = vertical centre + half the text size - descent, which roughly centres the
        // glyphs; the x offset uses the width of 跳过 measured at construction.
        float textBaseY = getMeasuredHeight() / 2 + textPaint.getTextSize() / 2 - textPaint.getFontMetrics().descent;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, size / 2, fillPaint);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
        canvas.drawText(skipText, getWidth() / 2 - textBounds.width() / 2, textBaseY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_UP counts as a skip, and the event is consumed. The ACTION_DOWN is consumed
        // too, so the up reaches this view even when it is not clickable.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (skipListener != null) skipListener.onSkip();
            return true;
        }
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Input is clamped to 0..100 before it is scaled against max with integer math: with max 100,
     * progress 33 gives 33 * 360 / 100 = 118 degrees.
     */
    public void setProgress(int progress) {
        if (progress > 100) progress = 100;
        if (progress < 0) progress = 0;
        sweepAngle = progress * 360 / max;
        invalidate();
    }

    /**
     * An overload taking OnSkipListener; it stores the listener for onTouchEvent and leaves View's
     * own click listener untouched.
     */
    public void setOnClickListener(OnSkipListener listener) {
        skipListener = listener;
    }

    public interface OnSkipListener {
        void onSkip();
    }

    public OnSkipListener skipListener;

}
