package com.velvarel.agent.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvarel.agent.AgentApp;

import java.util.concurrent.ExecutorService;

public class FilterImageLoader {
    public static void applyFilter(ExecutorService executorService, jp.co.cyberagent.android.gpuimage.b_2 filter, final String tag, Bitmap bitmap, final ImageView imageView) {
        jp.co.cyberagent.android.gpuimage.a_2.a(executorService, bitmap, filter, new jp.co.cyberagent.android.gpuimage.a_2.d<Bitmap>() {
            @Override
            public void a(final Bitmap bitmap) {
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
}
