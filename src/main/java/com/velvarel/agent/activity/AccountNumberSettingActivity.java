/*
 * Shows which sign-in methods (phone, WeChat, Weibo, QQ) are bound to the account and lets the
 * user bind or unbind each one. On every resume, AccountNumberPresenter is asked for the binding
 * state, and onSuccess caches the mobile, nicknames, open ids and bind count and fills the status
 * rows. A row tap stores loginType first. The unbind request, the bind request built after a
 * ShareSDK authorization, and onSuccessBind all read that value later. ShareSDK results arrive
 * through the PlatformActionListener methods and are forwarded to a Handler, which then calls the
 * presenter.
 */
package com.velvarel.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.entity.AccountNumberBean;
import com.velvarel.agent.entity.BindingBean;
import com.velvarel.agent.nethttp.mvpinterface.AccountNumberInterface;
import com.velvarel.agent.nethttp.mvppresenter.AccountNumberPresenter;
import com.velvarel.agent.view.OtherLoginDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号与绑定
 */

public class AccountNumberSettingActivity extends BaseMvpActivity implements PlatformActionListener, AccountNumberInterface {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set on each row tap before any dialog or authorization starts. unbindAccount, the handler's
     * bind request and onSuccessBind read it afterwards, so it must still hold the tapped row's
     * value when they run.
     */
    int loginType=0;//账号绑定的类型   0 手机号   1微信  2微博 3qq
    @BindView(R.id.text_phone_status)
    TextView textPhoneStatus;
    @BindView(R.id.layout_phone)
    RelativeLayout layoutPhone;
    @BindView(R.id.text_wechat_status)
    TextView textWechatStatus;
    @BindView(R.id.layout_wechat)
    RelativeLayout layoutWechat;
    @BindView(R.id.text_weibo_status)
    TextView textWeiboStatus;
    @BindView(R.id.layout_weibo)
    RelativeLayout layoutWeibo;
    @BindView(R.id.text_qq_status)
    TextView textQqStatus;
    @BindView(R.id.layout_qq)
    RelativeLayout layoutQq;


    /**
     * Cached by onSuccess. An empty value means the row is unbound, and onViewClicked uses that to
     * choose between unbinding and binding; the three nickname fields play the same role for their
     * rows.
     */
    String mobile;
    private String wechatOpenId;
    String wechatNickName;//微信昵称
    String qqNickName;//qq 昵称
    private String qqOpenId;
    String weiboNickName;//微博
    private String weiboOpenId;
    /**
     * Count of bound sign-in methods from the last onSuccess. The unbind dialog refuses to send a
     * request unless it is above 1.
     */
    Integer bindCount=0;
    /**
     * Filled from the ShareSDK user record in the handler and reused by onSuccessBind as extras
     * for BindinghintActivity.
     */
    String platformUserId="";
    String platformNickName="";
    String platformIcon="";

    AccountNumberPresenter accountNumberPresenter;

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter ();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_number_setting);
        ButterKnife.bind(this);
        initTitle();
    }

    /**
     * Keeps the presenter in accountNumberPresenter, the field every request in this class goes
     * through, as well as returning it to the base class.
     */
    protected AccountNumberPresenter initPresenter() {
        accountNumberPresenter=new AccountNumberPresenter(this,context);
        return accountNumberPresenter;
    }

    private void initTitle() {
        tvTitle.setText("账号与绑定");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume makes the rows reflect binds or unbinds done on screens
        // started from here, such as the phone binding screen or BindinghintActivity.
        loadThirdPartyBinding();
    }

    private void loadThirdPartyBinding() {
        HashMap<String, String> params=new HashMap<>();
        accountNumberPresenter.getThirdPartyBinding(params);
    }
    /**
     * 解绑弹框
     */
    private void showUnbindDialog(String accountType) {

        OtherLoginDialog dialog =new OtherLoginDialog(context);
        dialog.setTitleText("确定解绑");
        dialog.setContent("解绑后不能用"+accountType+"快捷登录此账号");
        dialog.setOnExitListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()){
                    dialog.dismiss ();
                    //绑定数量大于1时才允许解绑
                    if(bindCount!=null){

                        // With bindCount 1 only the toast appears and nothing is sent. With 2 or
                        // more the unbind for the current loginType is sent. A null count sends
                        // nothing and shows nothing.
                        if(bindCount>1){
                            unbindAccount();
                        }else{
                            //至少保留一个绑定信息
                            ToastHelper.showToast (context,"解绑失败，请至少保留一个绑定信息");
                        }
                    }

                }
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    @Override
    public void onSuccess(AccountNumberBean data) {
        // A null result changes nothing, so the previous cached values and row texts stay.
        if(data!=null){
            bindCount=data.getNumber();
            mobile=data.getMobile();
           if(!TextUtils.isEmpty(mobile)){
               textPhoneStatus.setText(mobile);
           }else{
               textPhoneStatus.setText("未绑定");
           }

            // An open id is read only when its nickname is non-empty; otherwise the field keeps
            // whatever it held before. unbindAccount is reached only for rows whose nickname is
            // non-empty.
            wechatNickName=data.getWechatNickName();
            if(!TextUtils.isEmpty(wechatNickName)){
                wechatOpenId=data.getWechatOpenId();
                textWechatStatus.setText(wechatNickName);
            }else{
                textWechatStatus.setText("未绑定");
            }
            weiboNickName=data.getWeiboNickName();
            if(!TextUtils.isEmpty(weiboNickName)){
                weiboOpenId=data.getWeiboOpenId();
                textWeiboStatus.setText(weiboNickName);
            }else{
                textWeiboStatus.setText("未绑定");
            }
            qqNickName=data.getQqNickName();
            if(!TextUtils.isEmpty(qqNickName)){
                qqOpenId=data.getQqOpenId();
                textQqStatus.setText(qqNickName);
            }else{
                textQqStatus.setText("未绑定");
            }
        }
    }

    @Override
    public void onFailure(String err) {
        ToastHelper.showToast (context,err);
    }

    @Override
    public void onSuccessPhone() {

    }

    @Override
    public void onsuccesscode() {

    }

    @Override
    public void onSuccessBind(BindingBean t) {
        // A non-null BindingBean sends the authorized platform user to BindinghintActivity. type
        // goes as text, so loginType 3 becomes "3", and mobile is sent empty. A null result only
        // reloads the bindings.
        if(t!=null){
            Intent intent =new Intent();
            intent.setClass(this,BindinghintActivity.class);
            intent.putExtra("type",String.valueOf (loginType));
            intent.putExtra("openid",platformUserId);
            intent.putExtra("nickname",platformNickName);
            intent.putExtra("headpic",platformIcon);
            intent.putExtra("bean",t);
            intent.putExtra("mobile","");
            startActivity(intent);
        }else{
            loadThirdPartyBinding();
        }
    }

    @Override
    public void onSuccessUntying() {
        //去重新刷新绑定信息
        loadThirdPartyBinding();
    }

    @OnClick({R.id.iv_back, R.id.layout_phone, R.id.text_wechat_status, R.id.layout_wechat, R.id.layout_weibo,R.id.layout_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_phone:
                // Phone unbinding uses the same dialog, but binding opens the phone screen instead
                // of a ShareSDK authorization, so the handler never builds a request with
                // loginType 0.
                loginType=0;
                if(!TextUtils.isEmpty(mobile)){
                    showUnbindDialog("手机账号");
                }else{
                    //没绑定，去绑定
                    ActivityLauncher.startBindPhoneActivity(context);
                }
                break;
            // The status text has its own click listener; a tap on it acts as a tap on the WeChat row.
            case R.id.text_wechat_status:
            case R.id.layout_wechat:
                loginType=1;
                if(!TextUtils.isEmpty(wechatNickName)){
                    showUnbindDialog("微信账号");
                }else{
                    //没绑定，去绑定
                    //去调用微信的授权
                    loginWechat();
                }
                break;
            case R.id.layout_weibo:
                loginType=2;
                if(!TextUtils.isEmpty(weiboNickName)){
                   showUnbindDialog("微博账号");
                }else{
                    //没绑定，去绑定
                    loginWeibo();
                }
                break;
            case R.id.layout_qq:
                loginType=3;
                if(!TextUtils.isEmpty(qqNickName)){
                    showUnbindDialog("QQ账号");
                }else{
                    //没绑定，去绑定
                    loginQq();
                }
                break;
        }
    }
    //解绑
    private void unbindAccount() {
        Map<String, Object> params=new HashMap<>();
        // Only the id for the selected type is sent, plus type; for example loginType 2 gives
        // {weiboOpenId: cached id, type: 2}.
        if(loginType==0){
            params.put("mobile",mobile);
        }else if(loginType==1){
            params.put("wechatOpenId",wechatOpenId);
        }else if(loginType==2){
            params.put("weiboOpenId",weiboOpenId);
        }else if(loginType==3){
            params.put("qqOpenId",qqOpenId);
        }
        params.put("type",loginType);
        accountNumberPresenter.Untying(params);
    }

//第三方的账号登陆
    /*
    * 初始化微博授权
    * */
    private void loginWeibo () {
        //  授权
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Unlike WeChat and QQ, no installed-client check is made before authorizing Weibo.
        weibo.setPlatformActionListener(this); // 设置事件回调
        weibo.SSOSetting(false);
        authorize(weibo);
    }

    /*
         * 初始化微信授权
         * */
    private void loginWechat () {
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(this); // 设置事件回调
        weixin.SSOSetting(false);

        // When the WeChat client is reported not valid, only a toast is shown and no authorization
        // starts.
        if (!weixin.isClientValid()) {
            ToastHelper.showToast(context, "微信未安装,请先安装微信");
            return;
        } else {
            // 授权
            authorize(weixin);
        }
    }
    /*
     * 初始化qq授权
     * */
    private void loginQq () {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this); // 设置事件回调
        qq.SSOSetting(false);
        if (!qq.isClientValid()) {
            ToastHelper.showToast(context, "QQ未安装,请先安装QQ");
            return;
        }else{
            // 授权
            authorize(qq);
        }
    }
    /**
     * Any stored authorization is removed first, so showUser(null) runs a new authorization rather
     * than reusing the old one. The outcome comes back through onComplete, onError or onCancel.
     */
    private void authorize (Platform plat) {
        if (plat == null) {
            return;
        }
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.showUser(null);
    }
    /*
    *授权的回调
    * */
    private Handler handler = new Handler () {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 成功
                    Platform platform =(Platform) msg.obj;
                    platformUserId = platform.getDb().getUserId();
                    platformNickName=platform.getDb().getUserName();
                    platformIcon=platform.getDb().getUserIcon();

                    Map<String, Object>params=new HashMap<>();
                    // The id and nickname keys come from loginType, which still holds the row
                    // tapped before authorizing. The shared fields follow, and replace is always 0
                    // from here.
                    if(loginType==1){
                        //微信
                        params.put("wechatOpenId",platformUserId);
                        params.put("wechatNickName",platformNickName);
                    }else if(loginType==2){
                        //微博
                        params.put("weiboOpenId",platformUserId);
                        params.put("weiboNickName",platformNickName);
                    }else if(loginType==3){
                        params.put("qqOpenId",platformUserId);
                        params.put("qqNickName",platformNickName);
                    }

                    params.put("headPortrait",platformIcon);
                    params.put("type",loginType);
                    params.put("nickName",platformNickName);
                    params.put("replace",0);
                    accountNumberPresenter.binding(params);

                    break;
                case 2:
                    ToastHelper.showToast(context, "授权失败");
                    break;
                case 3:
                    ToastHelper.showToast(context, "取消授权");
                    break;
            }
        }
    };
    /*
    * sharesdk的接口类的方法
    * */
    @Override
    public void onComplete (Platform platform, int action, HashMap<String, Object> res) {
        // 成功
        Message message = Message.obtain();
        // Success becomes message 1, so the bind request is built in handleMessage instead of on
        // the callback's thread.
        message.what = 1;
        message.obj = platform;
        handler.sendMessage(message);
    }

    @Override
    public void onError (Platform platform, int action, Throwable throwable) {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = platform;
        handler.sendMessage(message);
    }

    @Override
    public void onCancel (Platform platform, int action) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = platform;
        handler.sendMessage(message);

    }
}
