/*
 * Lets the user bind a phone number with an SMS code. Two text watchers gate the buttons: get-code
 * is enabled only while the phone field holds exactly 11 characters, and submit only while the
 * code field holds exactly 4. Pressing get-code does three things: it paints a 60-second label,
 * starts an Rx countdown, and asks the presenter to send a code. The countdown's subscription sits
 * in countdownDisposable until a new press or onDestroy disposes it. Submit sends the phone and
 * code, and onSuccessBind either hands off to BindinghintActivity when the reply carries a bean,
 * or stores the phone and posts a refresh event.
 */
package com.velvarel.agent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarel.agent.R;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.AccountNumberBean;
import com.velvarel.agent.entity.BindingBean;
import com.velvarel.agent.nethttp.mvpinterface.AccountNumberInterface;
import com.velvarel.agent.nethttp.mvppresenter.AccountNumberPresenter;
import com.velvarel.agent.utils.CountdownTimer;
import com.velvarel.agent.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//绑定手机号
public class BindPhoneActivity extends BaseMvpActivity implements AccountNumberInterface {

    /**
     * Filled by BindPhoneActivity_ViewBinding during ButterKnife.bind in onCreate and set back to
     * null by its unbind, so these view fields are null before binding and after unbinding.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_bingphone_phone)
    EditText editBingphonePhone;
    @BindView(R.id.edit_bingphone_code)
    EditText editBingphoneCode;
    @BindView(R.id.btn_bingphone_getcode)
    Button btnBingphoneGetcode;
    @BindView(R.id.btn_bingphone_submit)
    Button btnBingphoneSubmit;
    /**
     * Assigned in createPresenter and used by requestBindingCode and submitBinding; the presenter
     * answers through the AccountNumberInterface callbacks below.
     */
    AccountNumberPresenter accountNumberPresenter;
    /**
     * Subscription of the running countdown, or null before the first get-code press.
     */
    private Disposable countdownDisposable;
    /**
     * Created in initView; startCountdown does nothing while it is null.
     */
    private CountdownTimer countdownTimer;

    /**
     * The presenter is also kept in accountNumberPresenter, so the request methods below can use its concrete
     * type.
     */
    @Override
    protected AccountNumberPresenter createPresenter() {
        accountNumberPresenter = new AccountNumberPresenter(this, this.context);
        return accountNumberPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Binding has to follow setContentView so the views exist, and must come before initView,
        // which writes to the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("绑定手机号");
        countdownTimer = new CountdownTimer(60, "");
        // Starts disabled so no code can be requested before the phone watcher sees 11 characters.
        btnBingphoneGetcode.setEnabled(false);
        editBingphonePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the length is checked, not whether the characters are digits: any 11
                // characters enable the button, and 10 or 12 disable it again with the inactive
                // background.
                if (s.toString().length() == 11) {
                    btnBingphoneGetcode.setEnabled(true);
                    btnBingphoneGetcode.setBackgroundResource(R.drawable.btn_loginl);
                } else {
                    btnBingphoneGetcode.setEnabled(false);
                    btnBingphoneGetcode.setBackgroundResource(R.drawable.btn_login);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Submit stays off until the code watcher below sees exactly four characters.
        btnBingphoneSubmit.setEnabled(false);
        editBingphoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Pasting five characters, for example, leaves submit disabled; only a length of
                // exactly 4 enables it.
                if (s.toString().length() == 4) {
                    btnBingphoneSubmit.setEnabled(true);
                    btnBingphoneSubmit.setBackgroundResource(R.drawable.btn_loginl);
                } else {
                    btnBingphoneSubmit.setEnabled(false);
                    btnBingphoneSubmit.setBackgroundResource(R.drawable.btn_login);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_bingphone_getcode, R.id.btn_bingphone_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bingphone_getcode:
                // The label is painted with 60 first so the button changes at once, before the
                // countdown emits its first value; the code request goes out right after, whatever
                // the countdown does.
                showCountdown(60L);
                startCountdown();
                requestBindingCode();
                break;
            case R.id.btn_bingphone_submit:
                submitBinding();
                break;
        }
    }

    //获取验证码
    private void requestBindingCode() {
        Map<String, String> map = new HashMap<>();
        // The field text is sent as typed; the watcher has already required 11 characters before
        // the button could be pressed.
        map.put("mobile", this.editBingphonePhone.getText().toString());
        accountNumberPresenter.getbindingcode(map);
    }

    //提交绑定
    private void submitBinding() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", this.editBingphonePhone.getText().toString());
        map.put("verifyCode", this.editBingphoneCode.getText().toString());
        map.put("type", 0);//1 微信  2 微博 3 QQ  0手机
        // replace is 0 on this screen, while BindinghintActivity sends 1 or 2 from its own confirm
        // step.
        map.put("replace", 0);
        accountNumberPresenter.binding(map);
    }


    /**
     * The callbacks with empty bodies are required by AccountNumberInterface and do nothing here;
     * a failed request, for instance, leaves the screen unchanged.
     */
    @Override
    public void onSuccessUntying() {

    }

    @Override
    public void onSuccess(AccountNumberBean bean) {

    }

    @Override
    public void onsuccesscode() {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onSuccessBind(BindingBean bean) {
        // A non-null bean leads to BindinghintActivity with type "0", an empty openid, the bean
        // and the typed phone; no nickname or headpic extras are added, so that screen reads them
        // as null.
        if (bean != null) {
            Intent intent = new Intent();
            intent.setClass(this, BindinghintActivity.class);
            intent.putExtra("type", "0");
            intent.putExtra("openid", "");
            intent.putExtra("bean", bean);
            intent.putExtra("mobile", this.editBingphonePhone.getText().toString());
            startActivity(intent);
            finish();
        } else {
            // A null bean means no hand-off: other screens are told over RxBus to refresh, the
            // phone is stored, and the screen closes.
            RxBus.getInstance().post("Refresh");
            //保存用户手机号
            UserSession.setPhone(this.editBingphonePhone.getText().toString());
            finish();
        }
    }

    @Override
    public void onSuccessPhone() {

    }

    //定时获取验证码
    private void startCountdown() {
        // A second press disposes the earlier countdown, so two subscriptions never write to the
        // same button.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        if (countdownTimer != null) {
            btnBingphoneGetcode.setEnabled(false);
            // Values are observed on the main thread because each one updates the button.
            countdownDisposable = countdownTimer.countdown(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            updateCountdown((Long) o);
                        }

                        public void updateCountdown(Long seconds) throws Exception {
                            // Disabling again on every value matters because the phone watcher
                            // re-enables the button whenever the phone text changes mid-countdown.
                            btnBingphoneGetcode.setEnabled(false);
                            showCountdown(seconds);
                        }
                    }, new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Errors are ignored; after an error the completion action below does
                            // not run, so the button keeps its countdown label and stays disabled.
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable error) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs once the countdown completes: the button becomes active again
                            // with white text and the enabled background, undoing what
                            // showCountdown set.
                            btnBingphoneGetcode.setText("重新发送");
                            btnBingphoneGetcode.setEnabled(true);
                            btnBingphoneGetcode.setTextColor(getResources().getColor(R.color.white));
                            btnBingphoneGetcode.setBackgroundResource(R.drawable.btn_loginl);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    private void showCountdown(long seconds) {
        // Values of 0 or below leave the label untouched; the completion action writes the final
        // text instead.
        if (seconds > 0) {
            // For seconds = 45 the label becomes 重新获取(45s), with the 45s part wrapped in a grey
            // FONT tag that Html.fromHtml renders.
            String codeTime = String.format(Locale.getDefault(), "<FONT COLOR='#A7A7A7'>%ss</FONT>", String.valueOf(seconds));
            btnBingphoneGetcode.setText(Html.fromHtml("重新获取" + "(" + codeTime + ")"));
            // Grey text on a white background marks the waiting state; the completion action
            // restores white text and the btn_loginl background.
            btnBingphoneGetcode.setTextColor(Color.parseColor("#A7A7A7"));
            btnBingphoneGetcode.setBackgroundColor(getResources().getColor(R.color.white));

        }
    }
}
