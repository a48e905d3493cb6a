/*
 * Robolectric tests covering JPush notification intents, the order detail screen, the in-app web
 * page and the attention cache. freshInstall resets the app's statics before every test. push
 * broadcasts a JPush-style intent to the app's package. started drains every activity the
 * application started and keeps only the newest, so each check sees just what the last step
 * caused. Orders are opened directly with an order number, because nothing in the app's navigation
 * leads there.
 */
package com.velvarel.agent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvarel.agent.activity.DetailsWebActivity;
import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.activity.MyWebViewActivity;
import com.velvarel.agent.activity.OrderDetailsActivity;
import com.velvarel.agent.activity.loginOtherActivity;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.AttentionBean;
import com.velvarel.agent.entity.SqlMcShopDao;
import com.velvarel.agent.utils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static launcher.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersPushWebTest {

    /**
     * Only this action makes the receivers act; the received and message actions start nothing.
     */
    static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** The app's statics (UserSession's preferences, AgentApp's open screens) outlive a Robolectric test:
     *  each test starts as a fresh install with no screen open. */
    @Before
    public void freshInstall() {
        // Open screens are closed, the user is signed out, and the first-run flag is restored.
        AgentApp.exitApp();
        UserSession.clearSession();
        UserSession.setFirst(true);
    }

    /** JPush's part: delivers a push intent to the receivers the manifest names. */
    private static void push(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the category and package to the app's own package restricts delivery to the
        // app's receivers.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        // Waits so the receiver has run before the caller inspects started intents.
        settle(100);
    }

    /** The EXTRA of a push: its actionExtra is JSON text inside the JSON. */
    private static String payload(String actionExtra) {
        // Quotes are escaped so the inner JSON survives as a string value. For example,
        // {"action":4} becomes {"actionExtra":"{\"action\":4}"}.
        return "{\"actionExtra\":\"" + actionExtra.replace("\"", "\\\"") + "\"}";
    }

    /** The activity intent started last, from any context; null if none. */
    private static Intent started() {
        Intent next = null;
        // The loop empties the queue: earlier intents are discarded, and the next call starts from
        // nothing.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            next = i;
        }
        return next;
    }

    private static Intent order(String number) {
        // The order number travels as the _DATA string extra.
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("_DATA", number);
    }

    /** The user opens the app to its main screen (which stores the service phone). */
    private static void openApp() throws Exception {
        Activity picker = follow(launch());
        pickInterests(picker, 0, 4);
        // Passing the picker must land on the main screen, where the service phone gets stored.
        assertTrue(follow(picker) instanceof MainActivity);
    }

    /** With no screen open, an opened push naming a web page opens the main screen, which opens the page;
     *  with a screen open, a push naming a note opens its detail page at once. */
    @Test
    public void openedPushOpensTheScreenItNames() throws Exception {
        backend();
        device();
        // No screen is open yet, so the push starts MainActivity. Starting that activity then
        // opens the web screen loading the pushed URL.
        push(OPENED, payload("{\"action\":5,\"url\":\"http://h5.example/sale.html\"}"));
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity page = follow(start(main));
        assertTrue(page instanceof MyWebViewActivity);
        assertEquals("http://h5.example/sale.html", shadowOf((WebView) page.findViewById(R.id.my_webview)).getLastLoadedUrl());

        // The main and web screens are open now, so action 6 starts the note detail directly. The
        // note code is passed both as an extra and in WEB_URL.
        push(OPENED, payload("{\"action\":6,\"code\":\"1000003\"}"));
        Intent note = started();
        assertEquals(DetailsWebActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("1000003", note.getStringExtra("noteCode"));
        assertTrue(note.getStringExtra("WEB_URL").endsWith("noteCode=1000003"));
    }

    /** Only an opened notification acts; one without a payload opens the main screen; the Mine tab
     *  (action 4) opens only for a signed-in user, else the plain main screen. */
    @Test
    public void pushRules() throws Exception {
        backend();
        device();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", payload("{\"action\":5,\"url\":\"http://h5.example/a\"}"));
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", payload("{\"action\":5,\"url\":\"http://h5.example/a\"}"));
        assertNull(started());
        // An opened push with no extra still starts the main screen, but without PUSH_MESSAGE.
        push(OPENED, null);
        Intent plain = started();
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
        assertFalse(plain.hasExtra("PUSH_MESSAGE"));

        // A screen is kept open so the action-4 pushes act on a running app.
        start(new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class).putExtra("WEB_URL", "http://h5.example/a"));
        push(OPENED, payload("{\"action\":4}"));
        Intent signedOut = started();
        assertEquals(MainActivity.class.getName(), signedOut.getComponent().getClassName());
        assertNull(signedOut.getStringExtra("index"));
        signIn("13800000001");
        push(OPENED, payload("{\"action\":4}"));
        // Signed in, action 4 asks the main screen for tab index "3".
        assertEquals("3", started().getStringExtra("index"));
    }

    /** Nothing in the code opens the order screen (no push action or message row names an order), so it
     *  is started as its own entry with the order number under _DATA; 取消预约 cancels it and the reloaded
     *  order, now cancelled, has no button. */
    @Test
    public void orderIsShownAndCancelled() throws Exception {
        backend();
        device();
        openApp();
        signIn("13800000001");
        Activity order = start(order("1241906130000110001"));
        // The order time is formatted in the device's local zone, so the expected text follows the
        // test machine's zone.
        assertTrue(screen(order).containsAll(Arrays.asList("绿洲商家", "春季美甲套餐", "¥99.00", "400-000-0000", "示例路 1 号", "取消预约",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1803915000000L))))); // 15:30 UTC
        tap(order.findViewById(R.id.tv_submit));
        // The longer wait covers both the cancel call and the reload of the order.
        settle(1500);
        assertEquals(View.GONE, order.findViewById(R.id.tv_submit).getVisibility());
    }

    /** Signed out or for an unknown order the server's message shows; a done order offers
     *  after-sales, a dialog with the service phone whose 拨打 opens the dialer with it. */
    @Test
    public void orderAfterSalesAndFailures() throws Exception {
        backend();
        device();
        openApp();
        start(order("1241906130000110001"));
        // Signed out, the server's refusal message shows as a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        signIn("13800000001");
        start(order("404"));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());

        Activity done = start(order("1241906130000110002"));
        assertTrue(screen(done).contains("申请售后"));
        tap(done.findViewById(R.id.tv_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title carries the service phone stored when openApp reached the main screen.
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        tap(dialog.findViewById(R.id.btn_sure));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /** The agreement link on the sign-in screen opens the page; the page's title shows; back steps back
     *  within the page, then closes the screen; "Refresh" reloads it; a file link is saved and opened. */
    @Test
    public void webPageShowsTitleAndGoesBack() throws Exception {
        backend();
        device();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), loginOtherActivity.class));
        // The agreement link opens the web screen through an ordinary activity start.
        tap(login.findViewById(R.id.text_ohter_xieyi));
        Activity page = follow(login);
        WebView web = page.findViewById(R.id.my_webview);
        ShadowWebView engine = shadowOf(web);
        String url = "http://h5.agent.example/App/useragreement.html";
        assertEquals(url, engine.getLastLoadedUrl());
        // The web engine's part (Robolectric has none): the page names its title, the user follows a link.
        engine.pushEntryToHistory(url);
        engine.getWebChromeClient().onReceivedTitle(web, "用户协议");
        engine.pushEntryToHistory(url + "#privacy");
        engine.getWebViewClient().onPageFinished(web, url + "#privacy");
        assertTrue(screen(page).contains("用户协议"));
        // After a second history entry has finished loading, the close control shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_close).getVisibility());

        // The string event "Refresh" on RxBus makes the screen reload the page once.
        RxBus.getInstance().post("Refresh");
        assertEquals(1, engine.getReloadInvocations());
        // A link to a file: the engine hands it on; the app saves it in Download, then opens it.
        engine.getDownloadListener().onDownloadStart(server.baseUrl() + "files/a.png", "", "", "image/png", 0);
        Intent view = null;
        // The file is fetched off the main thread. Each pass sleeps 100 ms, runs the main looper
        // and checks for a started view intent, up to about 5 seconds.
        for (int i = 0; i < 50 && view == null; i++) {
            Thread.sleep(100);
            settle(100);
            view = started();
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "a.png").isFile());
        tap(page.findViewById(R.id.iv_back));
        // The first back steps back within the page history and leaves the screen open.
        assertEquals(1, engine.getGoBackInvocations());
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.iv_back));
        // The second back closes the screen.
        assertTrue(page.isFinishing());
    }

    private static AttentionBean card(String noteCode, int likes, boolean liked) {
        // Builds an AttentionBean the way a feed card holds it. indexImage is JSON text with the
        // image name and its size.
        AttentionBean b = new AttentionBean();
        b.setNoteCode(noteCode);
        b.setTitle("笔记" + noteCode);
        b.setIndexImage("{\"image\":\"a.png\",\"w\":64,\"h\":48}");
        b.setLikeCount(likes);
        b.setSelect(liked);
        return b;
    }

    /** The attention cache: updateShop keeps only the last list in AgentApp's database; queryAll reads it back. */
    @Test
    public void attentionCacheKeepsTheLastList() {
        SqlMcShopDao.updateShop(Arrays.asList(card("1000001", 3, false), card("1000002", 0, false)));
        // This second write replaces the first list rather than adding to it.
        SqlMcShopDao.updateShop(Collections.singletonList(card("1000003", 7, true)));
        // Detaching the cached entities makes queryAll build fresh objects from the stored rows,
        // instead of returning those held from the writes.
        AgentApp.getInstance().getDaoSession().getAttentionBeanDao().detachAll();
        List<AttentionBean> back = SqlMcShopDao.queryAll();
        assertEquals(1, back.size());
        assertEquals("1000003", back.get(0).getNoteCode());
        assertEquals("笔记1000003", back.get(0).getTitle());
        assertEquals(7, back.get(0).getLikeCount());
        assertTrue(back.get(0).isSelect());
    }
}
