/*
 * Robolectric tests that walk a user through the app's sign-in flows: SMS sign-in and its
 * failures, the two-step phone-then-code screens, WeChat sign-in with a later phone binding, token
 * expiry, logging out, and binding or unbinding accounts. The static helpers here sit on
 * AppLauncher's backend(), device(), start(), tap() and settle(). They type into views, read texts
 * and dialogs, and take the SMS code the backend logged. Each test calls backend() and device()
 * before anything else, so its server and device state come from those calls and not from an
 * earlier test. Activities the tests open themselves are destroyed by hand through their
 * controllers.
 */
package com.velvarel.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvarel.agent.activity.AccountNumberSettingActivity;
import com.velvarel.agent.activity.BindPhoneActivity;
import com.velvarel.agent.activity.BindinghintActivity;
import com.velvarel.agent.activity.LoginAndRegistActivity;
import com.velvarel.agent.activity.LogincheckActivity;
import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.activity.SettingActivity;
import com.velvarel.agent.activity.loginOtherActivity;
import com.velvarel.agent.common.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static com.velvarel.agent.LaunchTest.app;
import static com.velvarel.agent.LaunchTest.started;
import static launcher.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Reads the code the backend recorded for the phone, so it only works after a get-code tap for
     * that number. server is set only by backend() when backend.url is unset; otherwise this reads
     * whatever server holds.
     */
    static String smsCode(String phone) {
        return server.lastSmsCode(phone);
    }

    /** Starts the activity as Android would; the controller lets the test end it once it finished, as Android does. */
    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) throws Exception {
        // setup() runs create, start and resume. The controller is not added to AppLauncher's
        // running list, so settle() never destroys it; the caller ends it with
        // pause().stop().destroy().
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // 1500 ms is 30 rounds of 50 ms looper time in settle(), which gives the screen's first
        // requests time to answer.
        settle(1500);
        return c;
    }

    /** The intent the activity started last (the one the user goes on to). */
    static Intent next(Activity from) {
        Intent last = null;
        // Each call removes an intent from the shadow's queue, so this empties it. A later call
        // only sees activities started after this one, and an empty queue gives null.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The dialog shown last that holds the view, or null. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog back, skipping ones already dismissed, so the most
        // recent live dialog holding the view wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps a button of the dialog shown last that holds it. */
    static void tapDialog(int id) {
        // dialogWith gives null when no showing dialog holds the id, and this call then throws a
        // NullPointerException.
        tap(dialogWith(id).findViewById(id));
        settle(1000);
    }

    /** The user signs in with phone number and SMS code on the one-screen sign-in. */
    static void login(Activity login, String phone) throws Exception {
        type(login, R.id.edit_otherlogin_phone, phone);
        tap(login.findViewById(R.id.btn_otherlogin_getcode));
        // The code must be read after the get-code tap, since smsCode returns what the backend
        // logged for that request.
        type(login, R.id.edit_otherlogin_code, smsCode(phone));
        tap(login.findViewById(R.id.btn_otherlogin_login));
        settle(1000);
    }

    /** Signs in on the sign-in screen, which Android then destroys (its background video stops). */
    static void signInAs(String phone) throws Exception {
        ActivityController<loginOtherActivity> c = open(loginOtherActivity.class, null);
        login(c.get(), phone);
        // The sign-in activity may already be finishing; destroying it here ends its lifecycle,
        // because settle() does not track it.
        c.pause().stop().destroy();
    }

    /** Mine asks a signed-out user to sign in; phone and SMS code sign in, and Mine then opens. */
    @Test
    public void signInWithSmsCode() throws Exception {
        backend();
        device();
        // start() settles for 4000 ms before returning, so the main screen's startup requests have
        // run.
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class));
        tap(main.findViewById(R.id.main_mine_layout));
        // next(main) takes the intent the Mine tap started, and the sign-in screen is opened with
        // it so it sees the same extras.
        ActivityController<loginOtherActivity> c = open(loginOtherActivity.class, next(main));
        loginOtherActivity login = c.get();
        View getCode = login.findViewById(R.id.btn_otherlogin_getcode), signIn = login.findViewById(R.id.btn_otherlogin_login);
        // Ten digits keep get-code disabled; the eleven-digit number on the next line enables it.
        type(login, R.id.edit_otherlogin_phone, "1380000000");
        assertFalse(getCode.isEnabled());
        type(login, R.id.edit_otherlogin_phone, "13800000001");
        assertTrue(getCode.isEnabled());
        // The delete icon clears the number field, and get-code follows the field back to
        // disabled.
        tap(login.findViewById(R.id.img_otherlogin_del));
        assertFalse("an emptied number disables get-code", getCode.isEnabled());
        type(login, R.id.edit_otherlogin_phone, "13800000001");
        tap(getCode);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_other_code).getVisibility());
        // The button text becomes a countdown, checked only for its form: the fixed prefix
        // followed by a number of seconds in parentheses.
        assertTrue(text(login, R.id.text_otherlogin_getcode).matches("重新获取\\(\\d+s\\)"));
        // A three-digit code is too short, so sign-in stays disabled until the real code is typed.
        type(login, R.id.edit_otherlogin_code, "123");
        assertFalse(signIn.isEnabled());
        type(login, R.id.edit_otherlogin_code, smsCode("13800000001"));
        tap(signIn);
        settle(1000);
        assertTrue(login.isFinishing());
        assertTrue(UserSession.isLoggedIn());
        // The signed-in number is kept in the "remember" preferences under "iphone".
        assertEquals("13800000001", app().getSharedPreferences("remember", 0).getString("iphone", null));
        c.pause().stop().destroy();
        tap(main.findViewById(R.id.main_mine_layout));
        assertNull(next(main));
        assertTrue(main.findViewById(R.id.main_mine_iv).isSelected());
    }

    /** A wrong code or a number the backend refuses is told to the user; no session. */
    @Test
    public void signInFailures() throws Exception {
        backend();
        device();
        ActivityController<loginOtherActivity> c = open(loginOtherActivity.class, null);
        loginOtherActivity login = c.get();
        // A letter in the number makes get-code show the error toast, and the code row stays
        // hidden.
        type(login, R.id.edit_otherlogin_phone, "1380000000x");
        tap(login.findViewById(R.id.btn_otherlogin_getcode));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.layout_other_code).getVisibility());
        type(login, R.id.edit_otherlogin_phone, "13800000001");
        tap(login.findViewById(R.id.btn_otherlogin_getcode));
        String code = smsCode("13800000001");
        // Chooses a code that surely differs from the real one: if the backend sent 1234 the test
        // types 4321, otherwise 1234.
        type(login, R.id.edit_otherlogin_code, code.equals("1234") ? "4321" : "1234");
        tap(login.findViewById(R.id.btn_otherlogin_login));
        settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // On a wrong code the screen stays open and no session is made.
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        c.pause().stop().destroy();
    }

    /** Phone, then the code screen (no caller in the app: LoginAndRegistActivity is started here as its own entry). */
    @Test
    public void twoStepSignIn() throws Exception {
        backend();
        device();
        ActivityController<LoginAndRegistActivity> first = open(LoginAndRegistActivity.class, null);
        View sendCode = first.get().findViewById(R.id.btn_code);
        // With an empty phone field the send-code button starts disabled.
        assertFalse(sendCode.isEnabled());
        type(first.get(), R.id.edittext_phone, "13900000009");
        tap(sendCode);
        settle(1000);
        // The code screen is started for a result, so it is taken from the for-result queue, not
        // from next().
        ShadowActivity.IntentForResult step2 = shadowOf(first.get()).getNextStartedActivityForResult();
        assertEquals(LogincheckActivity.class.getName(), step2.intent.getComponent().getClassName());
        ActivityController<LogincheckActivity> second = open(LogincheckActivity.class, step2.intent);
        LogincheckActivity check = second.get();
        assertEquals("验证码已发送到13900000009", text(check, R.id.text_phone));
        // Right after the code screen opens, its get-code button is disabled.
        assertFalse(check.findViewById(R.id.btn_getcode).isEnabled());
        type(check, R.id.edit_code, "123");
        assertFalse(check.findViewById(R.id.btn_check).isEnabled());
        type(check, R.id.edit_code, smsCode("13900000009"));
        tap(check.findViewById(R.id.btn_check));
        settle(1000);
        assertTrue(check.isFinishing());
        assertEquals(1, shadowOf(check).getResultCode());
        assertEquals("13900000009", UserSession.getPhone());
        // Robolectric does not pass the result between separately built activities. receiveResult
        // delivers it to the first screen's onActivityResult, which then finishes.
        shadowOf(first.get()).receiveResult(step2.intent, 1, null);
        assertTrue(first.get().isFinishing());
    }

    /** The service phone from the global settings, in the dialog and in the dialer. */
    @Test
    public void callCustomerService() throws Exception {
        backend();
        device();
        // The main screen is started and settled before the check screen opens.
        start(new Intent(app(), MainActivity.class));
        // The check screen is opened without an intent, so the service phone it shows comes from
        // the app, not from extras. Its controller is not kept and the activity is never
        // destroyed.
        LogincheckActivity check = open(LogincheckActivity.class, null).get();
        assertEquals("客服电话: 400-000-0000", text(check, R.id.text_phone1));
        tap(check.findViewById(R.id.text_phone1));
        Dialog dialog = dialogWith(R.id.tv_call_num);
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.tv_call_num)).getText().toString());
        tap(dialog.findViewById(R.id.tv_call));
        // ACTION_DIAL only opens the dialer with the number filled in; the tel: URI carries the
        // number.
        Intent dial = next(check);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /** A WeChat sign-in makes an account without a phone; the user binds one in the account bindings. */
    @Test
    public void weChatSignInThenBindPhone() throws Exception {
        backend();
        device();
        ActivityController<loginOtherActivity> c = open(loginOtherActivity.class, null);
        // Calls the share SDK's cancel callback directly with the WeChat platform, as the SDK
        // would after a cancelled authorization, and expects the cancel toast.
        c.get().onCancel(ShareSDK.getPlatform(Wechat.NAME), 8);
        settle(300);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        // A WeChat sign-in needs no phone, so it finishes the screen at once and leaves the
        // account without a bound phone.
        tap(c.get().findViewById(R.id.img_wechatlogin));
        settle(1000);
        assertTrue(c.get().isFinishing());
        assertTrue(UserSession.isLoggedIn());
        c.pause().stop().destroy();
        ActivityController<AccountNumberSettingActivity> accounts = open(AccountNumberSettingActivity.class, null);
        // With no phone bound, the phone status shows the unbound text and the WeChat status shows
        // the platform nickname.
        assertEquals("未绑定", text(accounts.get(), R.id.text_phone_status));
        assertEquals("Wechat用户", text(accounts.get(), R.id.text_wechat_status));
        tap(accounts.get().findViewById(R.id.layout_phone));
        BindPhoneActivity bind = open(BindPhoneActivity.class, next(accounts.get())).get();
        View getCode = bind.findViewById(R.id.btn_bingphone_getcode), submit = bind.findViewById(R.id.btn_bingphone_submit);
        type(bind, R.id.edit_bingphone_phone, "1390000000");
        assertFalse(getCode.isEnabled());
        type(bind, R.id.edit_bingphone_phone, "13900000008");
        tap(getCode);
        type(bind, R.id.edit_bingphone_code, "123");
        assertFalse(submit.isEnabled());
        type(bind, R.id.edit_bingphone_code, smsCode("13900000008"));
        tap(submit);
        settle(1000);
        assertTrue(bind.isFinishing());
        assertEquals("13900000008", UserSession.getPhone());
        // pause().resume() runs onResume again, which makes the bindings screen reload its
        // statuses; settle lets that request answer.
        accounts.pause().resume();
        settle(1000);
        assertEquals("13900000008", text(accounts.get(), R.id.text_phone_status));
    }

    /** A token the backend no longer knows brings the notice, clears the session and leads to sign-in. */
    @Test
    public void signInAgainAfterTokenExpires() throws Exception {
        backend();
        device();
        signInAs("13800000001");
        // Replaces the stored token with one the backend does not know, so the next authorized
        // request is refused.
        UserSession.setToken("expired-token");
        // The main screen's requests during start()'s settle get the refusal, which brings the
        // notice and clears the session.
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class));
        Dialog notice = dialogWith(R.id.txt_msg);
        assertEquals("授权过期，请重新登录！", ((TextView) notice.findViewById(R.id.txt_msg)).getText().toString());
        assertFalse(UserSession.isLoggedIn());
        // The notice's btn_neg button leads to sign-in, with "skipError" as the type extra.
        tap(notice.findViewById(R.id.btn_neg));
        Intent relogin = next(main);
        assertEquals(loginOtherActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals("skipError", relogin.getStringExtra("type"));
        ActivityController<loginOtherActivity> back = open(loginOtherActivity.class, relogin);
        // Backing out of this sign-in starts an activity with index "0"; the screen is then
        // destroyed by hand.
        tap(back.get().findViewById(R.id.img_otherlogin_back));
        assertEquals("0", next(back.get()).getStringExtra("index"));
        back.pause().stop().destroy();
        // The same relogin intent is opened again, now to sign in instead of backing out.
        ActivityController<loginOtherActivity> again = open(loginOtherActivity.class, relogin);
        login(again.get(), "13800000001");
        assertTrue(UserSession.isLoggedIn());
        // A sign-in reached from the expiry notice also ends by starting an activity with index
        // "0".
        assertEquals("0", next(again.get()).getStringExtra("index"));
        again.pause().stop().destroy();
    }

    /** Mine, Settings, log out and confirm: the session ends and the main screen opens. */
    @Test
    public void logOut() throws Exception {
        backend();
        device();
        signInAs("13800000001");
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class));
        tap(main.findViewById(R.id.main_mine_layout));
        tap(main.findViewById(R.id.img_relative_setting));
        SettingActivity settings = open(SettingActivity.class, next(main)).get();
        tap(settings.findViewById(R.id.tv_login_out));
        // The log-out tap shows a confirmation dialog, and the session ends only after its
        // btn_sure is tapped.
        tapDialog(R.id.btn_sure);
        assertFalse(UserSession.isLoggedIn());
        // started() is from LaunchTest; its result is compared with the main activity's class
        // name.
        assertEquals(MainActivity.class.getName(), started(settings));
        assertTrue(settings.isFinishing());
    }

    /** The bindings from Settings; one is unbound, the last one is kept. */
    @Test
    public void seeAndUnbindAccounts() throws Exception {
        backend();
        device();
        // For this number the backend also holds a WeChat binding, which the bindings screen shows
        // by its nickname.
        signInAs("13800000002");
        SettingActivity settings = open(SettingActivity.class, null).get();
        tap(settings.findViewById(R.id.layout_account_number_setting));
        AccountNumberSettingActivity accounts = open(AccountNumberSettingActivity.class, next(settings)).get();
        assertEquals("13800000002", text(accounts, R.id.text_phone_status));
        assertEquals("绿洲", text(accounts, R.id.text_wechat_status));
        assertEquals("未绑定", text(accounts, R.id.text_qq_status));
        // Tapping a bound entry and confirming the dialog unbinds it.
        tap(accounts.findViewById(R.id.layout_wechat));
        tapDialog(R.id.btn_sure);
        assertEquals("未绑定", text(accounts, R.id.text_wechat_status));
        // The phone is now the only binding left, so the unbind is refused with a toast and the
        // status keeps the number.
        tap(accounts.findViewById(R.id.layout_phone));
        tapDialog(R.id.btn_sure);
        assertEquals("解绑失败，请至少保留一个绑定信息", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000002", text(accounts, R.id.text_phone_status));
    }

    /** Weibo binds at once; a WeChat account another user holds binds after the confirmation. */
    @Test
    public void bindPlatformAccounts() throws Exception {
        backend();
        device();
        // A WeChat sign-in first creates a separate account that holds the WeChat account. That is
        // why binding WeChat to the phone user later needs the confirmation screen.
        ActivityController<loginOtherActivity> c = open(loginOtherActivity.class, null);
        tap(c.get().findViewById(R.id.img_wechatlogin));
        settle(1000);
        c.pause().stop().destroy();
        // Switches the session to the phone user, who has no WeChat or Weibo binding.
        signInAs("13800000001");
        ActivityController<AccountNumberSettingActivity> accounts = open(AccountNumberSettingActivity.class, null);
        // Weibo belongs to no other user, so it binds right away and shows its platform nickname.
        tap(accounts.get().findViewById(R.id.layout_weibo));
        settle(1000);
        assertEquals("SinaWeibo用户", text(accounts.get(), R.id.text_weibo_status));
        // WeChat is held by the earlier account, so the tap starts the binding-hint screen instead
        // of binding.
        tap(accounts.get().findViewById(R.id.layout_wechat));
        settle(1000);
        BindinghintActivity hint = open(BindinghintActivity.class, next(accounts.get())).get();
        assertEquals("是否将微信账号 \u201cWechat用户\u201d 绑至当前登录账号", text(hint, R.id.text_explain));
        assertEquals("Wechat用户", text(hint, R.id.text_bindingNickName));
        tap(hint.findViewById(R.id.btn_hint_sure));
        // Binding needs two confirmations, the hint screen's button and then the dialog's
        // btn_sure; after both the hint screen finishes.
        tapDialog(R.id.btn_sure);
        assertTrue(hint.isFinishing());
        accounts.pause().resume();
        settle(1000);
        assertEquals("Wechat用户", text(accounts.get(), R.id.text_wechat_status));
    }

    /** A phone number another user holds is bound after the confirmation. */
    @Test
    public void bindPhoneHeldByAnotherUser() throws Exception {
        backend();
        device();
        signInAs("13800000001");
        BindPhoneActivity bind = open(BindPhoneActivity.class, null).get();
        // This number is held by another user, so submitting it leads to the binding-hint screen
        // instead of binding at once.
        type(bind, R.id.edit_bingphone_phone, "13800000003");
        tap(bind.findViewById(R.id.btn_bingphone_getcode));
        type(bind, R.id.edit_bingphone_code, smsCode("13800000003"));
        tap(bind.findViewById(R.id.btn_bingphone_submit));
        settle(1000);
        BindinghintActivity hint = open(BindinghintActivity.class, next(bind)).get();
        assertEquals("是否将手机账号 \u201c13800000003\u201d 绑至当前登录账号", text(hint, R.id.text_explain));
        tap(hint.findViewById(R.id.btn_hint_sure));
        tapDialog(R.id.btn_sure);
        assertTrue(hint.isFinishing());
        // After the confirmations the session's phone is the newly bound number.
        assertEquals("13800000003", UserSession.getPhone());
    }
}
