/*
 * Robolectric tests that drive the Messages tab against the seeded test server, using the shared
 * launcher helpers to launch, tap, follow started screens and wait. Each test reaches the
 * signed-in tab through messagesTab. It opens a category screen with open and reads its rows
 * through row and text. reshow makes the tab reload its counts from the server. Server state
 * carries through the steps of one test, so their order matters: for example, the follow-back must
 * land before the unfollow can be tried.
 */
package com.velvarel.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.UrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static launcher.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Messages tab and the screens it opens; seed user 1 (小蓝) owns 周末的面馆, which 橙子 (user 3) liked, collected and commented on. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** The launcher to the main screen; Messages asks for sign-in first; signed in, Messages shows the tab. */
    static Activity messagesTab(String phone) throws Exception {
        // The backend and device setup must come before the launch. The interest picker has to be
        // passed before the main screen exists.
        backend();
        device();
        Activity picker = follow(launch());
        pickInterests(picker, 0, 4);
        Activity main = follow(picker);
        tap(main.findViewById(R.id.main_message_layout));
        // Signed out, the first tap starts the sign-in screen instead of showing the tab. Reading
        // the next started activity also consumes that intent.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".loginOtherActivity"));
        assertNull("no tab before sign-in", main.findViewById(R.id.layout_new_fans));
        signIn(phone);
        // Waiting after sign-in lets the session settle, so the second tap shows the tab rather
        // than asking for sign-in again.
        settle(1000);
        tap(main.findViewById(R.id.main_message_layout));
        settle(1000);
        return main;
    }

    /** Leaves the tab and comes back to it, as a user does to see fresh counts. */
    static void reshow(Activity main) {
        // Switching to Home first makes the next Messages tap a fresh show, which re-requests the
        // counts.
        tap(main.findViewById(R.id.main_home_layout));
        tap(main.findViewById(R.id.main_message_layout));
        settle(1000);
    }

    /**
     * Taps the view and returns whatever screen that tap started, through follow.
     */
    static Activity open(Activity from, int id) throws Exception {
        tap(from.findViewById(id));
        return follow(from);
    }

    /**
     * Returns the item view at adapter position pos, or its child id when id is nonzero. The row
     * must already be bound, because findViewHolderForAdapterPosition gives null for an unbound
     * position.
     */
    static View row(Activity a, int list, int pos, int id) {
        View item = ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(pos).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * Finds a support DialogFragment by its tag and returns its Dialog. The activity must be a
     * FragmentActivity.
     */
    static Dialog dialogFragment(Activity a, String tag) {
        return ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // A hidden view reads as "", so a badge with nothing to show compares equal to the empty
        // string.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Pops the next started intent and renders it as "short class name + extras". Tests can
        // then search it with contains, for example for noteCode=1000002. It returns null when
        // nothing was started.
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getExtras();
    }

    /** Category counts, the tab badge and the notice threads; a thread opens its category, which marks it read. */
    @Test
    public void tabShowsCountsAndNoticeThreads() throws Exception {
        Activity main = messagesTab("13800000001");
        // The three category badges come first: new followers 1, likes and collections 2, comments
        // 1. tv_img is the tab's own badge, which drops from 8 to 7 once one thread is read.
        assertEquals("1", text(main, R.id.tv_fans_count));
        assertEquals("2", text(main, R.id.tv_zan_count));
        assertEquals("1", text(main, R.id.tv_comment_count));
        assertEquals("8", text(main, R.id.tv_img));
        List<String> tab = screen(main);
        assertTrue(tab.toString(), tab.contains("[list: 4 rows]") && tab.contains("悦小享") && tab.contains("周末摄影活动报名中。"));

        // The nickname is read before the tap so the opened screen's title can be compared with
        // it.
        String name = text(row(main, R.id.recyclerview_message, 2, R.id.tv_nick_name));
        tap(row(main, R.id.recyclerview_message, 2, 0));
        Activity center = follow(main);
        assertEquals(name, text(center, R.id.tv_title));
        List<String> shown = screen(center);
        // The opened screen lists only this thread's notices: the system notice shows, but the
        // booking notice from another thread does not.
        assertTrue(shown.toString(), shown.contains("系统通知") && shown.contains("周末摄影活动报名中。") && !shown.contains("您的预约已提交。"));
        tap(row(center, R.id.recyclerview, 0, 0));
        assertTrue(started(center).contains("DetailsWebActivity"));

        reshow(main);
        // Back on the tab, the read thread's unread count is hidden, while row 0 still shows 1.
        assertEquals("", text(row(main, R.id.recyclerview_message, 2, R.id.tv_sum)));
        assertEquals("1", text(row(main, R.id.recyclerview_message, 0, R.id.tv_sum)));
        assertEquals("7", text(main, R.id.tv_img));
    }

    static String text(View v) {
        // This is the View overload of text, with the same visible-only rule.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    /** A new follower; follow back, then unfollow after the confirmation; the list reads the server's state. */
    @Test
    public void newFollowerFollowBackAndUnfollow() throws Exception {
        Activity main = messagesTab("13800000001");
        Activity fans = open(main, R.id.layout_new_fans);
        assertTrue(screen(fans).contains("橙子"));
        // 回粉 marks a follower not yet followed back. Reopening the screen re-reads the server,
        // which now shows the cancel-follow control.
        assertEquals("回粉", text(row(fans, R.id.recyclerview_mynewfans, 0, R.id.tv_follow_no)));
        tap(row(fans, R.id.recyclerview_mynewfans, 0, R.id.layout_follow_no));
        fans = open(main, R.id.layout_new_fans);
        assertEquals(View.VISIBLE, row(fans, R.id.recyclerview_mynewfans, 0, R.id.layout_cancelfans_yes).getVisibility());

        tap(row(fans, R.id.recyclerview_mynewfans, 0, R.id.layout_cancelfans_yes));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定不再关注吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        // Cancelling the confirmation only closes it; the follow stays.
        tap(confirm.findViewById(R.id.btn_cancel));
        assertFalse(confirm.isShowing());
        tap(row(fans, R.id.recyclerview_mynewfans, 0, R.id.layout_cancelfans_yes));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        settle(1000);
        // The row flips back at once after the unfollow. Reopening the screen then shows the
        // server agrees.
        assertEquals("回粉", text(row(fans, R.id.recyclerview_mynewfans, 0, R.id.tv_follow_no)));
        fans = open(main, R.id.layout_new_fans);
        assertEquals("回粉", text(row(fans, R.id.recyclerview_mynewfans, 0, R.id.tv_follow_no)));

        reshow(main);
        // The follower count clears because the followers screen has been opened.
        assertEquals("seen followers are no longer new", "", text(main, R.id.tv_fans_count));

        String backendUrl = UrlManager.URl;
        // The base URL points at an unreachable address only around the drag that starts the
        // load-more. It is restored before the assertion so later requests reach the backend.
        UrlManager.URl = "http://127.0.0.1:1/";
        ReadingTest.drag(fans.findViewById(R.id.refresh_layout), 600, -400);
        UrlManager.URl = backendUrl;
        assertFalse("a failed load-more ends its spinner", screen(fans).contains("正在加载..."));
    }

    /** Likes and collections on my note; a row opens the note, an avatar the liker's profile. */
    @Test
    public void likesAndCollectionsOnMyNotes() throws Exception {
        Activity main = messagesTab("13800000001");
        Activity zan = open(main, R.id.layout_zan_collection);
        List<String> shown = screen(zan);
        assertTrue(shown.toString(), shown.contains("橙子　收藏了你的帖子") && shown.contains("橙子　赞了你的帖子"));
        tap(row(zan, R.id.recyclerview_zanandcollection, 0, 0));
        // Row 0 opens the note itself, and its code travels as the noteCode extra.
        assertTrue(started(zan).contains("noteCode=1000002"));
        tap(row(zan, R.id.recyclerview_zanandcollection, 1, R.id.img_message_head));
        String profile = started(zan);
        // The avatar opens the liker's profile, keyed by beLookUserId.
        assertTrue(profile, profile.contains("OthersPersonalCenterActivity") && profile.contains("beLookUserId=3"));
    }

    /** Rows about a note that is gone only say so: nothing opens, no reply button. */
    @Test
    public void rowsOfADeletedNoteOnlyToast() throws Exception {
        Activity main = messagesTab("13800000001");
        TestObserver<RetrofitResult> deleted = new TestObserver<>();
        // The note is deleted straight through HttpMethods with a JSON body. assertComplete proves
        // the call finished without error before the UI is checked.
        HttpMethods.getInstance().del(deleted, RequestBody.create(MediaType.parse("application/json"), "{\"noteCode\":\"1000002\"}"));
        settle(1000);
        deleted.assertComplete();

        Activity zan = open(main, R.id.layout_zan_collection);
        tap(row(zan, R.id.recyclerview_zanandcollection, 0, 0));
        assertEquals("该帖子已删除或下线", ShadowToast.getTextOfLatestToast());
        // A null here means the row started no screen at all.
        assertNull(started(zan));

        Activity comments = open(main, R.id.layout_comment);
        assertEquals(View.GONE, row(comments, R.id.recyclerview, 0, R.id.tv_replay).getVisibility());
        // The reset ensures the toast checked next comes from this tap. Comparing the latest
        // dialog before and after the tap shows that no action sheet opened.
        ShadowToast.reset();
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row(comments, R.id.recyclerview, 0, 0));
        assertEquals("该帖子已删除或下线", ShadowToast.getTextOfLatestToast());
        assertSame("no action sheet", before, ShadowDialog.getLatestDialog());
    }

    /** I reply to a comment on my note; the commenter finds it under Comments; a user banned from commenting is told so. */
    @Test
    public void replyReachesTheCommenter() throws Exception {
        Activity main = messagesTab("13800000001");
        Activity comments = open(main, R.id.layout_comment);
        List<String> shown = screen(comments);
        assertTrue(shown.toString(), shown.contains("评论了你的帖子") && shown.contains("看起来很好吃！"));
        tap(row(comments, R.id.recyclerview, 0, R.id.tv_replay));
        Dialog reply = dialogFragment(comments, "ReplyMsgDialog");
        tap(reply.findViewById(R.id.tv_send));
        // Sending an empty reply is refused locally with a toast.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((TextView) reply.findViewById(R.id.et_reply)).setText("谢谢喜欢");
        tap(reply.findViewById(R.id.tv_send));
        settle(1000);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        // The session switches to the commenter in the same process, and reshow reloads the tab as
        // that user.
        signIn("13800000003");
        settle(1000);
        reshow(main);
        assertEquals("1", text(main, R.id.tv_comment_count));
        comments = open(main, R.id.layout_comment);
        shown = screen(comments);
        assertTrue(shown.toString(), shown.contains("小蓝") && shown.contains("回复了你的评论") && shown.contains("我的评论:看起来很好吃！") && shown.contains("谢谢喜欢"));
        tap(row(comments, R.id.recyclerview, 0, 0));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The commenter does not own the note, so the menu hides delete.
        assertEquals("delete only on my own notes", View.GONE, menu.findViewById(R.id.layout_del).getVisibility());
        tap(menu.findViewById(R.id.layout_reply));
        reply = dialogFragment(comments, "ReplyMsgDialog");
        ((TextView) reply.findViewById(R.id.et_reply)).setText("好的");
        tap(reply.findViewById(R.id.tv_send));
        settle(1000);
        // The server's ban arrives as a dialog whose title states it.
        assertEquals("您已被禁止评论", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    /** From a comment's action sheet, report it for a reason, then delete it after the confirmation. */
    @Test
    public void reportAndDeleteAComment() throws Exception {
        Activity main = messagesTab("13800000001");
        Activity comments = open(main, R.id.layout_comment);
        tap(row(comments, R.id.recyclerview, 0, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lay_report));
        ListView reasons = dialogFragment(comments, "ReportDialog").findViewById(R.id.list_report);
        // Clicks list position 1, the second report reason; the view argument may be null.
        reasons.performItemClick(null, 1, 1);
        settle(1000);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        tap(row(comments, R.id.recyclerview, 0, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除此评论", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        tap(confirm.findViewById(R.id.btn_sure));
        settle(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted comment stays as a placeholder row. Reopened, that row offers no reply.
        assertTrue(screen(comments).contains("该条评论已删除"));
        comments = open(main, R.id.layout_comment);
        assertEquals(View.GONE, row(comments, R.id.recyclerview, 0, R.id.tv_replay).getVisibility());
    }
}
