/*
 * Robolectric tests that drive the account screens against a local backend, reading results from
 * views, toasts and the next started intent. Most tests sign in, open the main screen on the Mine
 * tab, act on a list row or dialog, then open a fresh main screen so the check reflects what the
 * server kept rather than what one screen shows locally. Activities are not started by the
 * platform here: the helpers read the intent a tap queued and start it by hand, and for screens
 * opened for a result they hand the result back the same way. The backend base address is a static
 * field that some tests point at an unreachable port and then restore.
 */
package com.velvarel.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.activity.MyWebViewActivity;
import com.velvarel.agent.activity.OthersPersonalCenterActivity;
import com.velvarel.agent.activity.SettingActivity;
import com.velvarel.agent.activity.loginOtherActivity;
import com.velvarel.agent.fragment.MineFragment;
import com.velvarel.agent.nethttp.UrlManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static launcher.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The phone, with the sign-in screen's looping video an hour long (a short loop floods the looper in long tests). */
    static void phone() {
        backend();
        device();
    }

    /** Signs in, opens the main screen as the sign-in does, and taps the Mine tab. */
    static Activity mine(String phone) throws Exception {
        // Same steps as mainMine after the device and sign-in set-up, so callers get a main screen
        // already on the Mine tab.
        phone();
        signIn(phone);
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main.findViewById(R.id.main_mine_layout));
        settle(2000);
        return main;
    }

    /** Taps the view childId in row pos of the list listId (the first list of that id that shows rows). */
    static void tapRow(Activity a, int listId, int pos, int childId) {
        RecyclerView list = a.findViewById(listId);
        // The row must be laid out: findViewByPosition gives null for a position that is off
        // screen or not yet bound, and the tap would then fail.
        View row = list.getLayoutManager().findViewByPosition(pos);
        // A childId of 0 taps the whole row, as the retry row in myPostsLikeAndDelete needs; any
        // other id taps that view inside the row.
        tap(childId == 0 ? row : row.findViewById(childId));
        settle(1500);
    }

    /** Taps the confirm button of the dialog shown last. */
    static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        settle(1500);
    }

    /** The texts shown in the list listId. */
    static List<String> rows(Activity a, int listId) {
        List<String> out = new ArrayList<>();
        RecyclerView list = a.findViewById(listId);
        // Only rows currently attached as children are read, so rows scrolled out of view are not
        // in the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), out);
        }
        return out;
    }

    private static void texts(View v, List<String> out) {
        // A view that is not VISIBLE (INVISIBLE or GONE) is skipped together with its whole
        // subtree, so hidden labels never count as shown.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested before ViewGroup so buttons and inputs, which extend TextView, give
        // their text; the walk is depth-first in child order.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps view id of from and starts the activity it opened. */
    static Activity open(Activity from, int id) throws Exception {
        tap(from.findViewById(id));
        return follow(from);
    }

    /** The main screen, opened again as the sign-in opens it, on the Mine tab. */
    static Activity mainMine() throws Exception {
        // A new MainActivity instance loads its data again, so tests use it to see what the server
        // stored after a change made on another screen.
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main.findViewById(R.id.main_mine_layout));
        settle(2000);
        return main;
    }

    /** The class of the activity that tapping view id of a opens. */
    static String opens(Activity a, int id) {
        tap(a.findViewById(id));
        // getNextStartedActivity takes the intent off the queue, so a later call only sees
        // activities started after this one; null means the tap started nothing.
        Intent next = shadowOf(a).getNextStartedActivity();
        // The greedy pattern drops everything up to the last dot, so ".activity.SettingActivity"
        // becomes "SettingActivity".
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The Mine tab shows my profile and counts, and its buttons open settings, editing, follows and fans. */
    @Test
    public void mineHeaderAndSettings() throws Exception {
        Activity main = mine("13800000001");
        assertEquals("小蓝", text(main, R.id.text_mine_nickname));
        assertEquals("示例号: 100001", text(main, R.id.text_mine_mcnumber));
        assertEquals("喜欢拍照", text(main, R.id.text_mine_autograph));
        assertEquals("1", text(main, R.id.text_mine_follow));
        assertEquals("1", text(main, R.id.text_mine_fans));
        assertEquals("2", text(main, R.id.text_mint_zanandcollection));
        // Rebuilding the fragment's view checks that a view made a second time still gets a pager
        // adapter with all three tabs.
        MineFragment mineTab = ReadingTest.fragment(((FragmentActivity) main).getSupportFragmentManager(), MineFragment.class);
        ReadingTest.remakeView(mineTab);
        assertEquals("a view made again shows the same three tabs", 3, ((ViewPager) mineTab.getView().findViewById(R.id.vp_goods)).getAdapter().getCount());
        assertEquals("MyfolllowActivity", opens(main, R.id.layout_myfollow));
        assertEquals("MyfansActivity", opens(main, R.id.layout_myfans));
        assertEquals("PersionCenterActivity", opens(main, R.id.text_mine_edit));
        Activity settings = open(main, R.id.img_relative_setting);
        assertTrue(settings instanceof SettingActivity);
        assertEquals("AccountNumberSettingActivity", opens(settings, R.id.layout_account_number_setting));
        assertEquals("PersionCenterActivity", opens(settings, R.id.layout_head));
        tap(settings.findViewById(R.id.layout_about));
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), about.getComponent().getClassName());
        // The about page address travels in the extras; matching on the Bundle's text avoids
        // depending on the extra's key.
        assertTrue(about.getExtras().toString().contains("about.html"));
    }

    /** My posts list; a like counts at once and on the server; delete removes the post for good. */
    @Test
    public void myPostsLikeAndDelete() throws Exception {
        Activity main = mine("13800000001");
        assertTrue(screen(main).contains("周末的面馆"));
        // Row 0 is the post checked above; tapping its like area should raise the count shown in
        // the row to 2.
        tapRow(main, R.id.mine_post_recyclerview, 0, R.id.layout_userbore);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(main, R.id.mine_post_recyclerview).contains("2"));
        tapRow(main, R.id.mine_post_recyclerview, 0, R.id.userbote_img_del);
        assertFalse(screen(main).contains("周末的面馆"));
        // A fresh main screen shows the post is gone on the server too, not only removed from this
        // list.
        assertFalse(screen(mainMine()).contains("周末的面馆"));
        ReadingTest.fresh(true);
        signIn("13800000001");
        main = mainMine();
        RecyclerView posts = main.findViewById(R.id.mine_post_recyclerview);
        String backendUrl = UrlManager.URl;
        // Points requests at a loopback port where nothing answers, so the next page load fails;
        // the saved address is put back before the retry so the retry reaches the backend.
        UrlManager.URl = "http://127.0.0.1:1/";
        ReadingTest.toEnd(posts);
        UrlManager.URl = backendUrl;
        // The last adapter position is the row the failed page leaves behind; tapping it with
        // childId 0 asks for that page again.
        tapRow(main, R.id.mine_post_recyclerview, posts.getAdapter().getItemCount() - 1, 0);
        assertEquals("a retry brings the page that failed", 13, ReadingTest.rows(posts).size());
    }

    /** My likes list; the heart unlikes and the row stays; the server forgets the like; a like the server refuses (the note was deleted) is taken back. */
    @Test
    public void myLikes() throws Exception {
        Activity main = mine("13800000001");
        tap(main.findViewById(R.id.layout_zan_tab));
        assertTrue(screen(main).contains("春季美甲套餐"));
        // Tapping the heart unlikes, yet the row stays in this list until it is loaded again.
        tapRow(main, R.id.mine_dianzan_recyclerview, 0, R.id.layout_dz);
        assertTrue(screen(main).contains("春季美甲套餐"));
        // Two main screens stay open from here on so a post can be deleted from one while the
        // other still shows its like row.
        Activity again = mainMine();
        tap(again.findViewById(R.id.layout_zan_tab));
        assertFalse(screen(again).contains("春季美甲套餐"));
        tap(again.findViewById(R.id.layout_post_tab));
        tapRow(again, R.id.mine_post_recyclerview, 0, R.id.layout_userbore);
        Activity likes = mainMine();
        tap(likes.findViewById(R.id.layout_zan_tab));
        tapRow(likes, R.id.mine_dianzan_recyclerview, 0, R.id.layout_dz);
        tapRow(again, R.id.mine_post_recyclerview, 0, R.id.userbote_img_del);
        // The like row in the other screen now points at a deleted post, so the server refuses and
        // the screen must undo its toggle, leaving the count at 1.
        tapRow(likes, R.id.mine_dianzan_recyclerview, 0, R.id.layout_dz);
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(likes, R.id.mine_dianzan_recyclerview).contains("1"));
    }

    /** From my fans to a fan's profile; collecting a note there puts it in my collections, uncollecting takes it out; a collect the server refuses (the note was deleted) is taken back. */
    @Test
    public void collectFromAProfileShowsInMyCollections() throws Exception {
        Activity main = mine("13800000001");
        Activity fans = open(main, R.id.layout_myfans);
        assertTrue(screen(fans).contains("橙子"));
        // Tapping a fan's head image opens that user's profile, which follow then starts.
        tapRow(fans, R.id.recyclerview_myfans, 0, R.id.imgitem_fans_head);
        Activity other = follow(fans);
        assertTrue(other instanceof OthersPersonalCenterActivity);
        assertEquals("橙子", text(other, R.id.text_mine_nickname));
        assertTrue(screen(other).contains("手工皮具"));
        tap(other.findViewById(R.id.layout_collection_tab));
        tapRow(other, R.id.mine_collection_recyclerview, 0, R.id.layout_collection);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        main = mainMine();
        tap(main.findViewById(R.id.layout_collection_tab));
        assertTrue(rows(main, R.id.mine_collection_recyclerview).contains("周末的面馆"));
        tapRow(main, R.id.mine_collection_recyclerview, 0, R.id.layout_collection);
        // Uncollecting is checked on a fresh main screen so the server's list, not the local row,
        // is judged.
        assertFalse(rows(mainMine(), R.id.mine_collection_recyclerview).contains("周末的面馆"));
        tap(main.findViewById(R.id.layout_post_tab));
        tapRow(main, R.id.mine_post_recyclerview, 0, R.id.userbote_img_del);
        tap(main.findViewById(R.id.layout_collection_tab));
        // The collection row here belongs to the post just deleted, so the server refuses and the
        // count reverts to 1.
        tapRow(main, R.id.mine_collection_recyclerview, 0, R.id.layout_collection);
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(main, R.id.mine_collection_recyclerview).contains("1"));
    }

    /** My follows (users and labels); a followed user's profile; unfollow there and follow again; both lists change. */
    @Test
    public void followsProfileUnfollowAndFollow() throws Exception {
        Activity main = mine("13800000001");
        Activity follows = open(main, R.id.layout_myfollow);
        assertTrue(screen(follows).contains("绿洲商家"));
        tap(follows.findViewById(R.id.layout_label));
        assertTrue(screen(follows).containsAll(List.of("美食", "摄影")));
        String backendUrl = UrlManager.URl;
        // Both reloads below run while the backend is unreachable; each pull must still end its
        // refreshing state.
        UrlManager.URl = "http://127.0.0.1:1/";
        // The list's direct parent must be the SmartRefreshLayout, or the cast fails.
        SmartRefreshLayout pull = (SmartRefreshLayout) follows.findViewById(R.id.recyclerview_mylabel).getParent();
        // Dragging downward from y 100 by 500 starts a pull-to-refresh.
        ReadingTest.drag(pull, 100, 500);
        assertFalse("a failed reload ends the pull", pull.isRefreshing());
        tap(follows.findViewById(R.id.layout_myfollow));
        pull = (SmartRefreshLayout) follows.findViewById(R.id.recyclerview_myfollow).getParent();
        ReadingTest.drag(pull, 100, 500);
        assertFalse("a failed reload ends the pull", pull.isRefreshing());
        UrlManager.URl = backendUrl;
        tapRow(follows, R.id.recyclerview_myfollow, 0, R.id.imgitem_follow_head);
        Activity other = follow(follows);
        assertEquals("绿洲商家", text(other, R.id.text_mine_nickname));
        assertTrue(screen(other).containsAll(List.of("春季美甲套餐", "湖边散步", "已关注")));
        assertEquals("1", text(other, R.id.text_mine_fans));
        tap(other.findViewById(R.id.layout_cancelfans_yes));
        // Unfollowing asks first; only the confirm button sends it, after which the fan count
        // drops from 1 to 0.
        confirm();
        assertEquals("0", text(other, R.id.text_mine_fans));
        assertEquals("0", text(mainMine(), R.id.text_mine_follow));
        tap(other.findViewById(R.id.layout_follow_no));
        settle(1500);
        assertEquals("1", text(other, R.id.text_mine_fans));
        // Signing in as the followed account shows the follow was stored for the other side as
        // well.
        signIn("13800000002");
        Activity theirFans = open(mainMine(), R.id.layout_myfans);
        assertTrue(screen(theirFans).contains("小蓝"));
    }

    /** Unfollowing from my follows list asks first, then removes the row. */
    @Test
    public void unfollowFromMyFollows() throws Exception {
        Activity follows = open(mine("13800000001"), R.id.layout_myfollow);
        tapRow(follows, R.id.recyclerview_myfollow, 0, R.id.layout_cancelfollow);
        assertTrue(screen(follows).contains("绿洲商家"));
        confirm();
        assertFalse(screen(follows).contains("绿洲商家"));
        assertEquals("0", text(mainMine(), R.id.text_mine_follow));
    }

    /** My fans; following a fan back, then unfollowing after the confirmation. */
    @Test
    public void fansFollowBackAndUnfollow() throws Exception {
        Activity fans = open(mine("13800000001"), R.id.layout_myfans);
        assertTrue(rows(fans, R.id.recyclerview_myfans).containsAll(List.of("橙子", "回粉")));
        tapRow(fans, R.id.recyclerview_myfans, 0, R.id.layout_follow_no);
        assertTrue(rows(fans, R.id.recyclerview_myfans).contains("已关注"));
        // Following a fan back raises my follow count to 2 on a fresh main screen.
        assertEquals("2", text(mainMine(), R.id.text_mine_follow));
        tapRow(fans, R.id.recyclerview_myfans, 0, R.id.layout_cancelfans_yes);
        confirm();
        assertTrue(rows(fans, R.id.recyclerview_myfans).contains("回粉"));

        String backendUrl = UrlManager.URl;
        UrlManager.URl = "http://127.0.0.1:1/";
        // Dragging upward from y 600 by 400 starts a load-more, which fails while the address is
        // unreachable.
        ReadingTest.drag(fans.findViewById(R.id.refresh_layout), 600, -400);
        UrlManager.URl = backendUrl;
        assertFalse("a failed load-more ends its spinner", screen(fans).contains("正在加载..."));
    }

    /** Signed out, following a user or collecting a note opens the sign-in. */
    @Test
    public void signedOutFollowAndCollectAskForSignIn() throws Exception {
        phone();
        Activity other = start(new Intent(RuntimeEnvironment.getApplication(), OthersPersonalCenterActivity.class).putExtra("beLookUserId", "3"));
        assertEquals("loginOtherActivity", opens(other, R.id.layout_follow_no));
        tap(other.findViewById(R.id.layout_collection_tab));
        tapRow(other, R.id.mine_collection_recyclerview, 0, R.id.layout_collection);
        assertEquals(loginOtherActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    /** Hands an activity's started-for-result intent to the activity the test starts for it, and its result back. */
    static Activity startForResult(Activity from) throws Exception {
        // peek leaves the request queued so returnResult can later take the same request and
        // answer it.
        ShadowActivity.IntentForResult req = shadowOf(from).peekNextStartedActivityForResult();
        return start(req.intent);
    }

    static void returnResult(Activity from, Activity to) {
        // The request taken here must be the one peeked when the screen was started, so no other
        // start for a result may come in between.
        ShadowActivity.IntentForResult req = shadowOf(from).getNextStartedActivityForResult();
        // The started screen's result code and intent are handed to the caller only after it has
        // set them, normally by finishing.
        shadowOf(from).receiveResult(req.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        settle(1000);
    }

    /** Nickname (required, at most 8) and introduction (at most 20, counter) are saved and shown; back, the Mine tab shows them. */
    @Test
    public void editNicknameAndIntroduction() throws Exception {
        Activity main = mine("13800000001");
        tap(main.findViewById(R.id.text_mine_edit));
        Activity center = startForResult(main);
        tap(center.findViewById(R.id.layout_nick_name));
        Activity edit = startForResult(center);
        TextView input = edit.findViewById(R.id.edit_nickname);
        input.setText("");
        tap(edit.findViewById(R.id.tv_right));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The input takes ten characters but the assertion expects only the first eight, so the
        // length limit trims on entry.
        input.setText("新的昵称很长很长很长");
        assertEquals("新的昵称很长很长", input.getText().toString());
        tap(edit.findViewById(R.id.tv_right));
        settle(1000);
        assertTrue(edit.isFinishing());
        returnResult(center, edit);
        assertEquals("新的昵称很长很长", text(center, R.id.tv_nick_name));
        tap(center.findViewById(R.id.layout_nick_content));
        edit = startForResult(center);
        input = edit.findViewById(R.id.edit_nickname);
        input.setText("周末去看海");
        // The counter shows the five characters typed against the limit of 20.
        assertTrue(screen(edit).contains("5/20"));
        tap(edit.findViewById(R.id.tv_right));
        settle(1000);
        returnResult(center, edit);
        assertEquals("周末去看海", text(center, R.id.tv_nick_content));
        tap(center.findViewById(R.id.iv_back));
        // The edit screen's result goes back to the Mine tab, which must show both new values
        // without reloading.
        returnResult(main, center);
        assertEquals("新的昵称很长很长", text(main, R.id.text_mine_nickname));
        assertEquals("周末去看海", text(main, R.id.text_mine_autograph));
    }

    /** An album picture, cropped by the platform's cropper, is uploaded and shown, and the server serves it. */
    @Test
    public void avatarPickedCroppedUploaded() throws Exception {
        Activity main = mine("13800000001");
        tap(main.findViewById(R.id.text_mine_edit));
        Activity center = startForResult(main);
        tap(center.findViewById(R.id.layout_head));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.layout_album));
        ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(center.getCacheDir(), "picked.png");
        try (FileOutputStream os = new FileOutputStream(picked)) {
            // A 300 by 200 PNG is written to the cache and handed back as the album pick, which
            // must start the cropper.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropper (another app) writes the output only through a content address it is granted.
        assertEquals("content", out.getScheme());
        assertEquals(out, crop.intent.getClipData().getItemAt(0).getUri());
        assertTrue((crop.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        try (OutputStream os = center.getContentResolver().openOutputStream(out)) {
            // Writing a 200 by 200 JPEG through the content resolver stands for what the cropper
            // saves at the granted address.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The cropped picture is read from the output address, so the result carries no data
        // intent.
        shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK, null);
        settle(2000);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        tap(center.findViewById(R.id.iv_back));
        String url = shadowOf(center).getResultIntent().getStringExtra("headurl");
        assertFalse(url.endsWith("avatar.png"));
        // Fetching the returned address checks that the backend serves the upload with status 200
        // and a body.
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getContentLength() > 0);
    }
}
