/*
 * Runs the splash screen: it checks a fixed set of runtime permissions, asks for any that are
 * missing, and moves on once they are granted or at least storage and phone state are granted.
 * Moving on records device identifiers in SpHelper, reports them to adPresenter on first run, and
 * may request a splash ad. It then shows the welcome image and, after a delay, opens the
 * recommend, main or ad page. The ad reply is written to the ADIMAGE and ADURL keys, which decide
 * both the delay and the route. pendingPermissions is shared between checks and must be cleared
 * before a recheck.
 */
package com.velvarel.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvarel.agent.AgentApp;
import com.velvarel.agent.R;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.AdBean;
import com.velvarel.agent.nethttp.mvpinterface.AdViewInterface;
import com.velvarel.agent.nethttp.mvppresenter.AdPresenter;
import com.velvarel.agent.utils.StatusBarUtils;
import com.velvarel.agent.utils.DateUtils;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.utils.NetworkUtil;
import com.velvarel.agent.utils.SpHelper;
import com.meituan.android.walle.WalleChannelReader;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 欢迎页
 */
public class WelcomePageActivity extends BaseMvpActivity implements AdViewInterface {
    /**
     * Filled by WelcomePageActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.img_welcome)
    ImageView imgWelcome;

    /**
     * Request code for the settings dialog opened in onFailed, matched again in onActivityResult.
     */
    int settingRequestCode = 0x21;
    /**
     * Every entry is checked on each pass, but onFailed only requires storage and phone state to
     * continue.
     */
    String[] requiredPermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.SYSTEM_ALERT_WINDOW"
    };
    /**
     * Accumulates across calls to checkPermissions, so it is cleared before each recheck to avoid
     * duplicates.
     */
    List<String> pendingPermissions = new ArrayList<>();
    /**
     * Receives the outcome that onRequestPermissionsResult hands to AndPermission.
     */
    private PermissionListener permissionCallback = new PermissionListener() {

        // 权限已授予
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 100 is the request code used in checkPermissions, so only that request leads on.
            if (requestCode == 100) {
                goToNextPage();
            }
        }

        // 权限被拒绝：存储和电话权限都有时继续，否则去设置页
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasPermission(WelcomePageActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                    && AndPermission.hasPermission(WelcomePageActivity.this, new String[]{"android.permission.READ_PHONE_STATE"})) {
                goToNextPage();
            } else {
                AndPermission.defaultSettingDialog(WelcomePageActivity.this, settingRequestCode).show();
            }
        }
    };
    /**
     * Set only by loadDeviceInfo, and stay null when phone state permission is missing.
     */
    private String deviceId, androidId, macAddress;
    private String ipAddress, macNoColon;
    private AdPresenter adPresenter;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates so that the same instance is also kept in adPresenter.
        return initPresenter();
    }

    protected AdPresenter initPresenter() {
        // goToNextPage and loadDeviceInfo call methods on this field, so it must be set before
        // they run.
        adPresenter = new AdPresenter(this, this);
        return adPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        // Binding comes before the permission check because goToNextPage can run at once and uses
        // imgWelcome.
        ButterKnife.bind(this);
        startPermissionCheck();
    }

    private void startPermissionCheck() {
        checkPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume into a shared static that other screens can read.
        UserSession.statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
    }

    private void checkPermissions() {
        // For example, if only both location permissions are missing, pendingPermissions ends up
        // holding those two and they are requested with code 100.
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(requiredPermissions[i]);
            }
        }
        if (pendingPermissions.isEmpty()) {
            goToNextPage();
        } else {
            // requestPermissions takes an array, so the list is copied in order.
            String[] listData = new String[pendingPermissions.size()];
            for (int i = 0; i < pendingPermissions.size(); i++) {
                listData[i] = pendingPermissions.get(i);
            }
            ActivityCompat.requestPermissions(this, listData, 100);
        }
    }

    private void goToNextPage() {
        loadDeviceInfo();
        // The splash ad is asked for while the splash shows: closing the page cancels its requests.
        if (NetworkUtil.getNetworkType(this) != 1) {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("type", "6");
            adPresenter.getAd(maps);
        }
        // The delay is 1000 ms when a stored ad image URL exists and 3200 ms when none is stored.
        int times = 1000;
        if (TextUtils.isEmpty(SpHelper.getInstance().get("ADIMAGE", ""))) {
            times = 3200;
            // With no stored ad, the welcome resource is loaded through Glide so that an animated
            // version can play once.
            Glide.with(context).load(R.mipmap.welcome).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    showDrawable(resource, transition);
                }

                public void showDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                    // Only a GifDrawable is put on the view; any other type leaves the
                    // image unchanged.
                    if (drawable instanceof GifDrawable) {
                        final GifDrawable gifDrawable = (GifDrawable) drawable;
                        gifDrawable.setLoopCount(1);
                        imgWelcome.setImageDrawable(drawable);
                        gifDrawable.start();
                    }
                }
            });
        } else {
            // With a stored ad, the static welcome image is set directly and the page waits the
            // shorter delay.
            imgWelcome.setImageResource(R.mipmap.welcome);//设置欢迎页默认图片
        }
        // The Handler posts to the thread that calls goToNextPage, which is the UI thread from
        // onCreate or the permission callbacks.
        new Handler().postDelayed(

                new Runnable() {

                    @Override

                    public void run() {
                        // Each branch calls finish so that Back does not return to the splash; a
                        // first run always opens RecommendActivity.
                        if (NetworkUtil.getNetworkType(WelcomePageActivity.this) == 1) {
                            if (UserSession.isFirst()) {
                                Intent intent = new Intent(WelcomePageActivity.this, RecommendActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ActivityLauncher.startMainActivity(WelcomePageActivity.this);
                                finish();
                            }
                        } else {
                            if (UserSession.isFirst()) {
                                Intent intent = new Intent(WelcomePageActivity.this, RecommendActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // ADIMAGE is read again when the delay ends, so an ad saved by
                                // onSuccessAdBeen during the wait sends the user to AdActivity.
                                if (DateUtils.isEmpty(SpHelper.getInstance().get("ADIMAGE", ""))) {
                                    ActivityLauncher.startMainActivity(WelcomePageActivity.this);
                                    finish();
                                } else {
                                    Intent intent = new Intent(WelcomePageActivity.this, AdActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }

                }
                , times);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // AndPermission sorts the results and calls onSucceed or onFailed on permissionCallback.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings page: the permissions are checked again.
        if (requestCode == settingRequestCode) {
            // Without this clear, permissions left from the last pass would be requested twice.
            pendingPermissions.clear();
            checkPermissions();
        }
    }

    /**
     * Left empty, so a failed request keeps whatever ADIMAGE and ADURL were stored before.
     */
    @Override
    public void onFailure(String msg) {

    }

    //获取设备信息
    private void loadDeviceInfo() {
        // Without phone state permission nothing is read, stored or reported, and the identifier
        // fields stay null.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        macAddress = DeviceUtils.getMacAddress();
        // The colon-stripped form is the one sent as the mac parameter.
        macNoColon = macAddress.replace(":", "");
        ipAddress = DeviceUtils.getIpAddress();
        SpHelper.getInstance().put("iou_deviceid", deviceId);
        SpHelper.getInstance().put("iou_devicetype", DeviceUtils.getDeviceType());  //判断手机类型
        SpHelper.getInstance().put("iou_systemversion", DeviceUtils.getSystemVersion());  //获取手机系统版本号
        // This flag is set to true whenever the identifiers are stored.
        SpHelper.getInstance().put("isDeviceId918", true);
        // The install record is sent only on first run; the device ID fills both imei, in encoded
        // form, and uuid, in raw form.
        if (UserSession.isFirst()) {
            Map<String, String> maps = new HashMap<String, String>();
            // 获取渠道
            String channel = WalleChannelReader.getChannel(AgentApp.getInstance().getApplicationContext());
            maps.put("mac", DeviceUtils.encodeValue(macNoColon));
            maps.put("imei", DeviceUtils.encodeValue(deviceId));
            maps.put("ip", ipAddress);
            maps.put("androidId", androidId);
            maps.put("source", channel);
            maps.put("uuid", deviceId);
            maps.put("os", "0");//0-android
            adPresenter.appRecord(maps);
        }
    }

    @Override
    public void onSuccessApp() {


    }

    @Override
    public void onSuccessAdBeen(List<AdBean> list) {
        // Only the first ad is used; a null or empty list clears both keys, so the next launch
        // waits 3200 ms and skips AdActivity.
        if (list != null && list.size() > 0) {
            String url = list.get(0).getImageUrl();
            SpHelper.getInstance().put("ADIMAGE", url);
            SpHelper.getInstance().put("ADURL", list.get(0).getSkipUrl() + "");
        } else {
            SpHelper.getInstance().put("ADIMAGE", "");
            SpHelper.getInstance().put("ADURL", "");
        }
    }
}
