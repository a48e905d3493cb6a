/*
 * Lets a user log in with a phone number and an SMS code, or through a WeChat, Weibo or QQ
 * account, over a looping background video drawn on a SurfaceView. Text watchers enable the
 * get-code and login buttons by length, and a requested code starts an RxJava countdown on the
 * resend label. Phone requests go through loginPresenter, which reports back through the
 * LoginViewInterface callbacks. Third-party logins run through ShareSDK: authorize() asks for the
 * user profile, the listener callbacks post Messages to shareHandler, and the handler builds the
 * payload on the main thread using platformType set by the click that began it.
 */
package com.velvarel.agent.activity;

import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velvarel.agent.AgentApp;
import com.velvarel.agent.R;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.CodeBean;
import com.velvarel.agent.entity.ErrorBean;
import com.velvarel.agent.nethttp.mvpinterface.LoginViewInterface;
import com.velvarel.agent.nethttp.mvppresenter.UserLoginPresenter;
import com.velvarel.agent.utils.CountdownTimer;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.utils.SpHelper;
import com.velvarel.agent.view.LoginVideo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * 第三方登录
 */

public class loginOtherActivity extends BaseMvpActivity implements SurfaceHolder.Callback, PlatformActionListener, LoginViewInterface {

    @BindView(R.id.video_view)
    LoginVideo videoview;
    @BindView(R.id.img_otherlogin_back)
    ImageView imgOtherloginBack;
    @BindView(R.id.text_ohter_xieyi)
    TextView textOhterXieyi;
    @BindView(R.id.img_weibologin)
    ImageView imgWeibologin;
    @BindView(R.id.img_wechatlogin)
    ImageView imgWechatlogin;
    @BindView(R.id.img_qqlogin)
    ImageView imgQqlogin;
    @BindView(R.id.edit_otherlogin_phone)
    EditText editOtherloginPhone;
    @BindView(R.id.img_otherlogin_del)
    ImageView imgOtherloginDel;
    @BindView(R.id.btn_otherlogin_getcode)
    Button btnOtherloginGetcode;
    @BindView(R.id.edit_otherlogin_code)
    EditText editOtherloginCode;
    @BindView(R.id.btn_otherlogin_login)
    Button btnOtherloginLogin;
    @BindView(R.id.text_otherlogin_getcode)
    TextView textOtherloginGetcode;
    @BindView(R.id.layout_other_code)
    RelativeLayout layoutOtherCode;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Surface the video is drawn on; the player is attached to it only once surfaceCreated fires.
     */
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Created and prepared in initVideo, paused and resumed with the activity, and released in
     * onDestroy, after which it must not be touched.
     */
    private MediaPlayer mediaPlayer;
    /**
     * "remember" preferences file; its "iphone" key is written by onSuccess and read by initViews
     * to prefill the phone field.
     */
    private SharedPreferences preferences;
    /**
     * Copied from the "type" intent extra and sent as "type" in the third-party payload; it is
     * null when the extra is absent.
     */
    String loginType = "";
    /**
     * From the "SKIP_TYPE" extra, default 0; when it is 1, both leaving and a successful login
     * open the main activity at index 0 before finishing.
     */
    private int skipType = 0;
    /**
     * Built in initViews; startCountdown does nothing while it is null.
     */
    private CountdownTimer countdownTimer;
    /**
     * Subscription of the running countdown, replaced on each start so only one updates the label.
     */
    private Disposable countdownDisposable;
    UserLoginPresenter loginPresenter;
    /**
     * 100 matches none of the 1, 2 or 3 branches in shareHandler, so no platform-specific keys are
     * added until a login button sets it.
     */
    int platformType = 100;//1微信 2微博 3qq

    @Override
    protected BasePresenter createPresenter() {
        // Delegating keeps loginPresenter, which requestCode, submitLogin and shareHandler call,
        // the same instance the base class receives.
        return createLoginPresenter();
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_login_other);
        // Binding must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this);
        initVideo();
        initViews();
    }

    //初始化播放视频
    private void initVideo() {
        surfaceView = findViewById(R.id.surfaceview);
        surfaceHolder = surfaceView.getHolder();
        // Registers this activity so surfaceCreated can hand the surface to the player.
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Reapplying the same params requests a new layout pass for the surface now that
                // the video is ready.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                surfaceView.setLayoutParams(layoutParams);
                // The guard avoids a second start when onResume has already started playback.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        });
        try {
            // A raw resource lives inside the APK, so the start offset and length are passed along
            // with the descriptor to read only the video's bytes.
            AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw.loginvideobg);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // Fills the surface while keeping the aspect ratio, cropping whatever overflows.
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.setLooping(true);
            // prepare() is synchronous and blocks the calling thread until the video is ready; an
            // IOException is only printed.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaching here, not in initVideo, waits until the surface actually exists.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // stop() only runs on a playing player; release() then frees it either way.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the background video when the activity returns to the foreground.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    //初始化控件
    private void initViews() {
        preferences = this.getSharedPreferences("remember", MODE_PRIVATE);
        String iphone = preferences.getString("iphone", null);
        if (iphone != null) {
            editOtherloginPhone.setText(iphone);
            editOtherloginPhone.setSelection(iphone.length());
        }
        // The prefilled text is set before the phone watcher is added, so the watcher never sees
        // it; this check applies the same 11-character rule by hand.
        if (editOtherloginPhone.getText().length() == 11) {
            btnOtherloginGetcode.setEnabled(true);
            btnOtherloginGetcode.setBackgroundResource(R.drawable.btn_loginl);
            btnOtherloginGetcode.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOtherloginGetcode.setEnabled(false);
            btnOtherloginGetcode.setBackgroundResource(R.drawable.btn_login_new);
            btnOtherloginGetcode.setTextColor(getResources().getColor(R.color.color_FF000000));
        }

        loginType = getIntent().getStringExtra("type");
        skipType = getIntent().getIntExtra("SKIP_TYPE", 0);

        // Underlines the agreement link text through the paint flags.
        textOhterXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Pushes the back button below the status bar by its height; the cast requires the
        // button's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgOtherloginBack.getLayoutParams();
        params.topMargin = UserSession.statusBarHeight;
        imgOtherloginBack.setLayoutParams(params);

        // Built with 60, matching the 60 shown by updateCountdown before the first tick.
        countdownTimer = new CountdownTimer(60, "");

        editOtherloginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().length() > 0) {
                    imgOtherloginDel.setVisibility(View.VISIBLE);
                    // Login is enabled only when the phone has 11 characters and the code has 4.
                    // Any other phone length, none included, disables both buttons.
                    if (s.toString().length() == 11) {
                        btnOtherloginGetcode.setEnabled(true);
                        btnOtherloginGetcode.setBackgroundResource(R.drawable.btn_loginl);
                        btnOtherloginGetcode.setTextColor(getResources().getColor(R.color.white));
                        // Reaching 11 characters enables login only if the code already holds 4,
                        // e.g. after the number is edited back to full length.
                        if (editOtherloginCode.getText().toString().length() == 4) {
                            btnOtherloginLogin.setEnabled(true);
                            btnOtherloginLogin.setBackgroundResource(R.drawable.btn_loginl);
                            btnOtherloginLogin.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            btnOtherloginLogin.setEnabled(false);
                            btnOtherloginLogin.setBackgroundResource(R.drawable.btn_login_new);
                            btnOtherloginLogin.setTextColor(getResources().getColor(R.color.color_FF000000));
                        }
                    } else {
                        disableLoginButtons();
                    }
                } else {
                    imgOtherloginDel.setVisibility(View.GONE);
                    // An empty number disables both buttons too.
                    disableLoginButtons();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Login starts disabled; the code watcher is attached after this, so nothing re-enables it
        // until the code field changes.
        btnOtherloginLogin.setEnabled(false);
        editOtherloginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks only the code length; the phone watcher re-evaluates the login button
                // whenever the number changes.
                if (s.toString().length() == 4) {
                    btnOtherloginLogin.setEnabled(true);
                    btnOtherloginLogin.setBackgroundResource(R.drawable.btn_loginl);
                    btnOtherloginLogin.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnOtherloginLogin.setEnabled(false);
                    btnOtherloginLogin.setBackgroundResource(R.drawable.btn_login_new);
                    btnOtherloginLogin.setTextColor(getResources().getColor(R.color.color_FF000000));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /** Both buttons off and greyed, for a phone number that isn't 11 characters, empty included. */
    private void disableLoginButtons() {
        btnOtherloginGetcode.setEnabled(false);
        btnOtherloginGetcode.setBackgroundResource(R.drawable.btn_login_new);
        btnOtherloginGetcode.setTextColor(getResources().getColor(R.color.color_FF000000));

        btnOtherloginLogin.setEnabled(false);
        btnOtherloginLogin.setBackgroundResource(R.drawable.btn_login_new);
        btnOtherloginLogin.setTextColor(getResources().getColor(R.color.color_FF000000));
    }

    /**
     * MVP的初始化
     */
    protected UserLoginPresenter createLoginPresenter() {
        loginPresenter = new UserLoginPresenter(this, this);
        return loginPresenter;
    }

    @OnClick({R.id.img_otherlogin_back, R.id.img_weibologin, R.id.img_wechatlogin, R.id.img_qqlogin, R.id.img_otherlogin_del, R.id.btn_otherlogin_getcode, R.id.btn_otherlogin_login, R.id.text_ohter_xieyi, R.id.text_otherlogin_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_otherlogin_getcode:
                // Shows the starting count at once, before the timer emits its first value.
                updateCountdown(60);
                startCountdown();
                requestCode();
                break;
            case R.id.img_otherlogin_back:

                // Coming from a screen that set SKIP_TYPE 1, the user is sent to the main
                // activity's first tab rather than back.
                if (skipType == 1) {
                    ActivityLauncher.startMainActivityWithIndex(context, 0);
                    // Subscribers on RxBus receive an ErrorBean when the user leaves this way.
                    RxBus.getInstance().post(new ErrorBean());
                }
                finish();
                break;
            case R.id.img_weibologin:
                // Set before authorizing because shareHandler reads it later, when the platform's
                // callback arrives.
                platformType = 2;
                //新浪微博
                loginWeibo();
                break;
            case R.id.img_wechatlogin:
                platformType = 1;
                loginWechat();
                break;
            case R.id.img_qqlogin:
                platformType = 3;
                //腾讯QQ
                loginQq();
                break;
            case R.id.img_otherlogin_del:
                // Clearing fires the phone watcher, which hides this icon and disables both
                // buttons.
                editOtherloginPhone.setText("");
                break;
            case R.id.btn_otherlogin_getcode:
                // The countdown begins as soon as the request is sent, before any server reply.
                imgOtherloginDel.setVisibility(View.GONE);
                updateCountdown(60);
                startCountdown();
                requestCode();
                break;
            case R.id.btn_otherlogin_login:
                submitLogin();
                break;
            case R.id.text_ohter_xieyi:
                // Opens the user agreement page in the in-app web view.
                ActivityLauncher.startMyWebViewActivity(context, "http://h5.agent.example/App/useragreement.html");
                break;

        }
    }

    /**
     * Sends the number with messageType "1" and an empty imageCode; e.g. a phone field holding 11
     * digits becomes {imageCode: "", messageType: "1", phoneNumber: those digits}.
     */
    private void requestCode() {
        Map<String, String> map = new HashMap<>();
        map.put("imageCode", "");
        map.put("messageType", "1");
        map.put("phoneNumber", editOtherloginPhone.getText().toString());
        loginPresenter.userCode(map);
    }

    private void submitLogin() {
        // Stored device id under "iou_deviceid", empty when absent; it is sent encoded as "imei"
        // alongside the raw deviceId below.
        String savedDeviceId = SpHelper.getInstance().get("iou_deviceid", "");
        Map<String, Object> map = new HashMap<>();
        map.put("channel", "");
        map.put("clientId", "");
        map.put("deviceId", DeviceUtils.getDeviceId(context));
        map.put("code", editOtherloginCode.getText().toString());
        map.put("inviteCode", "");
        map.put("loginArea", UserSession.getAddress());
        map.put("mobile", editOtherloginPhone.getText().toString());
        map.put("weChatOpenId", "");
        // The stored value must be a HashSet<String> for this cast; with nothing stored an empty
        // set is sent.
        map.put("attentionLabels", (HashSet<String>) SpHelper.getInstance().get("recommendId", new HashSet<String>()));
        // JPush registration id, sent so the account can be tied to this device's push channel.
        String registrationID = JPushInterface.getRegistrationID(this);
        map.put("registrationId", registrationID);
        map.put("imei", DeviceUtils.encodeValue(savedDeviceId));
        map.put("idfa", "");
        Log.e("jgid", "registrationid:" + registrationID);
        loginPresenter.userLogin(map);
    }

    /**
     * 快速登录
     */
    @Override
    public void onSuccess(int validationCodeId) {
        // Saves the number so initViews prefills it next time; commit() writes synchronously
        // before the activity finishes.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("iphone", editOtherloginPhone.getText().toString());
        editor.commit();

        // Other screens listening on RxBus for "Refresh" are told the login state changed.
        RxBus.getInstance().post("Refresh");
        if (skipType == 1) {
            ActivityLauncher.startMainActivityWithIndex(context, 0);
        }
        finish();
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.showToast(context, msg);
    }

    @Override
    public void onCodeSuccess(CodeBean codeBean) {
        // Swaps the get-code button for the code entry row and the login button.
        btnOtherloginGetcode.setVisibility(View.GONE);
        layoutOtherCode.setVisibility(View.VISIBLE);
        btnOtherloginLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessOtherlogin() {
        // Same exit path as onSuccess, except the phone number is not saved.
        RxBus.getInstance().post("Refresh");
        if (skipType == 1) {
            ActivityLauncher.startMainActivityWithIndex(context, 0);
        }
        finish();
    }

    /**
     * 微博登录
     */
    private void loginWeibo() {
        // Weibo has no installed-client check here, unlike WeChat and QQ.
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(this);
        sina.SSOSetting(false);
        authorize(sina);

    }

    /**
     * 微信登录
     */
    private void loginWechat() {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(this);
        weChat.SSOSetting(false);
        // Without the client app installed, a toast is shown and no authorization starts.
        if (!weChat.isClientValid()) {
            ToastHelper.showToast(context, "微信未安装,请先安装微信");
            return;
        }
        authorize(weChat);

    }

    /**
     * QQ登录
     */
    private void loginQq() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.SSOSetting(false);
        if (!qq.isClientValid()) {
            ToastHelper.showToast(context, "QQ未安装,请先安装QQ");
            return;
        }
        authorize(qq);

    }

    /**
     * 授权
     *
     * @param plat
     */
    private void authorize(Platform plat) {
        // A null platform leaves the screen unchanged.
        if (plat == null) {
            return;
        }
        // Removing a still-valid authorization forces a fresh one, so the profile read afterwards
        // belongs to the account just chosen.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        // Requests the user's profile; the outcome arrives through the onComplete, onError or
        // onCancel listener set by the caller.
        plat.showUser(null);
    }

    /**
     * 用来回调的Handler
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // From onComplete; msg.obj holds the authorized Platform.
                case 1:
                    String nickName;
                    String headPortrait;
                    Platform platform = (Platform) msg.obj;
                    // Id, name and icon come from the platform's stored account data after
                    // authorization.
                    String id = platform.getDb().getUserId();
                    nickName = platform.getDb().getUserName();
                    headPortrait = platform.getDb().getUserIcon();

                    Map<String, Object> params = new HashMap<>();
                    //微信
                    if (platformType == 1) {
                        params.put("wechatOpenId", id);
                        params.put("wechatNickName", nickName);
                     //微博
                    } else if (platformType == 2) {
                        params.put("weiboOpenId", id);
                        params.put("weiboNickName", nickName);
                   //qq
                    } else if (platformType == 3) {
                        params.put("qqOpenId", id);
                        params.put("qqNickName", nickName);
                    }
                    params.put("nickName", nickName);
                    params.put("headPortrait", headPortrait);
                    params.put("type", loginType);
                    String savedDeviceId = SpHelper.getInstance().get("iou_deviceid", "");
                    params.put("attentionLabels", (HashSet<String>) SpHelper.getInstance().get("recommendId", new HashSet<String>()));
                    // The application context is used here, giving the same registration id as
                    // submitLogin.
                    params.put("registrationId", JPushInterface.getRegistrationID(AgentApp.getInstance().getApplicationContext()));
                    params.put("loginArea", UserSession.getAddress());
                    params.put("imei", DeviceUtils.encodeValue(savedDeviceId));
                    params.put("idfa", "");
                    loginPresenter.otherlogin(params);
                    break;
                // From onError: authorization failed.
                case 2:
                    ToastHelper.showToast(context, "授权失败");
                    break;
                // From onCancel: the user cancelled authorization.
                case 3:
                    ToastHelper.showToast(context, "取消授权");
                    break;
            }
        }
    };


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Message.obtain reuses a pooled message; what 1 is the success case in shareHandler.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = platform;
        shareHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = platform;
        shareHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = platform;
        shareHandler.sendMessage(msg);
    }

    private void startCountdown() {
        // Ending a still-running countdown keeps two subscriptions from writing to the same label.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (countdownTimer != null) {
            // Blocks another tap on the label while the countdown runs.
            textOtherloginGetcode.setEnabled(false);
            // Emissions are moved to the main thread because tick updates views.
            countdownDisposable = countdownTimer.countdown(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            tick(aLong);
                        }

                        public void tick(Long time) throws Exception {
                            textOtherloginGetcode.setEnabled(false);
                            updateCountdown(time);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            fail(throwable);
                        }

                        // An error ends the stream without running the completion action, so the
                        // label keeps its last text and stays disabled.
                        public void fail(Throwable throwable) throws Exception {
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // On completion the label switches to resend text and can be tapped
                            // again.
                            textOtherloginGetcode.setText("重新发送");
                            textOtherloginGetcode.setEnabled(true);
                            textOtherloginGetcode.setTextColor(getResources().getColor(R.color.white));
                        }
                    });
        }
    }


    private void updateCountdown(long time) {
        // Zero or negative values leave the label as it is; completion text is set by
        // startCountdown instead.
        if (time > 0) {

            String timeStr;
            // For time 60 this yields "<FONT COLOR='#ffffff'>60s</FONT>", shown after
            // Html.fromHtml as the resend text with a white "60s" in brackets.
            timeStr = String.format(Locale.getDefault(), "<FONT COLOR='#ffffff'>%ss</FONT>", String.valueOf(time));
            textOtherloginGetcode.setText(Html.fromHtml("重新获取(" + timeStr + ")"));
            textOtherloginGetcode.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
