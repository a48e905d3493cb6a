/*
 * Collects an 11-character phone number, requests a verification code through UserLoginPresenter
 * and, on success, hands the phone, the code and the registration flag to LogincheckActivity.
 * createPresenter makes the presenter and keeps it in loginPresenter for sendVerificationCode, and
 * its results come back through the LoginViewInterface methods. The send button is disabled while
 * a request is pending and re-enabled by onFailure or onCodeSuccess. When launched with SKIP_TYPE
 * 1, leaving by the back icon or the back key also opens the main screen at index 0 and posts an
 * ErrorBean on RxBus.
 */
package com.velvarel.agent.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velvarel.agent.entity.ErrorBean;
import com.velvarel.agent.nethttp.mvpinterface.LoginViewInterface;
import com.velvarel.agent.nethttp.mvppresenter.UserLoginPresenter;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.utils.image.PermissionChecker;

import java.util.HashMap;
import java.util.Map;

public class LoginAndRegistActivity extends BaseMvpActivity implements LoginViewInterface {
    @BindView(R.id.edittext_phone)
    EditText edittextPhone;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.img_login_back)
    ImageView imgLoginBack;
    @BindView(R.id.text_phone1)
    TextView textPhone1;
    private SharedPreferences preferences;
    /**
     * Holds the last text that reached exactly 11 characters; it is not cleared when the text gets
     * shorter, but the send button is then disabled.
     */
    String phone = "";
    /**
     * Passed unchanged to LogincheckActivity as "type".
     */
    String loginType = "";
    /**
     * Read from SKIP_TYPE with default 0; 1 means leaving this screen must also open the main
     * screen.
     */
    private int skipType = 0;

    UserLoginPresenter loginPresenter;

    @Override
    protected BasePresenter createPresenter() {
        // Also stores the presenter in loginPresenter, which sendVerificationCode calls.
        return createLoginPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏设置
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_login_and_regist);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because initData uses the bound views.
        initData();
    }

    protected UserLoginPresenter createLoginPresenter() {
        loginPresenter = new UserLoginPresenter(this, this);
        return loginPresenter;
    }

    private void initData() {
        loginType = getIntent().getStringExtra("type");
        skipType = getIntent().getIntExtra("SKIP_TYPE", 0);

        // Stays disabled until the text is exactly 11 characters long.
        btnCode.setEnabled(false);
        preferences = getSharedPreferences("remember",
                Context.MODE_PRIVATE);
        // Prefills a number saved under "iphone" in the private "remember" preferences and puts
        // the cursor at its end.
        String info = preferences.getString("iphone", null);
        if (info != null) {
            edittextPhone.setText(info);
            edittextPhone.setSelection(info.length());
        }

        //判断输入内容
        if (edittextPhone.getText().length() == 11) {
            btnCode.setEnabled(true);
            btnCode.setBackgroundResource(R.drawable.btn_loginl);
            phone = edittextPhone.getText().toString();
        }

        //客服电话
        textPhone1.setText("客服电话: " + UserSession.getTelephone());
        edittextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked, not that the characters are digits; typing a twelfth
                // character disables the button again.
                if (s.toString().length() == 11) {
                    btnCode.setEnabled(true);
                    btnCode.setBackgroundResource(R.drawable.btn_loginl);
                    phone = s.toString();
                } else {
                    btnCode.setEnabled(false);
                    btnCode.setBackgroundResource(R.drawable.btn_login);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.btn_code, R.id.img_login_back, R.id.text_phone1, R.id.text_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                // sendVerificationCode runs only when PermissionChecker reports its permissions
                // granted.
                if (PermissionChecker.checkPermission(this)) {
                    sendVerificationCode();
                }
                break;
            case R.id.img_login_back:
                // Matches onKeyDown, so the back icon and the back key behave the same under
                // SKIP_TYPE 1.
                if (skipType == 1) {
                    ActivityLauncher.startMainActivityWithIndex(context, 0);
                    RxBus.getInstance().post(new ErrorBean());
                }
                finish();
                break;
            case R.id.text_phone1:
                final Dialog dialog = new Dialog(context, R.style.my_dialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setContentView(R.layout.dialog_service_call);
                TextView tvPhone = dialog.findViewById(R.id.tv_call_num);
                // Falls back to the text_phone1 string resource when the session holds no number;
                // the call button below makes the same choice.
                if (UserSession.getTelephone() != null) {
                    tvPhone.setText(UserSession.getTelephone());
                } else {
                    tvPhone.setText(getResources().getString(R.string.text_phone1));
                }

                dialog.show();
                VdsAgent.showDialog(dialog);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_call:
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call itself.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                if (UserSession.getTelephone() != null) {
                                    intent.setData(Uri.parse("tel:" + UserSession.getTelephone()));
                                } else {
                                    intent.setData(Uri.parse("tel:" + getResources().getString(R.string.text_phone1)));
                                }

                                context.startActivity(intent);

                                dialog.dismiss();
                                break;
                        }
                    }
                };

                Window window = dialog.getWindow();
                window.findViewById(R.id.tv_cancel).setOnClickListener(listener);
                window.findViewById(R.id.tv_call).setOnClickListener(listener);

                break;
            case R.id.text_agreement:
                ActivityLauncher.startMyWebViewActivity(context, "http://h5.example/App/useragreement.html");
                break;
        }
    }

    private void sendVerificationCode() {

        // Blocks repeat taps until onFailure or onCodeSuccess turns the button back on.
        btnCode.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        // Sends an empty imageCode and messageType "1" together with the phone captured by the
        // prefill or the TextWatcher.
        params.put("imageCode", "");
        params.put("messageType", "1");
        params.put("phoneNumber", phone);
        loginPresenter.userCode(params);

    }

    @Override
    public void onSuccess(int success) {

    }

    @Override
    public void onFailure(String loginFailed) {
        // Re-enables sending so the user can retry, and shows the presenter's message.
        btnCode.setEnabled(true);
        ToastHelper.showToast(context, loginFailed);
    }

    @Override
    public void onSuccessOtherlogin() {

    }
    @Override
    public void onCodeSuccess(CodeBean codeBean) {
        btnCode.setEnabled(true);
        // Request code 101 is matched in onActivityResult to decide whether this screen closes.
        Intent intent = new Intent(this, LogincheckActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", codeBean.verifyCode);
        intent.putExtra("isRegister", codeBean.isRegister);
        intent.putExtra("type",loginType);
        startActivityForResult(intent, 101);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the code screen closes this one; any other result keeps it open
        // for another attempt.
        if (requestCode == 101 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && skipType == 1) {
            ActivityLauncher.startMainActivityWithIndex(context, 0);
            RxBus.getInstance().post(new ErrorBean());
        }
        // Returns super's result, so the back key still performs its normal handling after the
        // extra navigation.
        return super.onKeyDown(keyCode, event);
    }
}
