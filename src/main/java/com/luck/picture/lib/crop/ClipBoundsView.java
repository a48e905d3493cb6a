/*
 * Gives the crop frame its size and look. setWh stores a dp size, then asks for a new layout and a
 * redraw. onMeasure turns that size into pixels and shrinks both sides by one factor to fit the
 * parent's limits. onDraw paints two third lines each way, then the border over them.
 */
package com.luck.picture.lib.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The clip frame: it sizes itself to the w×h dp given by setWh (scaled down, ratio kept, when the
 * parent is smaller) and draws a white border with third lines. Its bounds in the parent are the
 * area that gets clipped.
 */
public class ClipBoundsView extends View {

  /**
   * Size in dp; 360 by 360 until setWh is called.
   */
  private int widthDp = 360;
  private int heightDp = 360;
  private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ClipBoundsView(Context context) {
    this(context, null);
  }

  public ClipBoundsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = context.getResources().getDisplayMetrics().density;
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(Color.WHITE);
    borderPaint.setStrokeWidth(2 * density);
    linePaint.setColor(0x80FFFFFF);
    linePaint.setStrokeWidth(density);
  }

  public void setWh(int w, int h) {
    widthDp = w;
    heightDp = h;
    requestLayout();
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float w = ViewSizeUtil.getCustomDimen(widthDp, getContext());
    float h = ViewSizeUtil.getCustomDimen(heightDp, getContext());
    // ratio starts at 1, so the frame never grows past its dp size. Example: 360 dp at density 3
    // is 1080 px, and a width limit of 900 px gives ratio 900/1080 ≈ 0.833, so the frame measures
    // 900 by 900.
    float ratio = 1f;
    if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
      ratio = Math.min(ratio, MeasureSpec.getSize(widthMeasureSpec) / w);
    }
    if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
      ratio = Math.min(ratio, MeasureSpec.getSize(heightMeasureSpec) / h);
    }
    setMeasuredDimension((int) (w * ratio), (int) (h * ratio));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int w = getWidth();
    int h = getHeight();
    for (int i = 1; i < 3; i++) {
      canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, linePaint);
      canvas.drawLine(0, h * i / 3f, w, h * i / 3f, linePaint);
    }
    // The rect is inset by half the stroke so the whole border stays inside the view and none of
    // it is cut off at the edges.
    float half = borderPaint.getStrokeWidth() / 2;
    canvas.drawRect(half, half, w - half, h - half, borderPaint);
  }
}
