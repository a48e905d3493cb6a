/*
 * Runs the second step of a phone login. It shows where the SMS code was sent, lets the user type
 * a four-character code, and sends that code with the phone number and device details to a
 * UserLoginPresenter. initView reads the phone, an optional prefilled code and a type flag from
 * the launching intent, then starts a resend countdown on the get-code button. The presenter
 * answers through onSuccess, onFailure and onCodeSuccess. onSuccess saves the phone to
 * preferences, posts a refresh event on RxBus, then either opens the main screen or returns result
 * 1. The countdown subscription is replaced on each restart and disposed in onDestroy.
 */
package com.velvarel.agent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.CodeBean;
import com.velvarel.agent.nethttp.mvpinterface.LoginViewInterface;
import com.velvarel.agent.nethttp.mvppresenter.UserLoginPresenter;
import com.velvarel.agent.utils.CountdownTimer;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.utils.SpHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

public class LogincheckActivity extends BaseMvpActivity implements LoginViewInterface {

    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.img_check_back)
    ImageView imgCheckBack;
    @BindView(R.id.layout_topcheck)
    LinearLayout layoutTopcheck;
    @BindView(R.id.activity_logincheck)
    LinearLayout activityLogincheck;
    @BindView(R.id.text_agreementcheck)
    TextView textAgreementcheck;
    @BindView(R.id.text_phone1)
    TextView textPhone1;
    private CountdownTimer countdownTimer;
    /**
     * Holds the current countdown so a restart or onDestroy can cancel it; null until
     * startCountdown first runs.
     */
    private Disposable countdownSubscription;
    String phone = "";
    String code = "";
    Boolean isRegister = false;
    private SharedPreferences prefs;
    /**
     * Null when the intent carries no "type" extra; onSuccess checks only whether it is null to
     * choose how the screen exits.
     */
    String type = "";

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏字体颜色，黑色
        setContentView(R.layout.activity_logincheck);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = this.getIntent().getStringExtra("type");
        // onSuccess writes the phone number here under "iphone".
        prefs = getSharedPreferences("remember", MODE_PRIVATE);
        textPhone1.setText("客服电话: " + UserSession.getTelephone());
        // Starts disabled; the watcher added below enables it only while the field holds exactly
        // four characters.
        btnCheck.setEnabled(false);
        phone = this.getIntent().getStringExtra("phone");
        if (phone != null) {
            textPhone.setText("验证码已发送到" + phone);
        }
        countdownTimer = new CountdownTimer(60, "");
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly four enables the button and swaps its background, so
                // three characters or a pasted five-character string both leave it disabled.
                if (s.toString().length() == 4) {
                    btnCheck.setEnabled(true);
                    btnCheck.setBackgroundResource(R.drawable.btn_loginl);
                } else {
                    btnCheck.setEnabled(false);
                    btnCheck.setBackgroundResource(R.drawable.btn_login);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is registered before this prefill, so setText here fires onTextChanged and a
        // four-character code arrives with the check button already enabled.
        code = this.getIntent().getStringExtra("code");
        if (code != null) {
            editCode.setText(code);
            // Puts the cursor after the prefilled text so typing continues at the end.
            editCode.setSelection(code.length());
        }
        isRegister = this.getIntent().getBooleanExtra("isRegister", false);
        // Writes 60 into the label at once, so the button reads "(60s)" before the timer emits its
        // first value.
        showCountdown(60);
        startCountdown();
    }

    /**
     * loginPresenter is assigned only here. requestVerifyCode and login both call it, so they rely on
     * this having run.
     */
    protected UserLoginPresenter initPresenter() {
        loginPresenter = new UserLoginPresenter(this, this);
        return loginPresenter;
    }

    UserLoginPresenter loginPresenter;

    @Override
    public void onSuccess(int code) {
        // Re-enables the resend button that login disabled while the request was pending.
        btnGetcode.setEnabled(true);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("iphone", phone);
        editor.commit();
        //登录后刷新，
        RxBus.getInstance().post("Refresh");
        // With a type extra the user is sent to the main screen at index 0; without one the caller
        // gets result 1 instead.
        if (type != null) {
            ActivityLauncher.startMainActivityWithIndex(context, 0);
            finish();
        } else {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen started with request code 101 that finishes with result 2 is passed on to
        // this screen's caller as result 1.
        if (requestCode == 101) {
            if (resultCode == 2) {
                setResult(1);
                finish();
            }
        }
    }

    @Override
    public void onFailure(String failure) {
        // Undoes the disable from login so the user can ask for a new code after a failed attempt.
        btnGetcode.setEnabled(true);
        ToastHelper.showToast(context, failure);
    }

    @Override
    public void onCodeSuccess(CodeBean codeBean) {
        String code = codeBean.verifyCode;

    }

    private void requestVerifyCode() {
        Map<String, String> params = new HashMap<String, String>();
        // The image code is sent empty and the message type is fixed at "1"; phone comes from the
        // intent and is null if that extra was missing.
        params.put("imageCode", "");
        params.put("messageType", "1");
        params.put("phoneNumber", phone);
        loginPresenter.userCode(params);
    }

    @OnClick({R.id.img_check_back, R.id.btn_check, R.id.btn_getcode, R.id.text_agreementcheck, R.id.text_phone1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_check_back:
                finish();
                break;
            case R.id.btn_check:
                login();
                break;
            case R.id.btn_getcode:
                // The countdown is restarted before the request is sent, and startCountdown
                // disables the button at once, so repeated taps cannot fire several requests.
                showCountdown(60);
                startCountdown();
                requestVerifyCode();
                break;
            case R.id.text_agreementcheck:
                ActivityLauncher.startMyWebViewActivity(context, "http://h5.example/App/useragreement.html");
                break;
            case R.id.text_phone1:
                // Builds a call dialog each time; its two buttons share one listener that branches
                // on the clicked view's id.
                final Dialog dialog = new Dialog(context, R.style.my_dialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setContentView(R.layout.dialog_service_call);
                TextView tvPhone = dialog.findViewById(R.id.tv_call_num);
                // Falls back to the string resource when the session holds no telephone number;
                // the dial intent below uses the same fallback.
                if (UserSession.getTelephone() != null) {
                    tvPhone.setText(UserSession.getTelephone());
                } else {
                    tvPhone.setText(getResources().getString(R.string.text_phone1));
                }
                dialog.show();
                VdsAgent.showDialog(dialog);
                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        switch (v.getId()) {
                            case R.id.tv_call:
                                Intent intent = new Intent(Intent.ACTION_DIAL); // 拨号
                                if (UserSession.getTelephone() != null) {
                                    intent.setData(Uri.parse("tel:" + UserSession.getTelephone()));
                                } else {
                                    intent.setData(Uri.parse("tel:" + getResources().getString(R.string.text_phone1)));
                                }
                                context.startActivity(intent);
                                dialog.dismiss();
                                break;
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                Window window = dialog.getWindow();
                window.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
                window.findViewById(R.id.tv_call).setOnClickListener(onClickListener);
                break;
        }
    }

    private void login() {
        // Kept disabled while the login is in flight; both onSuccess and onFailure turn it back
        // on.
        btnGetcode.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("channel", "");
        params.put("clientId", "");
        params.put("deviceId", DeviceUtils.getDeviceId(context));
        params.put("code", editCode.getText().toString());
        params.put("inviteCode", "");
        params.put("loginArea", UserSession.getAddress());
        params.put("mobile", phone);
        params.put("weChatOpenId", "");
        // Saved labels are sent under "attentionLabels"; when none are stored, an empty set is
        // sent.
        params.put("attentionLabels", SpHelper.getInstance().get("recommendId", new HashSet<String>()));
        loginPresenter.userLogin(params);
    }

    private void startCountdown() {
        // Disposes any running countdown first, so two timers never update the same button.
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
        if (countdownTimer != null) {
            btnGetcode.setEnabled(false);
            countdownSubscription = countdownTimer.countdown(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onTick((Long) o);
                        }

                        public void onTick(Long value) throws Exception {
                            // Disabled again on every tick, so an onFailure that re-enables the
                            // button mid-countdown only lasts until the next tick.
                            btnGetcode.setEnabled(false);
                            showCountdown(value);
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onError((Throwable) o);
                        }

                        public void onError(Throwable e) throws Exception {

                        }
                    }, new Action() {
                        // Runs when the countdown completes; RxJava does not call it after the
                        // subscription is disposed, so a restart or onDestroy skips it.
                        @Override
                        public void run() throws Exception {
                            //按钮可以点击状态
                            btnGetcode.setText("重新发送");
                            btnGetcode.setEnabled(true);
                            btnGetcode.setTextColor(Color.parseColor("#FF5A6D"));
                        }
                    });
        }
    }

    private void showCountdown(long value) {
        // Zero or negative values leave the label unchanged; for 60 the text becomes "(60s)重新获取"
        // with the seconds in a grey font tag.
        if (value > 0) {
            String timeStr = String.format(Locale.getDefault(),
                    "<FONT COLOR='#A7A7A7'>%ss</FONT>", String.valueOf(value));
            //显示倒计时文字
            btnGetcode.setText(Html.fromHtml("(" + timeStr + ")" + "重新获取"));
            btnGetcode.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onSuccessOtherlogin() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch this activity's views after it is
        // destroyed.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
    }
}
