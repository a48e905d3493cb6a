/*
 * Robolectric tests of the posting flow: choosing photos from the gallery or camera, the preview
 * pager with crop and filter, the composer grid, labels, type and price, and publishing. Photos
 * are real PNG files written by photo. Results from the platform are injected with receiveResult,
 * and results between the app's own screens are passed back by answer. Touch helpers pan, drag and
 * chip act on laid-out views, so each needs the screen size fixed on the class. Server replies
 * depend on the phone signed in: one user may post, a merchant publishes, and another is banned.
 */
package com.velvarel.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.velvarel.agent.activity.ImageViewPagerActivity;
import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.activity.PushImageActivity;
import com.velvarel.agent.activity.loginOtherActivity;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.OperFileBean;
import com.velvarel.agent.entity.StartUpPageBean;
import com.velvarel.agent.view.FilterConstomDialog;
import com.velvarel.agent.view.PhoneCameraDialog;
import com.velvarel.agent.view.PushCancelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static launcher.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes Bitmap compress and decode real pixels. The fixed 360×720dp xhdpi screen
 * gives the crop frames and grid cells stable pixel sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PostingTest {

    /** A photo on the phone: a PNG of one colour, w x h. */
    static Uri photo(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The colour packs the size into the pixel with full alpha, red from w and the low bits
        // from h; 60×80 gives 0xff3c0050. It only has to differ between photo sizes.
        b.eraseColor(0xff000000 | w << 16 | h);
        // The file goes in the app's external files directory. The Uri's path later becomes an
        // OperFileBean's mPath.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (OutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return Uri.fromFile(f);
    }

    static View dialog(Activity a, Class<?> c) {
        // The fragment tag is the dialog class's simple name. This returns the fragment's content
        // View, not a Dialog.
        return ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(c.getSimpleName())).getView();
    }

    /** Signs in, then the main screen as the launcher opens it. */
    static Activity main(String phone) throws Exception {
        signIn(phone);
        // Signing in first makes the main screen open already signed in.
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The composer with these photos, as the preview's next step opens it. */
    static Activity composer(Uri... photos) throws Exception {
        // Each photo becomes an OperFileBean holding only its path. Calling with no photos sends
        // an empty list, which the composer checks rely on.
        ArrayList<OperFileBean> files = new ArrayList<>();
        for (Uri photo : photos) {
            OperFileBean bean = new OperFileBean();
            bean.mPath = photo.getPath();
            files.add(bean);
        }
        return start(new Intent(RuntimeEnvironment.getApplication(), PushImageActivity.class).putExtra("_DATA", files));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user chooses the gallery in the source dialog; the platform's picker hands back the photos. */
    static Activity gallery(Activity a, Uri... photos) throws Exception {
        // The wait lets the source dialog fragment be added before it is looked up by tag.
        settle(300);
        tap(dialog(a, PhoneCameraDialog.class).findViewById(R.id.tv_gallery));
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The first photo seeds the ClipData with an empty label and the rest are added as items,
        // which is how a multi-select picker returns them.
        ClipData clip = ClipData.newRawUri("", photos[0]);
        for (int i = 1; i < photos.length; i++) {
            clip.addItem(new ClipData.Item(photos[i]));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // The RESULT_OK reply goes to the intent the app started. The follow then returns the
        // screen the app opened in response.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, data);
        return follow(a);
    }

    /** The user chooses the camera in the source dialog; the camera app writes the photo where the app asked. */
    static Activity camera(Activity a, Uri photo) throws Exception {
        settle(300);
        tap(dialog(a, PhoneCameraDialog.class).findViewById(R.id.tv_camera));
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes the photo to the Uri the app passed as EXTRA_OUTPUT, as a camera app
        // would, and returns no data intent.
        try (OutputStream os = a.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(new File(photo.getPath()).toPath(), os);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        return follow(a);
    }

    /** The user taps the centre button and picks photos from the gallery. */
    static Activity pick(Activity main, Uri... photos) throws Exception {
        tap(main.findViewById(R.id.tv_submit));
        return gallery(main, photos);
    }

    /** Android hands a finished screen's result back to the screen that asked for it. */
    static void answer(Activity caller, Activity done) {
        assertTrue(done.isFinishing());
        // The finished screen's own intent stands for the request. Its result code and result
        // intent are delivered to the caller, and the wait lets the caller rebuild its views.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle(1000);
    }

    /** A user who may post picks two photos from the gallery, or takes one, and sees them in the preview. */
    @Test
    public void startAPostFromGalleryOrCamera() throws Exception {
        backend();
        device();
        Activity main = main("13800000001");
        Activity pager = pick(main, photo("a.png", 60, 80), photo("b.png", 80, 60));
        assertTrue(pager instanceof ImageViewPagerActivity);
        // Two photos give a pager whose counter starts at 1/2, followed by its three controls.
        assertEquals(Arrays.asList("1/2", "下一步", "裁剪", "滤镜"), screen(pager));

        tap(main.findViewById(R.id.tv_submit));
        pager = camera(main, photo("c.png", 50, 50));
        assertEquals("1/1", screen(pager).get(0));
        tap(pager.findViewById(R.id.tv_next));
        ArrayList<OperFileBean> files = (ArrayList<OperFileBean>) shadowOf(pager).getNextStartedActivity().getSerializableExtra("_DATA");
        // A width of 50 proves the composer received the file the camera step wrote.
        assertEquals(50, BitmapFactory.decodeFile(files.get(0).mPath).getWidth());

        files.add(files.get(0));
        // Duplicating the entry gives two pages, and POSTION 1 opens the second, hence 2/2.
        pager = start(new Intent(main, ImageViewPagerActivity.class).putExtra("POSTION", 1).putExtra("_DATA", files));
        assertEquals("2/2", screen(pager).get(0));
    }

    /** Signed out, the centre button asks for sign-in; a banned user gets the ban and its end, no picker. */
    @Test
    public void onlyAUserWhoMayPostGetsThePicker() throws Exception {
        backend();
        device();
        // This sign-out is needed because the session outlives earlier tests.
        UserSession.clearSession(); // signed out (the session's statics outlive a test in this sandbox)
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main.findViewById(R.id.tv_submit));
        assertEquals(loginOtherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main = main("13800000003");
        tap(main.findViewById(R.id.tv_submit));
        Dialog ban = ShadowDialog.getLatestDialog();
        assertEquals("您已被禁止发帖", ((TextView) ban.findViewById(R.id.tv_title)).getText().toString());
        // The ban end is formatted in the device's local zone, to the minute.
        assertEquals("解禁时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(4102444800000L)),
                ((TextView) ban.findViewById(R.id.tv_content)).getText().toString());
        // No source dialog was added, so the banned user never reaches the picker.
        assertNull(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("PhoneCameraDialog"));
    }

    /**
     * A picked photo is cropped to the square frame; a landscape one, which that frame overruns and refuses, to
     * the 男款 frame, and a filter is chosen for it; the composer gets the crops and the filtered file with its
     * index; there a photo is viewed and deleted.
     */
    @Test
    public void editThePickedPhotos() throws Exception {
        backend();
        device();
        Activity main = main("13800000001");
        ImageViewPagerActivity pager = (ImageViewPagerActivity) pick(main, photo("a.png", 300, 400), photo("b.png", 400, 300));
        tap(pager.findViewById(R.id.tv_cro));
        Activity clip = follow(pager);
        // The 300×400 portrait photo fits the default square frame, so saving finishes the crop
        // screen.
        tap(clip.findViewById(R.id.iv_save));
        answer(pager, clip);

        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2/2", screen(pager).get(0));
        tap(pager.findViewById(R.id.tv_cro));
        clip = follow(pager);
        tap(clip.findViewById(R.id.iv_save));
        // The 400×300 landscape photo is too short for the square frame: saving is refused with a
        // toast, and the crop screen stays open.
        assertEquals("裁剪的高度不能大于图片的高度,请放大图片", toast());
        assertFalse(clip.isFinishing());
        // Switching to the 男款 frame uses the 320:424 proportions checked below.
        tap(clip.findViewById(R.id.rb_man));
        settle(1000);
        // The reset ensures the next toast checked comes from the following save.
        ShadowToast.reset();
        pan(clip.findViewById(R.id.clip_image_view), 160); // the picture's top comes below the frame's
        tap(clip.findViewById(R.id.iv_save));
        assertEquals("裁剪的高度不能大于图片的高度,请放大图片", toast());
        // Panning back by the same 160 pixels restores the fit, so this save succeeds.
        pan(clip.findViewById(R.id.clip_image_view), -160);
        tap(clip.findViewById(R.id.iv_save));
        answer(pager, clip);

        tap(pager.findViewById(R.id.tv_filter));
        View filter = dialog(pager, FilterConstomDialog.class);
        settle(2000);
        RecyclerView tiles = filter.findViewById(R.id.post_image_recycler_view);
        // The filter list offers 11 tiles. The wait lets tile 2's thumbnail load before it is
        // checked.
        assertEquals(11, tiles.getAdapter().getItemCount());
        assertNotNull(((ImageView) tiles.getChildAt(2).findViewById(R.id.img_pic)).getDrawable());
        tap(tiles.getChildAt(2).findViewById(R.id.relayout_all)); // 秋云
        settle(1000);
        // A tag on the preview image shows the filter was applied.
        assertNotNull(filter.findViewById(R.id.iv_img).getTag());
        tap(filter.findViewById(R.id.tv_back));
        // The wait covers writing the filtered file after the dialog closes.
        settle(2000);

        tap(pager.findViewById(R.id.tv_next));
        Intent next = shadowOf(pager).getNextStartedActivity();
        Activity composer = start(next);
        List<OperFileBean> files = (List<OperFileBean>) next.getSerializableExtra("_DATA");
        Bitmap crop = BitmapFactory.decodeFile(files.get(0).mPath);
        assertEquals(crop.getWidth(), crop.getHeight());
        crop = BitmapFactory.decodeFile(files.get(1).mPath);
        // The 男款 crop keeps height ≈ width × 424 / 320 within one pixel; a width of 320 gives a
        // height of 424.
        assertEquals(crop.getWidth() * 424 / 320f, crop.getHeight(), 1);
        // postion records the chosen filter tile, 2, the one tapped above.
        assertEquals(2, files.get(1).postion);
        assertTrue(new File(files.get(1).mCropPath).isFile());

        GridView grid = composer.findViewById(R.id.hand_grid_view);
        // Two photos give three cells: the last cell adds photos.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity viewer = follow(composer);
        assertEquals("2/2", screen(viewer).get(0));
        tap(viewer.findViewById(R.id.iv_del));
        // Deleting from the viewer hides the delete button, and returning drops the grid to one
        // photo plus the add cell.
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_del).getVisibility());
        tap(viewer.findViewById(R.id.iv_back));
        answer(composer, viewer);
        assertEquals(2, grid.getAdapter().getCount());
        // Cell 1 is now the add cell, so it opens the source dialog again.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity more = gallery(composer, photo("c.png", 70, 70));
        tap(more.findViewById(R.id.tv_next));
        answer(composer, more);
        assertEquals(3, grid.getAdapter().getCount());

        Uri[] eight = new Uri[8];
        for (int i = 0; i < 8; i++) eight[i] = photo("e" + i + ".png", 40, 40);
        composer = composer(eight);
        grid = composer.findViewById(R.id.hand_grid_view);
        // With eight photos, cell 8 is the add cell.
        grid.performItemClick(grid.getChildAt(8), 8, 8);
        Activity shot = camera(composer, photo("d.png", 50, 50));
        tap(shot.findViewById(R.id.tv_next));
        answer(composer, shot);
        // After the ninth photo the count stays 9. The new photo is appended, so the eighth photo
        // is still at index 7.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(eight[7].getPath(), ((OperFileBean) grid.getAdapter().getItem(7)).mPath);
    }

    /**
     * A merchant publishes two photos, reordered by dragging, with title, body, a label, the service type and
     * a price; the post is stored with the phone's position and address and shows in "my posts" and in a follower's
     * following feed.
     */
    @Test
    public void composeAndPublishAPost() throws Exception {
        backend();
        device();
        Activity main = main("13800000002");
        Uri first = photo("a.png", 60, 80), second = photo("b.png", 80, 60);
        Activity composer = composer(first, second);
        GridView grid = composer.findViewById(R.id.hand_grid_view);
        drag(grid, 0, 1);
        // Opening cell 0 after the drag shows the reorder in the list handed to the viewer.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        List<OperFileBean> order = (List<OperFileBean>) shadowOf(composer).getNextStartedActivity().getSerializableExtra("_DATA");
        assertEquals(second.getPath(), order.get(0).mPath);

        ((EditText) composer.findViewById(R.id.et_title)).setText("新到的春装");
        ((EditText) composer.findViewById(R.id.et_content)).setText("两张图，一件事。");
        // The title counter counts characters out of 30: 新到的春装 has 5.
        assertTrue(screen(composer).contains("5/30"));
        tap(composer.findViewById(R.id.relayout_add));
        Activity tags = follow(composer);
        tap(chip(tags, 2, 0));
        tap(tags.findViewById(R.id.tv_submit));
        answer(composer, tags);
        // The composer summarises the chosen labels as a count.
        assertTrue(screen(composer).contains("已选1个"));

        tap(composer.findViewById(R.id.relayout_choose));
        Dialog type = ShadowDialog.getLatestDialog();
        tap(type.findViewById(R.id.tv_service));
        ((EditText) type.findViewById(R.id.et_input)).setText("88.5");
        tap(type.findViewById(R.id.tv_confirm));
        // The service type carries the price, which is shown with 元.
        assertTrue(screen(composer).contains("88.5元"));

        tap(composer.findViewById(R.id.tv_submit));
        // The long wait covers uploading the photos and the post.
        settle(3000);
        assertEquals("上传成功", toast());
        // The server stores the post's longitude, latitude and address.
        assertEquals(Arrays.asList("121.4737", "31.2304", "上海市黄浦区人民大道200号"), server.lastNotePlace());
        // After success the composer opens the user's own posts.
        Activity mine = follow(composer);
        assertTrue(screen(mine).contains("新到的春装"));

        // Another user, who follows the merchant, finds the post in the following feed.
        main = main("13800000001");
        tap(main.findViewById(R.id.rl_attention));
        settle(2000);
        assertTrue(screen(main).contains("新到的春装"));
    }

    /** What the composer refuses before sending, and the server's refusal of a banned user. */
    @Test
    public void theComposerChecksBeforeSending() throws Exception {
        backend();
        device();
        main("13800000002");
        Activity composer = composer();
        tap(composer.findViewById(R.id.tv_submit));
        // With nothing filled in, the type is checked first.
        assertEquals("请选择类型", toast());
        tap(composer.findViewById(R.id.relayout_choose));
        Dialog type = ShadowDialog.getLatestDialog();
        tap(type.findViewById(R.id.tv_service));
        EditText price = type.findViewById(R.id.et_input);
        price.setText("123456");
        // The price field caps the value at 99999 and keeps two decimals, so 1.234 becomes 1.23.
        assertEquals("99999", price.getText().toString());
        price.setText("1.234");
        assertEquals("1.23", price.getText().toString());
        price.setText("");
        tap(type.findViewById(R.id.tv_confirm));
        assertEquals("请输入价格", toast());
        // The article type needs no price, which moves the check on to the missing photos.
        tap(type.findViewById(R.id.tv_article));
        tap(type.findViewById(R.id.tv_confirm));
        tap(composer.findViewById(R.id.tv_submit));
        assertEquals("请选择添加图片", toast());

        main("13800000003");
        composer = composer(photo("a.png", 60, 80));
        tap(composer.findViewById(R.id.tv_submit));
        // Labels are checked before anything is sent.
        assertEquals("请至少选择一个标签", toast());
        tap(composer.findViewById(R.id.relayout_add));
        Activity tags = follow(composer);
        tap(chip(tags, 0, 0));
        tap(tags.findViewById(R.id.tv_submit));
        answer(composer, tags);
        tap(composer.findViewById(R.id.tv_submit));
        settle(2000);
        Dialog ban = ShadowDialog.getLatestDialog();
        assertEquals("您已被禁止发帖", ((TextView) ban.findViewById(R.id.tv_title)).getText().toString());
        // After the server's refusal, the submit button is enabled again.
        assertTrue(composer.findViewById(R.id.tv_submit).isEnabled());
        composer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        composer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(300);
        // Back does not leave; it raises the cancel dialog instead, as iv_cancel does.
        assertFalse(composer.isFinishing());
        assertNotNull(dialog(composer, PushCancelDialog.class));
        tap(composer.findViewById(R.id.iv_cancel));
        tap(dialog(composer, PushCancelDialog.class).findViewById(R.id.tv_give_up));
        // Giving up closes the composer.
        assertTrue(composer.isFinishing());

        main("13800000001");
        // The path names a file that does not exist.
        composer = composer(Uri.fromFile(new File(composer.getFilesDir(), "gone.png")));
        tap(composer.findViewById(R.id.relayout_add));
        tags = follow(composer);
        tap(chip(tags, 0, 0));
        tap(tags.findViewById(R.id.tv_submit));
        answer(composer, tags);
        tap(composer.findViewById(R.id.tv_submit));
        settle(2000);
        assertEquals("the post whose photo is gone reaches the server", "请选择添加图片", toast());
    }

    /** One label per group, a chosen label tapped on top or again in its group goes, none chosen keeps the screen; reopened, the chosen label shows chosen. */
    @Test
    public void chooseLabels() throws Exception {
        backend();
        device();
        main("13800000001");
        Activity composer = composer(photo("a.png", 60, 80));
        tap(composer.findViewById(R.id.relayout_add));
        Activity tags = follow(composer);
        assertTrue(screen(tags).containsAll(Arrays.asList("生活", "美食", "旅行", "兴趣", "摄影", "服务", "美甲")));
        tap(tags.findViewById(R.id.tv_submit));
        assertEquals("请至少选择一个标签", toast());
        // With no label chosen, submitting is refused and the screen stays open.
        assertFalse(tags.isFinishing());

        FlexboxLayout chosen = tags.findViewById(R.id.kingoit_cur_layout);
        tap(chip(tags, 0, 0));
        // The first tap selects the chip; tapping the same chip again removes it from the chosen
        // row.
        assertTrue(chip(tags, 0, 0).isSelected());
        tap(chip(tags, 0, 0));
        assertEquals("a chosen label tapped again goes", 0, chosen.getChildCount());
        tap(chip(tags, 0, 0));
        tap(chip(tags, 0, 1));
        // A second label in the same group replaces the first, so only one label per group stays
        // chosen.
        assertFalse(chip(tags, 0, 0).isSelected());
        tap(chip(tags, 1, 0));
        // The chosen row lists labels in the order they were picked.
        assertEquals("旅行 摄影", text(chosen, 0) + " " + text(chosen, 1));
        tap(chosen.getChildAt(0));
        // Tapping a chip in the chosen row removes it, which leaves 摄影.
        assertEquals(1, chosen.getChildCount());
        tap(tags.findViewById(R.id.tv_submit));
        // The chosen labels return to the composer as the _DATA list.
        List<?> labels = (List<?>) shadowOf(tags).getResultIntent().getSerializableExtra("_DATA");
        assertEquals("摄影", ((StartUpPageBean.DataBean.LabelsBean) labels.get(0)).getTitle());
        answer(composer, tags);
        assertTrue(screen(composer).contains("已选1个"));
        tap(composer.findViewById(R.id.relayout_add));
        assertTrue("the label chosen before shows chosen", chip(follow(composer), 1, 0).isSelected());
    }

    /** The label chip j of group i on the label screen. */
    static View chip(Activity tags, int i, int j) {
        ListView list = tags.findViewById(R.id.listView);
        // Row i of the list holds its group's chips in the fbl flexbox. Only rows already laid out
        // are children.
        return ((ViewGroup) list.getChildAt(i).findViewById(R.id.fbl)).getChildAt(j);
    }

    static String text(ViewGroup g, int i) {
        return ((TextView) g.getChildAt(i)).getText().toString();
    }

    /** The user drags the picture down by dy pixels (up where negative). */
    static void pan(View v, float dy) {
        // The gesture starts at the view's centre. It moves in four steps of dy/4, 20 ms apart,
        // and lifts at the full dy after 100 ms.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + i * dy / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(300);
    }

    /** The user long-presses a cell of the grid and drags it, in steps, onto another cell. */
    static void drag(GridView grid, int from, int to) {
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the down for 1000 ms of looper time makes the touch a long press, which starts
        // the drag.
        settle(1000);
        // The movement is split into four quarter steps of the distance between the two cells'
        // top-left corners, so the grid sees a gradual move.
        float dx = (b.getLeft() - a.getLeft()) / 4f, dy = (b.getTop() - a.getTop()) / 4f;
        for (int i = 1; i <= 4; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
            settle(50);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 4 * dx, y + 4 * dy, 0));
        // The wait lets the grid finish the swap before the test reads the order.
        settle(1500);
    }
}
