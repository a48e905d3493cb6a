/*
 * Small view helpers for the crop screen: dp to pixel conversion and a view's rectangle in an
 * ancestor's coordinates.
 */
package com.luck.picture.lib.crop;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class ViewSizeUtil {

  /**
   * dp to pixels, rounded.
   */
  public static int getCustomDimen(float dp, Context context) {
    // Example: 360 dp at density 2.75 is 990 px.
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
  }

  /**
   * The child's bounds in the coordinates of parent, which must be one of its ancestors.
   */
  public static Rect getViewRectInParent(View child, ViewGroup parent) {
    Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
    // The framework adds each view's position, less its scroll, on the way up, and throws
    // IllegalArgumentException when parent is not an ancestor of child.
    parent.offsetDescendantRectToMyCoords(child, rect);
    return rect;
  }
}
