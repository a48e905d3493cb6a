/*
 * Asks the user to confirm linking a phone or third-party account that is already tied to another
 * account onto the one logged in. initView reads the bean and the type, openid, mobile, nickname
 * and headpic extras, shows both avatars and nicknames, and words the prompt by type. On confirm,
 * a bindingCount of "1" first shows a dialog and then calls bind(2); any other count calls bind(1)
 * at once. bind builds the request for the presenter, and onSuccessBind stores the phone and posts
 * a refresh only for type "0" before closing; failures appear as a toast.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.AccountNumberBean;
import com.velvarel.agent.entity.BindingBean;
import com.velvarel.agent.nethttp.mvpinterface.AccountNumberInterface;
import com.velvarel.agent.nethttp.mvppresenter.AccountNumberPresenter;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.view.OtherLoginDialog;

import java.util.HashMap;
import java.util.Map;

//换绑提示
public class BindinghintActivity extends BaseMvpActivity implements AccountNumberInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.text_explain)
    TextView textExplain;
    @BindView(R.id.img_bindingHeadPortrait)
    ImageView imgBindingHeadPortrait;
    @BindView(R.id.text_bindingNickName)
    TextView textBindingNickName;
    @BindView(R.id.img_loginHeadPortrait)
    ImageView imgLoginHeadPortrait;
    @BindView(R.id.btn_hint_sure)
    Button btnHintSure;
    @BindView(R.id.btn_hint_cancel)
    Button btnHintCancel;
    @BindView(R.id.text_loginnickname)
    TextView textLoginnickname;
    /**
     * Replaced in initView by the type extra; the equals calls on it require that extra to be
     * present, since a missing extra yields null.
     */
    String type = "";
    BindingBean bindingBean;
    /**
     * Stays empty when the bean extra is missing, which onViewClicked treats like any count other
     * than "1".
     */
    String bindingCount = "";
    //当前被绑原账号昵称
    String bindingNickName = "";

    //绑定参数
    String openId = "";
    /**
     * Each of these defaults is overwritten from the intent and becomes null when its extra is
     * absent; BindPhoneActivity sends mobile and openid but no nickname or headpic.
     */
    String mobile = "";
    String nickname = "";
    String headPic = "";

    String loginNickName = "";//当前登录名称
    /**
     * Assigned in createPresenter and used by bind.
     */
    AccountNumberPresenter accountNumberPresenter;

    @Override
    protected AccountNumberPresenter createPresenter() {
        accountNumberPresenter = new AccountNumberPresenter(this, this.context);
        return accountNumberPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindinghint);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("换绑");
        //获取bean
        bindingBean = (BindingBean) getIntent().getSerializableExtra("bean");

        //获取绑定类型
        type = getIntent().getStringExtra("type");  //1 微信  2 微博 3 QQ  0手机
        openId = getIntent().getStringExtra("openid");//openid
        mobile = getIntent().getStringExtra("mobile");//手机号
        nickname = getIntent().getStringExtra("nickname"); //昵称
        headPic = getIntent().getStringExtra("headpic");//头像
        // Only this read is guarded; the reads below use the bean directly, so starting this
        // screen requires a bean extra.
        if (bindingBean != null) {
            //绑定次数
            bindingCount = bindingBean.getBindingCount();
        }
        //原账号头像
        String bindingHeadPortrait = bindingBean.getBindingHeadPortrait();
        // Glide loads the avatar URL with a circular crop into the view.
        Glide.with(BindinghintActivity.this).load(bindingHeadPortrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgBindingHeadPortrait);
        //原账号昵称
        bindingNickName = bindingBean.getBindingNickName();
        // An empty nickname keeps whatever text the layout supplies.
        if (!TextUtils.isEmpty(bindingNickName)) {
            textBindingNickName.setText(bindingNickName);
        }
        //当前登录头像
        String loginHeadPortrait = bindingBean.getLoginHeadPortrait();
        Glide.with(BindinghintActivity.this).load(loginHeadPortrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgLoginHeadPortrait);
        //当前登录昵称
        loginNickName = bindingBean.getLoginNickName();
        if (!TextUtils.isEmpty(loginNickName)) {
            textLoginnickname.setText(loginNickName);
        }
        //1 微信  2 微博 3 QQ  0手机
        if (type.equals("0")) {
            textExplain.setText("是否将手机账号 \u201c" + mobile + "\u201d 绑至当前登录账号");
        }
        // Type "0" is handled just above with the phone number; types 1 to 3 quote the third-party
        // nickname, and any other type keeps the layout's explanation text.
        if (type.equals("1")) {
            textExplain.setText("是否将微信账号 \u201c" + nickname + "\u201d 绑至当前登录账号");
        } else if (type.equals("2")) {
            textExplain.setText("是否将微博账号 \u201c" + nickname + "\u201d 绑至当前登录账号");
        } else if (type.equals("3")) {
            textExplain.setText("是否将QQ账号 \u201c" + nickname + "\u201d 绑至当前登录账号");
        }

    }


    @OnClick({R.id.iv_back, R.id.btn_hint_sure, R.id.btn_hint_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_hint_sure:
                //选择1 绑定,2 换绑
                if (!bindingCount.equals("1")) {
                    // Any count other than "1", including the empty default, binds right away with
                    // replace 1.
                    bind(1);
                } else {

                    // A count of "1" needs explicit confirmation, since the dialog warns that the
                    // other account will no longer log in; bind(2) runs only from its confirm
                    // button.
                    showConfirmDialog();
                }
                break;
            case R.id.btn_hint_cancel:
                finish();
                break;
        }
    }


    /*换绑确认 dialog*/
    private void showConfirmDialog() {
        OtherLoginDialog dialog = new OtherLoginDialog(context);
        dialog.setTitleText("确定换绑");
        dialog.setContent("换绑成功后,账号:" + bindingNickName + "将无法登录，请谨慎确认");
        dialog.setOnExitListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Hands the click to the VdsAgent instrumentation before the dialog logic runs.
                VdsAgent.onClick(this,v);
                // The isShowing check means a click after dismissal sends no second request.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    bind(2);
                }
            }
        });

        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // Reported to VdsAgent after show, so the dialog is tracked once it is on screen.
        VdsAgent.showDialog(dialog);
    }

    //请求绑定 换绑
    private void bind(int num) {

        // For type "1" the map gets wechatOpenId and wechatNickName plus nickName, headPortrait,
        // type "1" and replace; type "0" adds only mobile before the shared keys, and an unknown
        // type sends just the shared keys.
        Map<String, Object> map = new HashMap<>();
        if (type.equals("1")) {
            map.put("wechatOpenId", openId);
            map.put("wechatNickName", nickname);
        } else if (type.equals("2")) {
            map.put("weiboOpenId", openId);
            map.put("weiboNickName", nickname);
        } else if (type.equals("3")) {
            map.put("qqOpenId", openId);
            map.put("qqNickName", nickname);
        } else if (type.equals("0")) {
            map.put("mobile", mobile);
        }
        map.put("nickName", nickname);
        map.put("headPortrait", headPic);
        // type is sent as the extra's string, whereas BindPhoneActivity sends the number 0.
        map.put("type", type);//1 微信  2 微博 3 QQ  0手机
        map.put("replace", num);//绑定标识 1 绑定 2 换绑
        accountNumberPresenter.binding(map);
    }


    @Override
    public void onSuccess(AccountNumberBean bean) {

    }

    @Override
    public void onsuccesscode() {

    }

    @Override
    public void onSuccessUntying() {

    }

    @Override
    public void onSuccessPhone() {

    }

    @Override
    public void onFailure(String msg) {
        // The presenter's message is shown as is.
        ToastHelper.showToast(context, msg);
    }

    @Override
    public void onSuccessBind(BindingBean bean) {
        //保存用户手机号
        if (type.equals("0")) {
            UserSession.setPhone(mobile);
            // Only phone bindings update the stored phone and tell other screens to refresh; other
            // types just close.
            RxBus.getInstance().post("Refresh");
        }
        finish();
    }
}
