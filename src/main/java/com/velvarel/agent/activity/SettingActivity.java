/*
 * Runs the settings screen. It reads the nickname, avatar URL and introduction from the launching
 * intent, draws the avatar as a circle, and sends taps on back, about, account settings, the
 * avatar row or logout to their targets. Logout first asks for confirmation. Then logout() sends
 * this device's push registration id through LogoutPresenter, and its onSuccess callback clears
 * the session, opens the main screen on tab 0 and closes this one. The profile screen is started
 * for result with request code 4. onActivityResult copies the returned name and avatar back into
 * the fields, so a later profile launch passes the updated values.
 */
package com.velvarel.agent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvarel.agent.AgentApp;
import com.velvarel.agent.R;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.nethttp.mvpinterface.LogoutViewInterface;
import com.velvarel.agent.nethttp.mvppresenter.LogoutPresenter;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.utils.image.ImageUtils;
import com.velvarel.agent.view.CircleBorderTransformation;
import com.velvarel.agent.view.ConfirmDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseMvpActivity implements LogoutViewInterface {


    /**
     * Assigned in createLogoutPresenter, which createPresenter calls. logout() uses it, so it must
     * be set before the logout dialog can be confirmed.
     */
    LogoutPresenter logoutPresenter;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.layout_about)
    LinearLayout layout_about;
    @BindView(R.id.layout_head)
    LinearLayout layout_head;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_login_out)
    TextView tv_login_out;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Built once by initAvatarUri in onCreate: a file named user-avatar.jpg in the image cache
     * directory, plus a URI for it whose scheme depends on the API level.
     */
    private File avatarFile;
    private Uri avatarUri;
    /**
     * The empty defaults are overwritten in onCreate by intent extras, which are null when the
     * extra is absent. All three are passed to the profile screen, but only nickName and headUrl
     * are refreshed from its reply.
     */
    private String nickName="";
    private String headUrl="";
    private String introduction="";
    @BindView(R.id.layout_account_number_setting)
    LinearLayout layoutAccountNumberSetting;


    @Override
    protected BasePresenter createPresenter() {
        // Delegates so that the instance handed to the base class and the one stored in
        // logoutPresenter are the same object.
        return createLogoutPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before any @BindView field is used; the view calls below would
        // otherwise hit null fields.
        ButterKnife.bind(this);
        iv_back.setImageResource(R.mipmap.iv_back_jiao);
        tv_version.setText("v2.1.0");
        // Extra keys must match what the caller puts in; a missing avatar extra leaves headUrl
        // null, and loadHeadImage then shows the default icon.
        nickName = getIntent().getStringExtra("_DATA");
        headUrl = getIntent().getStringExtra("headurl");
        introduction = getIntent().getStringExtra("introduction");
        tv_title.setText("设置");
        loadHeadImage(headUrl);
        initAvatarUri();
    }

    @Override
    public void onAvatarSuccess(String avatarUrl) {

    }

    protected LogoutPresenter createLogoutPresenter() {
        logoutPresenter = new LogoutPresenter(this, this);
        return logoutPresenter;
    }

    @Override
    public void onAvatarFailure(String msg) {

    }

    /**
     * One handler serves all five clickable views; the binding class forwards each view's clicks
     * here and the view id picks the action.
     */
    @OnClick({R.id.iv_back,R.id.layout_about,R.id.tv_login_out, R.id.layout_head,R.id.layout_account_number_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;


            case R.id.layout_about:
                //关于我们
                ActivityLauncher.startMyWebViewActivity(context, "http://h5.app.example/App/about.html");
                break;
            case R.id.layout_account_number_setting:
                ActivityLauncher.startAccountNumberSettingActivity(context);
                break;

            case R.id.layout_head:
                // Request code 4 must match the case in onActivityResult, or the edited name and
                // avatar are never picked up.
                ActivityLauncher.startPersonCenterForResult(activity,nickName, headUrl, 4, introduction);
                break;
            case R.id.tv_login_out:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // The listeners below capture this local dialog, so each confirmation tap gets a fresh
        // dialog.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setContent("确定退出?");
        dialog.setSureButtonText("确定", getResources().getColor(R.color.mainColor));
        dialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logout request is started before the dialog is dismissed; the screen change
                // happens later in onSuccess.
                logout();
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 初始化头像Uri地址
     */
    private void initAvatarUri(){
        avatarFile = new File(ImageUtils.getCachePath(this), "user-avatar.jpg");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            avatarUri = Uri.fromFile(avatarFile);
        }else{
            //检测到机器在7.0以上， 采用内容提供者的方式
            String authority = DeviceUtils.getMetaDataValue(activity, "androidmanifest_camera");
            avatarUri = FileProvider.getUriForFile(AgentApp.getInstance(), authority, avatarFile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result, such as backing out of the profile screen, keeps the
        // current name and avatar.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case 4:
                //个人中心返回的结果
                nickName = data.getStringExtra("_DATA");
                headUrl = data.getStringExtra("headurl");
                loadHeadImage(headUrl);
                break;


        }
    }

    private void logout() {

        Map<String, String> params = new HashMap<>();
        // The request carries a fixed clientId of "0" and the JPush registration id of this
        // install, read through the application context.
        params.put("clientId", "0");
        params.put("registrationId",
                JPushInterface.getRegistrationID(AgentApp.getInstance().getApplicationContext()));
        logoutPresenter.userLoginout(params);

    }


    @Override
    public void onSuccess(int code) {

        // The session is cleared before the main screen opens, so that screen starts in the
        // logged-out state; the result code is not inspected.
        UserSession.clearSession();
        ActivityLauncher.startMainActivityWithIndex(context, 0);
        finish();
    }

    private void loadHeadImage(String url) {

        // The image is centre-cropped and then clipped to a circle with a zero-width white border.
        // The default icon shows while loading and also when the URL is null or the load fails.
        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new CircleBorderTransformation(context, 0, context.getResources().getColor(R.color.white)))
                .placeholder(R.mipmap.iv_default_icon)
                .error(R.mipmap.iv_default_icon);

        Glide.with(context)
                .load(url)
                .apply(options).into(iv_head);
    }


    /**
     * Logout failures leave the session and screen unchanged.
     */
    @Override
    public void onFailure(String msg) {

    }


}
