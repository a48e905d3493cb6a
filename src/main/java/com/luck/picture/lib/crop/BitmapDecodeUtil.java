/*
 * Decodes images into downsampled RGB_565 bitmaps, either from a file path or from a stream. Each
 * path decodes twice: first a bounds-only pass that fills outWidth and outHeight, then a pixel
 * pass with inSampleSize set. getBitmapOptions starts with bounds-only decoding turned on, so each
 * caller must turn it off before the pixel pass.
 */
package com.luck.picture.lib.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class BitmapDecodeUtil {

  private static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.RGB_565;
  private static final int DEFAULT_DENSITY = 240;
  private static final float SCALE_FACTOR = 0.75F;

  /**
   * On API level 10 and below this also sets the inNativeAlloc field by reflection; if that fails,
   * the error is only printed and the options are still returned.
   */
  public static BitmapFactory.Options getBitmapOptions() {
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inPreferredConfig = BitmapDecodeUtil.DEFAULT_BITMAP_CONFIG;
    opt.inScaled = true;
    opt.inPurgeable = true;
    opt.inInputShareable = true;
    opt.inJustDecodeBounds = true;
    if (Build.VERSION.SDK_INT <= 10) {
      try {
        Field field = BitmapFactory.Options.class.getDeclaredField("inNativeAlloc");
        field.setAccessible(true);
        field.setBoolean(opt, true);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }

    return opt;
  }

  public static Bitmap decodeBitmap(String path) {
    Bitmap bitmap = null;
    try {
      BitmapFactory.Options options = getBitmapOptions();
      BitmapFactory.decodeFile(path, options);

      getAfterBitmap(options);
      // The second pass uses the computed sample size; it gives null if memory runs out or the
      // file can't be decoded.
      bitmap = BitmapFactory.decodeFile(path, options);
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  private static String getKey(String width, String height, String path) {
    String key = path + "_width" + width + "_height" + height;
    return key;
  }

  public static void getAfterBitmap(BitmapFactory.Options options) {
    // The two axis ratios against 2048 are multiplied together: 4096x3072 gives 2 x 1.5 = 3, so
    // inSampleSize becomes 4, while 2048x2048 gives 1 and stays at 1.
    float scaleX = options.outWidth * 1.0f / 2048 * 1.0f;
    float scaleY = options.outHeight * 1.0f / 2048 * 1.0f;

    options.inSampleSize = 1;
    float scaleMax = scaleX * scaleY;
    if (scaleMax > 1) {
      options.inSampleSize = (int) scaleMax + 1;
    }
    options.inJustDecodeBounds = false;
  }

  /**
   * 压缩
   */
  public static Bitmap compressBitmap(InputStream image, int width, int height) {
    // A null stream throws NullPointerException.
    checkParam(image);
    // 降低内存占用
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // The bounds pass reads the stream, so it is marked here and reset for the second decode.
    if (!image.markSupported()) {
      image = new BufferedInputStream(image);
    }
    image.mark(Integer.MAX_VALUE);
    BitmapFactory.decodeStream(image, null, options);
    try {
      image.reset();
    } catch (IOException e) {
      e.printStackTrace();
      // If the stream can't be rewound, the pixel pass would have nothing left to read, so null is
      // returned.
      return null;
    }

    int hh = options.outHeight;

    int be = computeSampleSize(options.outWidth, hh, width, height);
    BitmapFactory.Options opts = getBitmapOptions();
    opts.inSampleSize = be;
    // This has to be cleared because getBitmapOptions turns bounds-only decoding on.
    opts.inJustDecodeBounds = false;
    return BitmapFactory.decodeStream(image, null, opts);
  }

  /**
   * The first two arguments are the image size and the last two are the target. It takes the
   * smaller of the rounded height and width ratios, then lowers odd values by one. For example,
   * 3000x2000 into 1000x1000 gives min(2, 3) = 2. A ratio of 3 becomes 2, and a ratio of 1 becomes
   * 0 and is clamped back to 1, as is any image already within the target.
   */
  private static int computeSampleSize(int width, int height, int outwidth, int outheight) {
    int be = 1;
    if (height > outheight || width > outwidth) {
      int heightRatio = Math.round((float) height / outheight);
      int widthRatio = Math.round((float) width / outwidth);
      be = (heightRatio < widthRatio) ? heightRatio : widthRatio;
    }
    if (be % 2 != 0) {
      be--;
    }
    if (be <= 1) {
      be = 1;
    }
    return be;
  }

  private static <T> void checkParam(T t) {
    if (t == null) {
      throw new NullPointerException();
    }
  }

}
