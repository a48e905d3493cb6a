package com.velvarel.agent.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvarel.agent.AgentApp;

import java.util.concurrent.ExecutorService;

public class FilterImageLoader {
    public static void applyFilter(ExecutorService executorService, final jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter, final String tag, final Bitmap bitmap, final ImageView imageView) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
        jp.co.cyberagent.android.gpuimage.GPUImage.getBitmapForMultipleFilters(bitmap, java.util.Collections.singletonList(filter), new jp.co.cyberagent.android.gpuimage.GPUImage.ResponseListener<Bitmap>() {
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
