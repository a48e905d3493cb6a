/*
 * Turns touch gestures into an ImageView image matrix. update fits the drawable into the view as
 * baseMatrix and clears suppMatrix. Pinch, drag and double tap change only suppMatrix. Every
 * change runs through applyMatrix, which rebuilds drawMatrix, shifts the image back inside its
 * bounds, records displayRect and tells the listener. Scales are read from suppMatrix, so 1 is the
 * fitted size.
 */
package com.luck.picture.lib.crop.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Pinch and double-tap zoom and drag for an ImageView, done with its image matrix. The image is
 * first fitted into the view and centred (base matrix); gestures change a second matrix on top of
 * it. After every change the image is kept inside its bounds: where it is larger than the bounds
 * it must cover them, where smaller it is centred on them. The bounds are the view, or the rect
 * given to setCustomBounds.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener,
    ViewTreeObserver.OnPreDrawListener {

  private static final long ZOOM_DURATION = 200;

  private final ImageView imageView;
  /**
   * The limits are relative to the fitted image. Double tap goes from below mid to mid, from below
   * max to max, and otherwise back to min; with the defaults 1 goes to 1.75, 2 goes to 3 and 3
   * goes to 1.
   */
  private float minScale = 1.0f;
  private float midScale = 1.75f;
  private float maxScale = 3.0f;
  private boolean zoomable = true;

  /**
   * drawMatrix is always baseMatrix followed by suppMatrix, rebuilt in computeDisplayRect; only
   * suppMatrix holds zoom and drag.
   */
  private final Matrix baseMatrix = new Matrix();
  private final Matrix suppMatrix = new Matrix();
  private final Matrix drawMatrix = new Matrix();
  private final RectF displayRect = new RectF();
  private final float[] values = new float[9];
  private RectF customBounds;
  private Drawable lastDrawable;

  private final ScaleGestureDetector scaleDetector;
  private final GestureDetector gestureDetector;
  private OnMatrixChangedListener matrixChangeListener;

  public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
  }

  public PhotoViewAttacher(ImageView imageView) {
    this.imageView = imageView;
    imageView.setScaleType(ImageView.ScaleType.MATRIX);
    imageView.setOnTouchListener(this);
    imageView.addOnLayoutChangeListener(this);
    // Catches drawables set later, e.g. by Glide.
    imageView.getViewTreeObserver().addOnPreDrawListener(this);
    scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float scale = getScale();
        // Once the scale is at a limit, only a factor heading back inside is applied, and the
        // clamp keeps the result within minScale and maxScale. Example: scale 2.8, maxScale 3 and
        // factor 1.2 give min(3/2.8 ≈ 1.07, 1.2), so the scale lands on 3.
        if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
          factor = Math.max(minScale / scale, Math.min(maxScale / scale, factor));
          suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
          applyMatrix();
        }
        return true;
      }
    });
    gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scaleDetector.isInProgress()) {
          // The distances are the old position minus the new one, so they are negated to move the
          // image with the finger.
          suppMatrix.postTranslate(-distanceX, -distanceY);
          applyMatrix();
        }
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        float scale = getScale();
        float target = scale < midScale ? midScale : scale < maxScale ? maxScale : minScale;
        setScale(target, e.getX(), e.getY(), true);
        return true;
      }
    });
    // Before the first layout the view is 0 by 0 and update returns early; onLayoutChange fits the
    // image once the view has a size.
    update();
  }

  public void setMinimumScale(float minimumScale) {
    minScale = minimumScale;
  }

  public void setMediumScale(float mediumScale) {
    midScale = mediumScale;
  }

  public void setMaximumScale(float maximumScale) {
    maxScale = maximumScale;
  }

  /**
   * Turning zoom off also drops any zoom and drag, back to the fitted image.
   */
  public void setZoomable(boolean zoomable) {
    this.zoomable = zoomable;
    if (!zoomable) {
      suppMatrix.reset();
      applyMatrix();
    }
  }

  public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
    matrixChangeListener = listener;
  }

  /**
   * From now on the image must cover rect (view coordinates) wherever it is large enough to.
   */
  public void setCustomBounds(RectF rect) {
    // The rect is copied so later changes to the caller's RectF do not move the bounds;
    // applyMatrix at once pulls the image onto the new bounds.
    customBounds = new RectF(rect);
    applyMatrix();
  }

  /**
   * Zoom to scale around the centre of the view.
   */
  public void setScale(float scale) {
    setScale(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f, false);
  }

  public void setScale(final float scale, final float focalX, final float focalY, boolean animate) {
    if (!animate) {
      // factor is a ratio to the current scale, so the result is exactly scale. Example: going
      // from 1.5 to 3 posts a factor of 2 around the focal point.
      float factor = scale / getScale();
      suppMatrix.postScale(factor, factor, focalX, focalY);
      applyMatrix();
      return;
    }
    final float startScale = getScale();
    final long startTime = System.currentTimeMillis();
    imageView.post(new Runnable() {
      @Override
      public void run() {
        // Each frame works out the scale for the time elapsed, linear in time, and posts only its
        // ratio to the current scale. t is capped at 1, so the last frame lands on scale. Example:
        // from 1 to 1.75, after 100 ms t is 0.5 and the frame aims at 1.375.
        float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
        float factor = (startScale + (scale - startScale) * t) / getScale();
        suppMatrix.postScale(factor, factor, focalX, focalY);
        applyMatrix();
        if (t < 1f) {
          imageView.postOnAnimation(this);
        }
      }
    });
  }

  public float getScale() {
    suppMatrix.getValues(values);
    return values[Matrix.MSCALE_X];
  }

  /**
   * Copy of the matrix the image is drawn with (fit matrix, then zoom and drag).
   */
  public Matrix getDrawMatrix() {
    return new Matrix(drawMatrix);
  }

  /**
   * Where the image is drawn, in view coordinates.
   */
  public RectF getDisplayRect() {
    return new RectF(displayRect);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (!zoomable || imageView.getDrawable() == null) {
      return false;
    }
    ViewParent parent = v.getParent();
    int action = event.getActionMasked();
    if (parent != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
      // A pager around an unzoomed image keeps its swipes.
      parent.requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || getScale() > 1.01f);
    }
    // Both detectors see every event. The scale detector goes first, so isInProgress is current
    // when onScroll runs.
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    // onScale never goes below minScale, so this only catches a scale left below it by setScale or
    // by a raised minimum; the image then eases back to minScale around the view centre.
    if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < minScale) {
      setScale(minScale, imageView.getWidth() / 2f, imageView.getHeight() / 2f, true);
    }
    return true;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
      update();
    }
  }

  @Override
  public boolean onPreDraw() {
    if (imageView.getDrawable() != lastDrawable) {
      update();
    }
    return true;
  }

  /**
   * Fits the current drawable into the view, centred, and drops any zoom and drag.
   */
  private void update() {
    Drawable drawable = imageView.getDrawable();
    // lastDrawable is recorded before the checks, so a drawable that cannot be fitted yet is not
    // retried on every frame; a later size change calls update again.
    lastDrawable = drawable;
    int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    if (drawable == null || viewWidth <= 0 || viewHeight <= 0
        || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
      return;
    }
    // CENTER keeps the aspect ratio and centres the image. Example: a 2000 by 1000 image in a 1000
    // by 1000 view is scaled by 0.5 to 1000 by 500 and moved down 250.
    baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
        new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
    suppMatrix.reset();
    applyMatrix();
  }

  private void applyMatrix() {
    Drawable drawable = imageView.getDrawable();
    if (drawable == null) {
      return;
    }
    RectF rect = computeDisplayRect(drawable);
    RectF bounds = customBounds != null ? customBounds
        : new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
    float dx = offsetInto(rect.left, rect.right, bounds.left, bounds.right);
    float dy = offsetInto(rect.top, rect.bottom, bounds.top, bounds.bottom);
    if (dx != 0 || dy != 0) {
      // The correction goes into suppMatrix, so the next gesture starts from the corrected
      // position.
      suppMatrix.postTranslate(dx, dy);
      rect = computeDisplayRect(drawable);
    }
    imageView.setImageMatrix(drawMatrix);
    displayRect.set(rect);
    if (matrixChangeListener != null) {
      matrixChangeListener.onMatrixChanged(new RectF(rect));
    }
  }

  private RectF computeDisplayRect(Drawable drawable) {
    drawMatrix.set(baseMatrix);
    // baseMatrix comes first and suppMatrix second, so suppMatrix scales and moves in view
    // coordinates, the same space as gesture focus points and scroll distances.
    drawMatrix.postConcat(suppMatrix);
    RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    drawMatrix.mapRect(rect);
    return rect;
  }

  /**
   * Shift along one axis: a span at least as long as the bounds must cover them, a shorter one is
   * centred on them.
   */
  private static float offsetInto(float start, float end, float boundsStart, float boundsEnd) {
    if (end - start <= boundsEnd - boundsStart) {
      // A short span has its centre moved onto the centre of the bounds. Example: span 100..600 in
      // bounds 0..1000 shifts by 500 - 350 = 150.
      return (boundsStart + boundsEnd) / 2 - (start + end) / 2;
    }
    if (start > boundsStart) {
      // A long span with a gap at the start shifts back; for example, a start of 50 against bounds
      // starting at 0 gives -50.
      return boundsStart - start;
    }
    if (end < boundsEnd) {
      return boundsEnd - end;
    }
    return 0;
  }
}
