/*
 * Drives the app through Robolectric the way a user reads notes: the discover, following and Mall
 * feeds, a label's page, the note page with its JavaScript bridge, sharing, reporting, likes and
 * search. Each test first calls fresh, which writes a seed file and calls backend() and device()
 * from AppLauncher. The test then starts activities, finds fragments and lists with the helpers
 * here, and drives them with taps, drags and scrolls followed by settle. Assertions read adapter
 * data, views, toasts, dialogs and started intents, and api asks the backend directly what it
 * stored. Some tests point UrlManager.URl at an address that does not answer for a single step and
 * restore it at once, so that exactly one page request fails.
 */
package com.velvarel.agent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.velvarel.agent.activity.DetailsWebActivity;
import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.activity.OthersPersonalCenterActivity;
import com.velvarel.agent.activity.ReportNoteActivity;
import com.velvarel.agent.activity.ReportSucessActivity;
import com.velvarel.agent.activity.SearchActivity;
import com.velvarel.agent.activity.SearchResultActivity;
import com.velvarel.agent.activity.SignDetailsActivity;
import com.velvarel.agent.activity.loginOtherActivity;
import com.velvarel.agent.common.JSConfirm;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.AttentionBean;
import com.velvarel.agent.fragment.AttentionFragment;
import com.velvarel.agent.fragment.DiscoverFragment;
import com.velvarel.agent.fragment.HomeFragment;
import com.velvarel.agent.fragment.ShoppingMallFragment;
import com.velvarel.agent.nethttp.UrlManager;
import com.velvarel.agent.utils.SpHelper;
import com.velvarel.agent.view.ReportPostDialog;
import com.velvarel.agent.view.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static launcher.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Reading notes as a user does, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * The Robolectric application of the running test, used as the context for intents, system
     * services and the package manager.
     */
    static final Application APP = RuntimeEnvironment.getApplication();

    /** A new app process and a fresh backend; with more, 12 more notes by user 1 under the label 美食 (16 in all), so that lists have two pages. */
    static void fresh(boolean more) throws Exception {
        // The seed path is relative to the working directory. With more set, the test needs
        // notes[1] to exist, and the seed notes plus the 12 copies give the 16 that the feeds
        // expect: 10 on the first page and 6 on the second.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray notes = seed.getAsJsonArray("notes");
        for (int i = 0; more && i < 12; i++) {
            // Each copy is a deep copy of the second seed note, so only noteCode and title differ.
            // Codes run from 3000000 to 3000011 and titles from 面馆0 to 面馆11. These copies are what
            // give the label page and the 面馆 search their 13 notes, with a second page of 3.
            JsonObject n = notes.get(1).getAsJsonObject().deepCopy();
            n.addProperty("noteCode", String.valueOf(3000000 + i));
            n.addProperty("title", "面馆" + i);
            notes.add(n);
        }
        // Each call writes into a new temporary directory. The path reaches backend() only through
        // the backend.seed system property.
        Path file = Files.createTempDirectory("seed").resolve("seed.json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", file.toString());
        // The property is cleared in finally, so it exists only while backend() runs, even when
        // that call throws.
        try {
            backend();
        } finally {
            System.clearProperty("backend.seed");
        }
        device();
    }

    static MainActivity main() throws Exception {
        return (MainActivity) start(new Intent(APP, MainActivity.class));
    }

    /**
     * The search is depth-first: each fragment is checked before its child fragments, so fragments
     * nested inside others are found too. The first match in the managers' order wins, and null
     * comes back when no fragment of the class exists at any depth.
     */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            T found = cls.isInstance(f) ? cls.cast(f) : fragment(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Valid only once the fragment has a view; getView() is null before that, and this line would
     * throw.
     */
    static RecyclerView list(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /**
     * The rows are the adapter's data list, not its item count, so header, footer and load-more
     * rows are not counted.
     */
    static List<?> rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** The user scrolls the list to its end. */
    static void toEnd(RecyclerView rv) {
        // getItemCount includes header and footer rows, so this scrolls to the very last adapter
        // row, where the load-more row sits. The 1500 ms settle gives the page request time to
        // answer.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(1500);
    }

    /** The user's finger drags the view from y to y + dy (a pull down when dy > 0). */
    static void drag(View v, float y, float dy) {
        // All events share down time t and are stamped 16 ms apart, and x stays at the view's
        // centre, so only y changes. For example, drag(page, 600, -400) moves through y = 560, 520
        // … 200 and lifts at 200 after 200 ms, a pull up of 400 px.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(1500);
    }

    /** The user taps the row at the item position (the view id names a child of the row, 0 the row). */
    static void tapRow(RecyclerView rv, int position, int id) {
        // Item positions count only data rows, and adding the header count turns them into adapter
        // positions. For example, with one header, item 0 is adapter row 1.
        int row = position + ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
        // The row is scrolled into place first because findViewHolderForAdapterPosition returns
        // only holders of laid-out rows. An off-screen row would give null, and the itemView read
        // would throw.
        rv.scrollToPosition(row);
        settle(300);
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        tap(id == 0 ? item : item.findViewById(id));
    }

    /** A request to the backend stand-in as a client, to see its state (the body as text). */
    static String api(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(UrlManager.URl + path).openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST with the JSON as its body.
        // UrlManager.URl is read on every call, so it must be restored before api runs.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. An empty body makes next() throw NoSuchElementException, and an error status
        // makes getInputStream throw.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** The screen the activity started last (not started here: the sign-in screen's looping video would spin the looper). */
    static String next(Activity activity) {
        // Reads the intent the activity asked to start without starting it. When nothing was
        // started, getNextStartedActivity gives null and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Android takes the fragment's view down and makes it again, as on a return from the back stack. */
    static void remakeView(Fragment f) {
        // commitNow runs each transaction at once, so the view is destroyed by the detach and made
        // again by the attach before settle. The fragment instance stays the same, which lets
        // tests keep their reference to it.
        f.getFragmentManager().beginTransaction().detach(f).commitNow();
        f.getFragmentManager().beginTransaction().attach(f).commitNow();
        settle(1500);
    }

    static void offline() {
        // With a null active network, any code that asks ConnectivityManager sees the device as
        // offline.
        shadowOf((ConnectivityManager) APP.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The discover feed shows the first page (notes of my topics first), loads more to its last page; a pull or a sign-in reloads it. */
    @Test
    public void discoverFeedPagesAndRefreshes() throws Exception {
        // fresh(true) gives 16 notes, so the feed needs two pages. recommendTitle is stored before
        // main() so the very first load puts the 美甲 note on top.
        fresh(true);
        SpHelper.getInstance().put("recommendTitle", Collections.singleton("美甲"));
        MainActivity main = main();
        DiscoverFragment discover = fragment(main.getSupportFragmentManager(), DiscoverFragment.class);
        RecyclerView rv = list(discover, R.id.recyclerview);
        assertEquals(10, rows(rv).size());
        assertEquals("春季美甲套餐", ((AttentionBean) rows(rv).get(0)).getTitle());
        // The first load-more adds the last 6 notes (10 + 6 = 16). The second finds nothing
        // further and must add no duplicates.
        toEnd(rv);
        assertEquals(16, rows(rv).size());
        toEnd(rv);
        assertEquals("the last page asks for no more", 16, rows(rv).size());
        rv.scrollToPosition(0);
        settle(300);
        // The list goes back to the top first so that the drag, from y 100 to 600 on the
        // fragment's root, is a pull down that reloads only the first 10 rows.
        drag(discover.getView(), 100, 500);
        assertEquals(10, rows(rv).size());
        assertTrue(screen(main).contains("春季美甲套餐"));
        // After sign-in the feed reloads in the same RecyclerView, and its first note becomes
        // 周末的面馆.
        signIn("13800000001");
        assertEquals("a sign-in reloads the first page in place", 10, rows(rv).size());
        assertEquals("周末的面馆", ((AttentionBean) rows(rv).get(0)).getTitle());
        // The adapter position of the first data row, just after the header rows.
        int row = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
        ImageView cover = rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_pic);
        Drawable shown = cover.getDrawable();
        ((AttentionBean) rows(rv).get(0)).setIndexImage("{\"image\":\"a.png\",\"w\":0,\"h\":48}");
        rv.getAdapter().notifyItemChanged(row, "cover");
        settle(300);
        assertEquals("a cover without a width keeps nothing of the row's last cover", ViewGroup.LayoutParams.WRAP_CONTENT, cover.getLayoutParams().height);
        assertNotSame(shown, cover.getDrawable());
        HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class);
        // Remaking HomeFragment's view must rebuild its pager with the same two tabs. The next
        // sign-in must then reload the discover list once, not once per view made, so it holds 10
        // rows.
        remakeView(home);
        assertEquals("the same two tabs", 2, ((ViewPager) home.getView().findViewById(R.id.vp_goods)).getAdapter().getCount());
        signIn("13800000001");
        assertEquals("a view made again reloads once", 10, rows(list(discover, R.id.recyclerview)).size());
    }

    /** The discover header shows one chip per recommended label; a tap opens that label's page. */
    @Test
    public void recommendedLabelsOpenTheirPage() throws Exception {
        fresh(false);
        MainActivity main = main();
        LinearLayout chips = fragment(main.getSupportFragmentManager(), DiscoverFragment.class).getView().findViewById(R.id.ll_sign);
        // The unchanged seed's recommended labels give five chips in ll_sign, and chip 2 is 摄影.
        assertEquals(5, chips.getChildCount());
        assertEquals("摄影", ((TextView) chips.getChildAt(2)).getText().toString());
        tap(chips.getChildAt(2));
        Activity label = follow(main);
        assertTrue(label instanceof SignDetailsActivity);
        List<String> shown = screen(label);
        // The label page must show the label's name together with titles filed under it.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("摄影", "光与影", "湖边散步")));
    }

    /** A label's page lists its notes, loads the next page on a pull up and starts again on a pull down. */
    @Test
    public void labelPagePagesAndRefreshes() throws Exception {
        fresh(true);
        MainActivity main = main();
        LinearLayout chips = fragment(main.getSupportFragmentManager(), DiscoverFragment.class).getView().findViewById(R.id.ll_sign);
        // Under fresh(true), chip 0 opens a label with 13 notes: 10 on the first page and 3 on the
        // second.
        tap(chips.getChildAt(0));
        Activity label = follow(main);
        RecyclerView rv = label.findViewById(R.id.recyclerview);
        assertEquals(10, rows(rv).size());
        View page = label.findViewById(R.id.smartRefresh);
        // smartRefresh takes the pull gestures. The scroll view is moved far past its end first,
        // and scrollTo clamps it to the bottom, so a pull up asks for more instead of scrolling.
        label.findViewById(R.id.scrollView).scrollTo(0, 100000);
        String backendUrl = UrlManager.URl;
        // Port 1 on the loopback address is an address that does not answer, so this one pull-up
        // request fails. URl is restored before the next drag.
        UrlManager.URl = "http://127.0.0.1:1/";
        drag(page, 600, -400);
        UrlManager.URl = backendUrl;
        assertEquals(10, rows(rv).size());
        // The retry asks for the same second page instead of skipping it: 10 + 3 = 13.
        drag(page, 600, -400);
        assertEquals("the failed page comes next", 13, rows(rv).size());
        // The label holds only 13 notes, so a third pull up adds nothing.
        drag(page, 600, -400);
        assertEquals("no page after the last", 13, rows(rv).size());
        label.findViewById(R.id.scrollView).scrollTo(0, 0);
        // With the scroll view back at the top, a pull down from y 100 to 600 starts the list
        // again at its first 10 rows.
        drag(page, 100, 500);
        assertEquals(10, rows(rv).size());
    }

    /** The following feed asks a signed-out user to sign in, and shows a signed-in user the notes of those followed. */
    @Test
    public void followingFeedShowsFollowedUsersNotes() throws Exception {
        fresh(false);
        MainActivity main = main();
        // rl_attention switches to the following tab. Signed out, ll_no_login is shown, and its
        // sign-in button asks to start the sign-in screen.
        tap(main.findViewById(R.id.rl_attention));
        AttentionFragment following = fragment(main.getSupportFragmentManager(), AttentionFragment.class);
        assertEquals(View.VISIBLE, following.getView().findViewById(R.id.ll_no_login).getVisibility());
        tap(following.getView().findViewById(R.id.tv_login));
        assertEquals(loginOtherActivity.class.getName(), next(main));
        signIn("13800000001");
        // A new MainActivity is started after sign-in, and its following tab must show the list
        // with the two notes of users whom user 1 follows.
        main = main();
        tap(main.findViewById(R.id.rl_attention));
        following = fragment(main.getSupportFragmentManager(), AttentionFragment.class);
        assertEquals(View.VISIBLE, following.getView().findViewById(R.id.smartRefresh).getVisibility());
        assertEquals(2, rows(list(following, R.id.recyclerview)).size());
        assertTrue(screen(main).containsAll(Arrays.asList("春季美甲套餐", "湖边散步")));
        // As on discover, a remade HomeFragment view plus a sign-in must reload the list once,
        // keeping 2 rows rather than doubling them.
        remakeView(fragment(main.getSupportFragmentManager(), HomeFragment.class));
        signIn("13800000001");
        assertEquals("a view made again reloads once", 2, rows(list(following, R.id.recyclerview)).size());
    }

    /** Signs in as user 1, opens the first discover card (note 1000001) and lets its page finish loading. */
    static DetailsWebActivity detailPage() throws Exception {
        fresh(false);
        // The user signs in before MainActivity starts, so both the discover feed and the note
        // page see user 1.
        signIn("13800000001");
        MainActivity main = main();
        RecyclerView rv = list(fragment(main.getSupportFragmentManager(), DiscoverFragment.class), R.id.recyclerview);
        // i has no bound: if note 1000001 is not on the first page, get throws
        // IndexOutOfBoundsException and the calling test fails there.
        int i = 0;
        while (!"1000001".equals(((AttentionBean) rows(rv).get(i)).getNoteCode())) {
            i++;
        }
        tapRow(rv, i, 0);
        DetailsWebActivity page = (DetailsWebActivity) follow(main);
        WebView web = page.findViewById(R.id.my_webview);
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand with the last
        // loaded URL. This runs the page's finish handling before the tests use the bridge.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    static JSConfirm bridge(Activity page) {
        // The bridge is the object registered on the WebView under the name android; the cast
        // holds only if that object is a JSConfirm.
        return (JSConfirm) shadowOf((WebView) page.findViewById(R.id.my_webview)).getJavascriptInterface("android");
    }

    /** A card opens the note's page at the address built from the note; the page's bridge calls answer from the session. */
    @Test
    public void noteDetailPageAndBridge() throws Exception {
        DetailsWebActivity page = detailPage();
        assertEquals("http://h5.shop.example/dist/detailsPosts/index.html#/?noteCode=1000001&maxRate=1.5",
                shadowOf((WebView) page.findViewById(R.id.my_webview)).getLastLoadedUrl());
        JSConfirm js = bridge(page);
        // getIphoneInfo answers with JSON whose uid, token, mobile and consumerUserType must match
        // user 1's session, while getData gives the bare token.
        JsonObject info = JsonParser.parseString(js.getIphoneInfo()).getAsJsonObject();
        assertEquals("1", info.get("uid").getAsString());
        assertEquals(UserSession.getToken(), info.get("token").getAsString());
        assertEquals("13800000001", info.get("mobile").getAsString());
        assertEquals(1, info.get("consumerUserType").getAsInt());
        assertEquals(UserSession.getToken(), js.getData());
        // toMain(1) must start a screen with index "1". toAppPersonCenter with the signed-in
        // user's own id 1 gives index "3", and any other id opens OthersPersonalCenterActivity for
        // that user.
        js.toMain(1);
        settle(100);
        assertEquals("1", shadowOf(page).getNextStartedActivity().getStringExtra("index"));
        js.toAppPersonCenter(1);
        assertEquals("3", shadowOf(page).getNextStartedActivity().getStringExtra("index"));
        js.toAppPersonCenter(2);
        Intent other = shadowOf(page).getNextStartedActivity();
        assertEquals(OthersPersonalCenterActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("2", other.getStringExtra("beLookUserId"));
        // toAppSign passes the label id through the SIGNBEAN extra. toCallIphone with an empty
        // argument still dials the number the app holds.
        js.toAppSign(3);
        assertEquals(3, shadowOf(page).getNextStartedActivity().getIntExtra("SIGNBEAN", 0));
        js.toCallIphone("");
        assertEquals("tel:400-000-0000", shadowOf(page).getNextStartedActivity().getDataString());

        WebView web = page.findViewById(R.id.my_webview);
        // A file sent without its length (chunked) is saved whole, then opened.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(new byte[50000]);
            }
        });
        files.start();
        shadowOf(web).getDownloadListener()
                .onDownloadStart("http://127.0.0.1:" + files.getAddress().getPort() + "/big.zip", "", "", "application/zip", -1);
        Intent opened = null;
        // Thread.sleep gives the download real time, and settle runs the looper, for at most 50 ×
        // 100 ms = 5 s. If nothing is started, opened stays null and getAction fails the test.
        for (int i = 0; i < 50 && opened == null; i++) {
            Thread.sleep(100);
            settle(100);
            opened = shadowOf(APP).getNextStartedActivity();
        }
        files.stop(0);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The saved file must hold all 50000 bytes, in the public Downloads folder, under the name
        // from the URL path.
        assertEquals(50000, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "big.zip").length());

        // A page starting on another host clears the token from both bridge answers. goBackHistory
        // must then finish the activity.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.other.test/a.html", null);
        assertEquals("a page off the app's own site gets no token", "", js.getData());
        assertEquals("", JsonParser.parseString(js.getIphoneInfo()).getAsJsonObject().get("token").getAsString());
        js.goBackHistory();
        assertTrue(page.isFinishing());
    }

    /**
     * A share payload in a loose single-quoted form, passed to toshare as it stands; skipurl is
     * the link that the copy action puts on the clipboard.
     */
    static final String SHARE = "{title:'春季美甲套餐',content:'到店预约',skipurl:'http://h5.example/s/1000001',imgUrl:''}";

    static void tapItem(AdapterView<?> grid, int position) {
        // performItemClick calls the item click listener with a view freshly made by the adapter
        // for that position, and with id 0; the view is never attached to the grid.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        settle(300);
    }

    /** The page's share opens the share dialog; WeChat needs its client, then shares through ShareSDK; the link is copied. */
    @Test
    public void shareNoteThroughDialog() throws Exception {
        DetailsWebActivity page = detailPage();
        bridge(page).toshare(SHARE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.dialog_share_grid);
        assertEquals(5, grid.getAdapter().getCount());
        // Grid entries used in these tests: 0 and 1 share through WeChat, 3 copies the link, and 4
        // reports.
        tapItem(grid, 0);
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // A PackageInfo for com.tencent.mm, installed through the shadow package manager, makes
        // the client look present. ShadowToast.reset clears the earlier toast so that assertNull
        // sees only toasts from this share.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(APP.getPackageManager()).installPackage(wechat);
        ShadowToast.reset();
        bridge(page).toshare(SHARE);
        dialog = ShadowDialog.getLatestDialog();
        tapItem(dialog.findViewById(R.id.dialog_share_grid), 1);
        assertNull("shared, no complaint", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        bridge(page).toshare(SHARE);
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_grid), 3);
        assertEquals("http://h5.example/s/1000001",
                ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    /** Report from the share dialog: pick a reason, the first one needs a description, then the result screen. */
    @Test
    public void reportNote() throws Exception {
        DetailsWebActivity page = detailPage();
        bridge(page).toshare(SHARE);
        // With a signed-in user, entry 4 opens ReportPostDialog as a fragment, which is why
        // fragment() finds it in the page's manager.
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_grid), 4);
        ReportPostDialog reasons = fragment(page.getSupportFragmentManager(), ReportPostDialog.class);
        ListView list = reasons.getView().findViewById(R.id.list_report);
        assertEquals(5, list.getAdapter().getCount());
        tapItem(list, 0);
        Activity report = follow(page);
        assertTrue(report instanceof ReportNoteActivity);
        // Reason 0 needs a description: an empty submit only shows a toast and starts nothing, and
        // after text is set the submit leads to ReportSucessActivity.
        tap(report.findViewById(R.id.tv_submit));
        assertEquals("举报描述不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(report).getNextStartedActivity());
        ((TextView) report.findViewById(R.id.et_input)).setText("抄袭了我的图");
        tap(report.findViewById(R.id.tv_submit));
        settle(500);
        Activity done = follow(report);
        assertTrue(done instanceof ReportSucessActivity);
        assertTrue(screen(done).contains("举报结果"));
    }

    /** A signed-out user is sent to sign in; other reasons may go without a description; the note is required. */
    @Test
    public void reportRules() throws Exception {
        fresh(false);
        // The note page is started directly while signed out, so the report entry asks for sign-in
        // instead of showing the reasons.
        Activity page = start(new Intent(APP, DetailsWebActivity.class).putExtra("WEB_URL", "http://h5.example/").putExtra("noteCode", "1000001"));
        bridge(page).toshare(SHARE);
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_grid), 4);
        assertEquals(loginOtherActivity.class.getName(), next(page));
        signIn("13800000001");
        // With POSTION 2, the description is not required, so an empty submit still succeeds.
        // Without noteCode, the submit starts nothing and shows a toast.
        Activity report = start(new Intent(APP, ReportNoteActivity.class).putExtra("POSTION", 2).putExtra("noteCode", "1000001"));
        tap(report.findViewById(R.id.tv_submit));
        settle(500);
        assertTrue(follow(report) instanceof ReportSucessActivity);
        report = start(new Intent(APP, ReportNoteActivity.class).putExtra("POSTION", 2));
        tap(report.findViewById(R.id.tv_submit));
        settle(500);
        assertNull(follow(report));
        assertEquals("缺少举报对象", ShadowToast.getTextOfLatestToast());
    }

    static AttentionBean card(RecyclerView rv, String noteCode) {
        // A linear search by note code that returns null when no row has it; a row with a null
        // noteCode before the match would throw.
        for (Object o : rows(rv)) {
            if (((AttentionBean) o).getNoteCode().equals(noteCode)) {
                return (AttentionBean) o;
            }
        }
        return null;
    }

    /** A like marks the card, adds to its count and puts the note in my likes; a second tap takes it back. */
    @Test
    public void likeAndUnlikeNote() throws Exception {
        fresh(false);
        signIn("13800000001");
        MainActivity main = main();
        RecyclerView rv = list(fragment(main.getSupportFragmentManager(), DiscoverFragment.class), R.id.recyclerview);
        AttentionBean note = card(rv, "1000002");
        int i = rows(rv).indexOf(note);
        // Note 1000002 starts with one like, so the first tap gives 2 and the second brings it
        // back to 1.
        assertEquals(1, note.getLikeCount());
        tapRow(rv, i, R.id.rl_like);
        assertTrue(note.isSelect());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // i + 1 assumes one header row, the same offset that tapRow added through
        // getHeaderLayoutCount.
        View row = rv.findViewHolderForAdapterPosition(i + 1).itemView;
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        // The backend's like list for user 1 is read directly, to check that the like was stored
        // and later removed, not only shown.
        assertTrue(api("social/userNote/like", "{\"beLookUserId\":1}").contains("1000002"));
        tapRow(rv, i, R.id.rl_like);
        assertFalse(note.isSelect());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        assertFalse(api("social/userNote/like", "{\"beLookUserId\":1}").contains("1000002"));
    }

    /** A like needs the network and a signed-in user, and changes nothing otherwise. */
    @Test
    public void likeNeedsNetworkAndSignIn() throws Exception {
        fresh(false);
        MainActivity main = main();
        RecyclerView rv = list(fragment(main.getSupportFragmentManager(), DiscoverFragment.class), R.id.recyclerview);
        AttentionBean note = (AttentionBean) rows(rv).get(0);
        int likes = note.getLikeCount();
        // Signed out, a like tap asks for the sign-in screen. The offline tap comes while still
        // signed out and shows the network toast, and neither tap marks the note or changes its
        // count.
        tapRow(rv, 0, R.id.rl_like);
        assertEquals(loginOtherActivity.class.getName(), next(main));
        offline();
        tapRow(rv, 0, R.id.rl_like);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isSelect());
        assertEquals(likes, note.getLikeCount());
    }

    /** The Mall tab shows the notes grid page by page (a page that fails is asked for again), the banners, the first hot word, and opens search and a note. */
    @Test
    public void mallTab() throws Exception {
        fresh(true);
        MainActivity main = main();
        // Under fresh(true), the Mall grid has 16 notes with 10 on its first page. The search hint
        // names the first hot word.
        tap(main.findViewById(R.id.main_shopping_mall_layout));
        ShoppingMallFragment mall = fragment(main.getSupportFragmentManager(), ShoppingMallFragment.class);
        RecyclerView rv = list(mall, R.id.recyclerview_shopping);
        assertEquals(10, rows(rv).size());
        assertEquals("大家都在搜“美食”", ((TextView) mall.getView().findViewById(R.id.text_search)).getText().toString());
        assertEquals(View.VISIBLE, mall.getView().findViewById(R.id.bannershopping).getVisibility());
        assertEquals(View.GONE, mall.getView().findViewById(R.id.img_defaultbanner).getVisibility());
        assertEquals(View.GONE, mall.getView().findViewById(R.id.layout_nodata).getVisibility());
        String url = UrlManager.URl;
        // The port-1 address makes the load-more for page 2 fail while the grid keeps its 10 rows.
        UrlManager.URl = "http://127.0.0.1:1/";
        toEnd(rv);
        UrlManager.URl = url;
        assertEquals("a failed page keeps the rows", 10, rows(rv).size());
        // Item position 10 is one past the ten data rows, so with the header offset the tap lands
        // on the load-more footer. The footer asks for page 2 again and brings the grid to 16
        // rows.
        tapRow(rv, 10, 0);
        settle(1500);
        assertEquals("a tap on the footer asks for the failed page again", 16, rows(rv).size());
        tapRow(rv, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // A Mall note opens at a different site than a discover card, and its address carries no
        // maxRate.
        assertEquals("http://h5.mall.example/dist/detailsPosts/index.html#/?noteCode=1000001", detail.getStringExtra("WEB_URL"));
        tap(mall.getView().findViewById(R.id.layout_shopt_itle));
        assertTrue(follow(main) instanceof SearchActivity);
    }

    /** Hot words, a search by a hot word, by the hint, and recommendations when nothing matches. */
    @Test
    public void searchNotes() throws Exception {
        fresh(false);
        Activity search = start(new Intent(APP, SearchActivity.class));
        RecyclerView words = search.findViewById(R.id.recyclerview_search_resou);
        // The seed gives 3 hot words, and the first, 美食, is also the field's hint. Tapping word 1
        // searches by it and finds only 湖边散步.
        assertEquals(3, rows(words).size());
        assertEquals("美食", ((TextView) search.findViewById(R.id.edit_search)).getHint().toString());
        tapRow(words, 1, 0);
        Activity results = follow(search);
        assertTrue(results instanceof SearchResultActivity);
        RecyclerView rv = results.findViewById(R.id.recyclerview_search_result);
        assertEquals(1, rows(rv).size());
        assertTrue(screen(results).contains("湖边散步"));

        // text_search searches by the hint, which is copied into the results screen's field.
        tap(search.findViewById(R.id.text_search));
        results = follow(search);
        assertEquals("美食", ((TextView) results.findViewById(R.id.edit_search)).getText().toString());
        assertTrue(screen(results).contains("周末的面馆"));

        TextView field = results.findViewById(R.id.edit_search);
        field.setText("没有这种帖子");
        // IME_ACTION_SEARCH acts as the keyboard's search key. A query with no match shows
        // layout_nodata and fills the list with 4 recommended notes instead.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        rv = results.findViewById(R.id.recyclerview_search_result);
        assertEquals(View.VISIBLE, results.findViewById(R.id.layout_nodata).getVisibility());
        assertEquals("recommended instead", 4, rows(rv).size());

        // 13 notes match 面馆: a second page that fails keeps the first, and the load-more row asks for it again.
        fresh(true);
        // The results screen is started directly with keyword 面馆 and skiptype 1. Thirteen notes
        // match, so page one holds 10 and page two holds 3.
        results = start(new Intent(APP, SearchResultActivity.class).putExtra("keyword", "面馆").putExtra("skiptype", "1"));
        rv = results.findViewById(R.id.recyclerview_search_result);
        assertEquals(10, rows(rv).size());
        String backendUrl = UrlManager.URl;
        UrlManager.URl = "http://127.0.0.1:1/";
        toEnd(rv);
        UrlManager.URl = backendUrl;
        assertEquals("a failed page keeps the results", 10, rows(rv).size());
        // The tap goes to the last adapter row, the load-more footer after the failed request. It
        // asks for page two again, giving 10 + 3 = 13.
        tap(rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView);
        settle(1500);
        assertEquals("the failed page comes on a tap", 13, rows(rv).size());
    }
}
