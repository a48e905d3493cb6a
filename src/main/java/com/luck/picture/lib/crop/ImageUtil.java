/*
 * Loads source images for clipping and writes the clipped bitmap back to disk as a new JPEG file.
 */
package com.luck.picture.lib.crop;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

  /**
   * Decodes the image at path, sampled down so that its area stays near 2048×2048 (see
   * BitmapDecodeUtil). Returns null when the file cannot be decoded.
   */
  public static Bitmap getSuitBitmap(String path) {
    return BitmapDecodeUtil.decodeBitmap(path);
  }

  /**
   * Writes the clip as a JPEG into dir (created if missing) and returns the new file's path.
   */
  public static String saveClip(Bitmap bitmap, String dir) throws IOException {
    File folder = new File(dir);
    // mkdirs returns false when the folder already exists, so its result is not checked; if the
    // folder is still missing, opening the stream throws FileNotFoundException.
    folder.mkdirs();
    File file = new File(folder, "clip_" + System.currentTimeMillis() + ".jpg");
    FileOutputStream out = new FileOutputStream(file);
    try {
      // Quality 100 is the least compression; the finally block closes the file even when compress
      // throws.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    } finally {
      out.close();
    }
    return file.getAbsolutePath();
  }
}
