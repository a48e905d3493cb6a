/*
 * Applies one GPUImage filter to a bitmap off the main thread and shows the result in an
 * ImageView. The work is submitted to the caller's executor, and the filtered bitmap comes back
 * through a listener. The view update is then posted to the application's handler.
 */
package com.velvarel.agent.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvarel.agent.AgentApp;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterImageLoader {
    public static void applyFilter(ExecutorService executorService, final GPUImageFilter filter, final String tag, final Bitmap bitmap, final ImageView imageView) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
        GPUImage.getBitmapForMultipleFilters(bitmap, Collections.singletonList(filter), new GPUImage.ResponseListener<Bitmap>() {
            @Override
            public void response(final Bitmap bitmap) {
                // handle the filter bitmap here
                AgentApp.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                        imageView.setTag(bitmap);
                    }
                });
            }
        });
            }
        });
    }
}
