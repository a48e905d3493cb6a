/*
 * Robolectric tests of the start-up path: welcome, permission requests, the interest picker, the
 * splash ad, and the main screen's tabs signed out and in. Each test starts the shared backend and
 * device, launches, and follows the chain of started activities by reading the intents each screen
 * queues. Network loss is simulated by clearing the active network info and put back from a saved
 * copy, and permission answers are delivered through the platform's hidden dispatch method as
 * Android would. Countdowns and delays are driven by settling for set times.
 */
package com.velvarel.agent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.velvarel.agent.activity.AdActivity;
import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.activity.MyWebViewActivity;
import com.velvarel.agent.activity.RecommendActivity;
import com.velvarel.agent.activity.loginOtherActivity;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.ActionExtraBean;
import com.velvarel.agent.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;

import static launcher.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The class name of the activity that the given one started last, or null. */
    static String started(Activity from) {
        String last = null;
        // Drains the whole queue, so the next call only sees activities started after this one;
        // intents without a component keep the previous name.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            last = i.getComponent() == null ? last : i.getComponent().getClassName();
        }
        return last;
    }

    static void offline(boolean off) {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        if (off) {
            // The active network info is saved when going offline so going online can restore it;
            // calling offline(false) before any offline(true) would leave no network.
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    static NetworkInfo network;

    /** The user answers the permission dialog; Android hands the answer to the activity. */
    static void answer(Activity activity, int... results) throws Exception {
        // Names come from the last permission request, so results must be given in the same order
        // and number as those names.
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
        dispatch.setAccessible(true);
        // The answer reaches the activity's permission callback with request code 100.
        dispatch.invoke(activity, 100, data);
    }

    /** A first launch goes through the interest picker to the main screen's discover feed. */
    @Test
    public void firstLaunchReachesTheDiscoverFeed() throws Exception {
        backend();
        device();
        Activity picker = follow(launch());
        assertTrue(picker instanceof RecommendActivity);
        pickInterests(picker, 0, 3);
        // Three topics raise the toast, the counter shows 3 of 4, and no next screen starts.
        assertEquals("至少关注4个话题", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(picker).contains("至少关注4个话题(3/4)"));
        assertNull("fewer than 4 topics keep the picker", follow(picker));
        pickInterests(picker, 3, 4);
        Activity main = follow(picker);
        assertTrue(main instanceof MainActivity);
        assertTrue(screen(main).contains("周末的面馆"));
        // After the fourth pick the four chosen ids are stored and the first-launch flag is
        // cleared.
        assertEquals(4, SpHelper.getInstance().get("recommendId", Collections.<String>emptySet()).size());
        assertFalse(UserSession.isFirst());
    }

    /** The first launch stores the splash ad; the next one shows it, a tap opens its page, coming back leads on. */
    @Test
    public void nextLaunchShowsTheStoredAd() throws Exception {
        backend();
        device();
        pickInterests(follow(launch()), 0, 4);
        assertTrue(SpHelper.getInstance().get("ADIMAGE", "").endsWith("/files/a.png"));
        // The first launch stored the ad image, so the second launch starts the ad screen instead
        // of the picker.
        Intent next = shadowOf(launch()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, next).setup();
        AdActivity ad = controller.get();
        settle(1100);
        // After about a second the first text is the countdown, one to three, followed by the skip
        // label.
        assertTrue(screen(ad).get(0).matches("[1-3] 跳过"));
        tap(ad.findViewById(R.id.img_ad));
        Intent web = shadowOf(ad).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.app.example/ad.html", web.getStringExtra("WEB_URL"));
        // Pausing and resuming stands for coming back from the ad page, which must lead on to the
        // main screen.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), started(ad));
    }

    /** Skip leads to the main screen at once, the end of the countdown likewise. */
    @Test
    public void adSkipAndCountdownLeadToMain() throws Exception {
        backend();
        device();
        // An ad address where nothing answers still lets the ad screen run its skip and countdown.
        SpHelper.getInstance().put("ADIMAGE", "http://127.0.0.1:1/files/a.png");
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        tap(ad.findViewById(R.id.tv_time));
        assertEquals(MainActivity.class.getName(), started(ad));
        assertTrue(ad.isFinishing());
        AdActivity waited = Robolectric.buildActivity(AdActivity.class).setup().get();
        settle(3000);
        // Nothing has started after 3000 ms, and by 4500 ms the countdown has ended and started
        // the main screen.
        assertNull(started(waited));
        settle(1500);
        assertEquals(MainActivity.class.getName(), started(waited));
    }

    /** Offline, a returning user goes straight to the main screen; the picker waits for the network and counts
     *  the topics the user already follows once, however often retry is tapped. */
    @Test
    public void offlineLaunch() throws Exception {
        backend();
        device();
        signIn("13800000001"); // follows labels 1 and 3
        offline(true);
        // Offline, the picker shows its retry state instead of topics.
        Activity picker = follow(launch());
        assertTrue(picker instanceof RecommendActivity);
        assertTrue(screen(picker).contains("刷新试试"));
        tap(picker.findViewById(R.id.btn_submit));
        assertEquals("似乎还是连不上", ShadowToast.getTextOfLatestToast());
        offline(false);
        picker.findViewById(R.id.btn_submit).performClick();
        // One task runs between the two taps so the second retry lands while the first request is
        // still pending.
        shadowOf(Looper.getMainLooper()).runOneTask();
        picker.findViewById(R.id.btn_submit).performClick(); // twice, before the page comes
        settle(1000);
        // Both retries together must count the two labels the account already follows once, giving
        // 2 of 4, not 4.
        assertTrue(screen(picker).contains("至少关注4个话题(2/4)"));
        UserSession.setFirst(false);
        offline(true);
        SpHelper.getInstance().put("ADIMAGE", "http://127.0.0.1:1/files/a.png");
        // Not first launch, offline, and with an ad stored, the launch skips the ad and goes
        // straight to the main screen.
        assertEquals("no ad offline", MainActivity.class.getName(), started(launch()));
    }

    /** Without storage or phone-state permission the launch waits for the settings page; location may be refused. */
    @Test
    public void launchNeedsStorageAndPhoneState() throws Exception {
        backend();
        device();
        shadowOf(app()).denyPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION");
        Activity welcome = launch();
        // Both requested permissions are refused, so the launch stops and shows the failure
        // dialog.
        answer(welcome, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        settle(4000);
        assertNull(started(welcome));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请失败", shadowOf(dialog).getTitle());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings;
        // The dialog's button queues several started-for-result intents; the loop skips to the one
        // opening the app details settings, and fails if none is queued.
        do {
            settings = shadowOf(welcome).getNextStartedActivityForResult();
        } while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction()));
        shadowOf(app()).grantPermissions("android.permission.READ_PHONE_STATE");
        // Back from settings with phone state granted, only location is asked again, and refusing
        // it still lets the launch reach the picker.
        shadowOf(welcome).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals("back from settings, asked again", new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                shadowOf(welcome).getLastRequestedPermission().requestedPermissions);
        answer(welcome, PackageManager.PERMISSION_DENIED);
        settle(4000);
        assertEquals(RecommendActivity.class.getName(), started(welcome));
    }

    /** The service phone and the phone's address are stored; signed out, Messages, Mine and posting ask for sign-in,
     *  which sends the address. */
    @Test
    public void mainShellSignedOut() throws Exception {
        backend();
        device();
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class));
        assertEquals("400-000-0000", UserSession.getTelephone());
        assertEquals(View.GONE, main.findViewById(R.id.tv_img).getVisibility());
        // Each tap is checked on its own because started drains the queue between taps.
        for (int id : new int[]{R.id.main_message_layout, R.id.main_mine_layout, R.id.tv_submit}) {
            tap(main.findViewById(id));
            assertEquals(loginOtherActivity.class.getName(), started(main));
        }
        assertTrue(main.findViewById(R.id.main_home_iv).isSelected());
        tap(main.findViewById(R.id.main_shopping_mall_layout));
        assertTrue(main.findViewById(R.id.main_shopping_mall_iv).isSelected());
        assertEquals("上海市黄浦区人民大道200号", UserSession.getAddress());
        signIn("13800000001");
        // The address stored at start-up is what the server records for the sign-in.
        assertEquals("上海市黄浦区人民大道200号", server.loginArea("13800000001"));
    }

    /** Signed in, the Mine tab opens, the unread badge shows, and a push payload selects its tab. */
    @Test
    public void mainShellSignedIn() throws Exception {
        backend();
        device();
        SignInTest.signInAs("13800000001");
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class));
        TextView badge = main.findViewById(R.id.tv_img);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge must show a positive number without a leading zero.
        assertTrue(badge.getText().toString().matches("[1-9][0-9]*"));
        tap(main.findViewById(R.id.main_mine_layout));
        assertNull(started(main));
        assertTrue(main.findViewById(R.id.main_mine_iv).isSelected());
        ActionExtraBean push = new ActionExtraBean();
        push.action = ActionExtraBean.ACTION_SHOP;
        // A push payload with the shop action opens the main screen on the shopping tab.
        MainActivity pushed = (MainActivity) start(new Intent(app(), MainActivity.class).putExtra("PUSH_MESSAGE", push));
        assertTrue(pushed.findViewById(R.id.main_shopping_mall_iv).isSelected());
    }
}
