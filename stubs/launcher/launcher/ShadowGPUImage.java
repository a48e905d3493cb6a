// The phone's GPU, here: a plain stand-in for GPUImage's OpenGL step, which Robolectric (the app's host here) can't
// run. Each filter is answered with a copy of the bitmap it was given; nothing is drawn. Registered for every run
// in robolectric.properties.
package launcher;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
                                                      GPUImage.ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            listener.response(bitmap.copy(bitmap.getConfig(), false));
        }
    }
}
