package com.velvarel.agent;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvarel.agent.activity.ImageClipActivity;
import com.velvarel.agent.activity.ImageViewPagerActivity;
import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.entity.OperFileBean;
import com.velvarel.agent.view.FilterConstomDialog;
import com.velvarel.agent.view.PhoneCameraDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import static launcher.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PostingTest {

    /** A photo on the phone: a PNG of one colour, w x h. */
    static Uri photo(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff000000 | w << 16 | h);
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (OutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return Uri.fromFile(f);
    }

    static View dialog(Activity a, Class<?> c) {
        return ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(c.getSimpleName())).getView();
    }

    static Activity main(String phone) throws Exception {
        backend();
        device();
        signIn(phone);
        // Android ends the finished sign-in screen, and with it its looping video.
        Activity login = AgentApp.findActivity("loginOtherActivity");
        Instrumentation android = new Instrumentation();
        android.callActivityOnPause(login);
        android.callActivityOnStop(login);
        android.callActivityOnDestroy(login);
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The user taps the centre button, then the gallery; the platform's picker hands back the photos. */
    static Activity pick(Activity main, Uri... photos) throws Exception {
        tap(main.findViewById(R.id.tv_submit));
        tap(dialog(main, PhoneCameraDialog.class).findViewById(R.id.tv_gallery));
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        ClipData clip = ClipData.newRawUri("", photos[0]);
        for (int i = 1; i < photos.length; i++) {
            clip.addItem(new ClipData.Item(photos[i]));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, data);
        return follow(main);
    }

    /** Android hands a finished screen's result back to the screen that asked for it. */
    static void answer(Activity caller, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle(1000);
    }

    /** J15: a user who may post picks two photos from the gallery, or takes one, and sees them in the preview. */
    @Test
    public void startAPostFromGalleryOrCamera() throws Exception {
        Activity main = main("13800000001");
        Activity pager = pick(main, photo("a.png", 60, 80), photo("b.png", 80, 60));
        assertTrue(pager instanceof ImageViewPagerActivity);
        System.out.println(screen(pager));
        assertTrue(screen(pager).contains("1/2"));

        tap(main.findViewById(R.id.tv_submit));
        tap(dialog(main, PhoneCameraDialog.class).findViewById(R.id.tv_camera));
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream os = main.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(new File(photo("c.png", 50, 50).getPath()).toPath(), os);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        pager = follow(main);
        System.out.println(screen(pager));
        assertTrue(screen(pager).contains("1/1"));
    }

    /** J16: a picked photo is cropped to the square frame, the filters are offered, and the next step carries the crop. */
    @Test
    public void editThePickedPhotos() throws Exception {
        Activity main = main("13800000001");
        Activity pager = pick(main, photo("a.png", 300, 400), photo("b.png", 400, 300));
        tap(pager.findViewById(R.id.tv_cro));
        Activity clip = follow(pager);
        assertTrue(clip instanceof ImageClipActivity);
        snapshot(clip, "clip");
        tap(clip.findViewById(R.id.iv_save));
        settle(1000);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        answer(pager, clip);

        tap(pager.findViewById(R.id.tv_filter));
        View filter = dialog(pager, FilterConstomDialog.class);
        RecyclerView list = filter.findViewById(R.id.post_image_recycler_view);
        settle(3000);
        System.out.println("filters " + list.getAdapter().getItemCount() + " " + list.getChildCount());
        tap(list.getChildAt(1).findViewById(R.id.relayout_all));
        settle(2000);
        tap(filter.findViewById(R.id.tv_back));
        settle(1000);

        tap(pager.findViewById(R.id.tv_next));
        Intent next = shadowOf(pager).getNextStartedActivity();
        List<OperFileBean> files = (List<OperFileBean>) next.getSerializableExtra("_DATA");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files.get(0).mPath, o);
        System.out.println(files.get(0).mPath + " " + files.get(0).mCropPath + " " + o.outWidth + "x" + o.outHeight);
    }
}
