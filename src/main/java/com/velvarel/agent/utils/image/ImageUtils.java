/*
 * Decodes, downsamples, rotates, crops and JPEG-compresses image files. The compress methods
 * decode bounds first, pick a sample size from the long side, decode, scale the long side to an
 * exact target, and save into the app's files directory under a name built from the bitmap's hash
 * code. processImageBean instead decodes at full size, applies the EXIF rotation, center-crops
 * extreme aspect ratios to 4:3 or 3:4, and saves at quality 40. Several methods report failure by
 * returning null.
 */
package com.velvarel.agent.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import com.velvarel.agent.activity.CachedImage;
import com.velvarel.agent.entity.OperFileBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

   
    /*** 获取程序外部的缓存目录 sdCard/Android/data/<application package>/cache **/
    /*** 当sd卡存在或者不可被移除的时候，就调用getExternalCacheDir()方法来获取缓存路径，否则就调用getCacheDir()方法来获取缓存路径 **/
    public static String getCachePath(Context context) {
        // Uses the external cache when storage is mounted or built in and not removable; otherwise
        // uses the internal cache directory.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir()
                .getPath() : context.getCacheDir().getPath();
    }

    /**
     * Integer ratio of the long side to the target. A 4000x3000 image with target 480 gives 8,
     * while an image already smaller gives 0, which the decoder treats like 1. The decoder may
     * round the value down to a power of two, so the decoded long side can still exceed the
     * target.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidthOrHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int max = width>height?width:height;

        return max / maxWidthOrHeight;
    }


    /**
     * Scales uniformly so the long side equals newHeightOrWidth, enlarging small images too.
     * Example: 1000x500 with 480 gives scale 0.48 and 480x240. A square image takes the height
     * branch, which gives the same result.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newHeightOrWidth) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        Matrix matrix = new Matrix();
        if (width>height) {
            float scale = ((float) newHeightOrWidth) / width;
            matrix.postScale(scale, scale);
        }else {
            float scale = ((float) newHeightOrWidth) / height;
            matrix.postScale(scale, scale);
        }

        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
    }
    /**
     * 比例裁剪
     * @param bitmap
     * @param widthS
     * @param heightS
     * @return
     */
    public static Bitmap cropBitmap(Bitmap bitmap, float widthS, float heightS){
        float x=0.0f;
        float y=0.0f;
        float height=0.0f;
        float width=0.0f;
        float scaleWidth=bitmap.getWidth();
        float scaleHeight=bitmap.getHeight();
        // Crops the largest centered region with ratio widthS:heightS. Example: 600:450 on
        // 1600x900 gives scale 1.333 and fitHeight 1200, which exceeds 900, so the full height is
        // kept, width becomes 1200 and x = 200.
        if(widthS>heightS){
            float scale=widthS/heightS;
            float fitHeight = scaleWidth / scale;
            if(scaleHeight>fitHeight){
                y=(scaleHeight-fitHeight)/2;
                height=fitHeight;
                width=scaleWidth;
            }else{
                height=scaleHeight;
                width=scaleHeight*scale;
                x=(scaleWidth-width)/2;
            }
            Log.e("gacmy", "scale:" +scale+" scaleWidth:"+width+" scaleHeight:"+height);
        }else if(widthS<heightS){
            float scale=heightS/widthS;
            float fitWidth = scaleHeight / scale;
            if(scaleWidth>fitWidth){
                x=(scaleWidth-fitWidth)/2;
                width=fitWidth;
                height=scaleHeight;
            }else{
                width=scaleWidth;
                height=scaleWidth*scale;
                y=(scaleHeight-height)/2;
            }
        }else{
            // Equal ratios crop the largest centered square.
            if(scaleWidth>scaleHeight){
                x=(scaleWidth-scaleHeight)/2;
                width=scaleHeight;
                height=scaleHeight;
            }else{
                width=scaleWidth;
                height=scaleWidth;
                y=(scaleHeight-scaleWidth)/2;
            }
        }
        try{
            // Coordinates are truncated to int. An invalid region makes createBitmap throw, which
            // is reported as null.
            return Bitmap.createBitmap(bitmap, (int)x, (int)y, (int)width,
                    (int)height, null, false);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 图片按比例大小压缩方法,文件路径,压缩到长边480
     * @param context 系统资源
     * @param filePath 文件路径
     * @param qualityOrReductionPercent
     * @return
     */
    public static File compressImageFile(Context context, String filePath, int qualityOrReductionPercent) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, which
        // calculateInSampleSize needs before the real decode.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);//解析到一半的bitmap 已计算 inSampleSize
        System.out.println("imgqian="+bitmap.getWidth()+"img="+bitmap.getHeight());
        // Sampling only brings the image near 480; this scale makes the long side exactly 480.
        bitmap = scaleBitmap(bitmap, 480);
        System.out.println("img="+bitmap.getWidth()+"img="+bitmap.getHeight());
        // The name depends only on the bitmap's hash code; a matching name overwrites the existing
        // file.
        String newFilePath = context.getFilesDir() + File.separator + "img-" + bitmap.hashCode() + ".jpg";
        saveBitmap(bitmap, newFilePath, qualityOrReductionPercent);
        return new File(newFilePath);
    }

    /**
     * 压缩bitmap输出到文件
     * @param context
     * @param bitmap
     * @param qualityOrReductionPercent 0-100 数值越大，质量越好
     * @return
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap, int qualityOrReductionPercent){
        // Writes the bitmap as-is, without scaling, using the same hash-code naming as the other
        // save paths.
        String newFilePath = context.getFilesDir() + File.separator + "img-" + bitmap.hashCode() + ".jpg";
        saveBitmap(bitmap, newFilePath, qualityOrReductionPercent);
        return new File(newFilePath);
    }

    /** 解析路径文件,按指定的采样率返回解析后的图片  **/
    public static Bitmap decodeSampledBitmap(Context context, String filePath, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass returns null and only fills options; the second decode uses the caller's
        // sample size directly.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;
    }

    /**
     * 压缩图片到长边750并保存，返回宽高和文件
     * @param context
     * @param filePath
     * @param qualityOrReductionPercent
     * @return
     */
    public static CachedImage compressToCachedImage(Context context, String filePath, int qualityOrReductionPercent) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 750);
        Log.i("FileUtil", "options.inSampleSize-->" + options.inSampleSize);
        //压缩开始
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
            // If decoding fails, the bitmap is null, the next call throws, and the catch below
            // returns null.
            System.out.println("imgwidthss="+bitmap.getWidth()+"imgheightss="+bitmap.getHeight());
            bitmap = scaleBitmap(bitmap, 750);
            System.out.println("imgwidth="+bitmap.getWidth()+"imgheight="+bitmap.getHeight());
            String newFilePath = context.getFilesDir() + File.separator + "img-" + bitmap.hashCode() + ".jpg";
            saveBitmap(bitmap, newFilePath, qualityOrReductionPercent);
            CachedImage cachedImage = new CachedImage();
            // Dimensions are read before recycle, since the bitmap cannot be used afterwards.
            cachedImage.width = bitmap.getWidth();
            cachedImage.height = bitmap.getHeight();
            cachedImage.file = new File(newFilePath);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return cachedImage;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static OperFileBean processImageBean(Context context, OperFileBean file){
        String imgPath = file.mPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imgPath, options);

        options.inJustDecodeBounds = false;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);

            // Rotation happens before the aspect check, so the crop sees the upright width and
            // height.
            if(getImageRotation(imgPath)!=0)
                bitmap=rotateBitmap(getImageRotation(imgPath),bitmap);
            if(bitmap.getHeight()>0){
                // A width/height ratio above 1.33 is cropped to 4:3 and one below 0.75 to 3:4;
                // ratios in between stay uncropped but are still recompressed at quality 40.
                // Example: 4000x2000 has ratio 2, so a centered region about 2666 wide and 2000
                // high is kept.
                if((float)bitmap.getWidth()/(float)bitmap.getHeight()>1.33){
                    bitmap=cropBitmap(bitmap,600,450);
                }else if((float)bitmap.getWidth()/(float)bitmap.getHeight()<0.75){
                    bitmap=cropBitmap(bitmap,600,800);
                }
                String newFilePath = context.getFilesDir() + File.separator + "img-" + bitmap.hashCode() + ".jpg";
                saveBitmap(bitmap, newFilePath, 40);
                // The bean is updated in place, so the returned object is the caller's own.
                file.mPath=new File(newFilePath).getPath();
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return file;
            }else{
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            // A photo too large to decode, turn or crop keeps its original file.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取图片旋转角度
     */
    public static int getImageRotation(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.e("TAG", "原图被旋转角度： ========== " + orientation);
            // Only the three pure rotations map to angles. Normal, flipped, transposed or missing
            // orientation gives 0, as does a file that cannot be read.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 根据角度旋转Bitmap，旋转成功时原Bitmap会被释放
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Log.e("TAG","angle==="+angle);
        Bitmap result = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            // With filter true the rotated pixels are smoothed. createBitmap may return the source
            // itself, and the identity check below keeps that bitmap from being recycled.
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // Running out of memory leaves result null, so the unrotated bitmap is returned unchanged.
        if (result == null) {
            result = bitmap;
        }
        if (bitmap != result) {

            bitmap.recycle();
        }
        return result;
    }
    /**
     * 保存并压缩图片
     * @param bitmap
     * @param filePath
     * @param qualityOrReductionPercent 0-100 数值越大，质量越好
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, int qualityOrReductionPercent) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Always writes JPEG, whatever the path's extension, with quality from 0 to 100. The
        // returned flag is compress's own result and does not depend on whether closing succeeds.
        boolean saved = bitmap.compress(format, qualityOrReductionPercent, fileOutputStream);
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saved;
    }

}
