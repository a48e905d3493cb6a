/*
 * Glide bitmap transformation that centre-crops the source to a square, paints it as a circle
 * through a BitmapShader and strokes a border ring on top. The border width and colour are fixed
 * at construction. The requested output size is ignored, so the result's size depends only on the
 * source and the border width.
 */
package com.velvarel.agent.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleBorderTransformation extends BitmapTransformation {

    private float mBorderWidth;
    private Paint mBorderPaint;

    /**
     * bitmap 圆形裁剪并描边
     *
     * @param context
     * @param borderwidth 描边宽度（dp），可设置为0
     * @param argb        描边颜色
     */
    public CircleBorderTransformation(Context context, int borderwidth, int argb) {
        super(context);
        // Converts dp to px using the system display density, not the passed context's: 2 dp at
        // density 3.0 gives 6 px.
        float screenDensity = Resources.getSystem().getDisplayMetrics().density;
        mBorderWidth = borderwidth * screenDensity;

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(argb);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropToCircle(pool, toTransform);
    }

    /**
     * 圆形裁剪处理
     *
     * @param pool
     * @param source Source image.
     * @return Output image.
     */
    private Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The square side is the shorter source edge minus half the border width, truncated. A
        // 200x300 source with a 6 px border gives 197.
        int width = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));

        // dx and dy centre the crop: with the numbers above, (200-197)/2 = 1 and (300-197)/2 = 51.
        int dx = (source.getWidth() - width) / 2;
        int dy = (source.getHeight() - width) / 2;
        Bitmap squared = Bitmap.createBitmap(source, dx, dy, width, width);

        // Reuses a pooled ARGB_8888 bitmap of the same size when the pool has one; otherwise
        // allocates a new one.
        Bitmap result = pool.get(width, width, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = width / 2f;
        canvas.drawCircle(r, r, r, paint);
        if(mBorderPaint != null){
            // A stroke is drawn centred on its path, so shrinking the radius by half the width
            // keeps the whole ring inside the bitmap. With r = 98.5 and a 6 px border, the path
            // radius is 95.5 and the outer edge lands at 98.5.
            canvas.drawCircle(r, r, r-(mBorderWidth / 2), mBorderPaint);
        }
        return result;
    }

    /**
     * Adds no bytes to the disk cache key, so the border width and colour are not part of it.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
