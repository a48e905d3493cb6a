package com.velvarel.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velvarel.agent.AgentApp;
import com.velvarel.agent.R;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.ActionExtraBean;
import com.velvarel.agent.entity.CountBean;
import com.velvarel.agent.entity.ErrorBean;
import com.velvarel.agent.entity.GlobalBean;
import com.velvarel.agent.entity.NotePerssionBean;
import com.velvarel.agent.entity.OperFileBean;
import com.velvarel.agent.fragment.BaseFragment;
import com.velvarel.agent.fragment.HomeFragment;
import com.velvarel.agent.fragment.MessageFragment;
import com.velvarel.agent.fragment.MineFragment;
import com.velvarel.agent.fragment.ShoppingMallFragment;
import com.velvarel.agent.nethttp.mvpinterface.GlobeInterface;
import com.velvarel.agent.nethttp.mvpinterface.MainInterface;
import com.velvarel.agent.nethttp.mvppresenter.MainPresenter;
import com.velvarel.agent.nethttp.mvppresenter.WelcomePresenter;
import com.velvarel.agent.utils.NetworkUtil;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.utils.image.ImageUtils;
import com.velvarel.agent.utils.image.PermissionChecker;
import com.velvarel.agent.view.CommonDialog;
import com.velvarel.agent.view.PhoneCameraDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements View.OnClickListener, GlobeInterface, MainInterface {
    private LinearLayout homeLayout;
    private LinearLayout mineLayout;
    private LinearLayout shoppingMallLayout;
    private LinearLayout messageLayout;

    private ImageView homeIcon;
    private ImageView mineIcon;
    private ImageView shoppingMallIcon;
    private ImageView messageIcon;

    private TextView homeText;
    private TextView mineText;
    private TextView shoppingMallText;
    private TextView messageText;

    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private ShoppingMallFragment shoppingMallFragment;
    private MessageFragment messageFragment;
    private BaseFragment currentFragment;

    private WelcomePresenter welcomePresenter;
    private MainPresenter mainPresenter;
    private String pendingIndex = "";

    private int currentTab = 0; // 默认首页
    private CompositeDisposable disposables = new CompositeDisposable();
    private TextView unreadBadge;

    Animation scaleAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 初始化视图
        initViews();
        // The "index" extra picks the first tab, as in onNewIntent; onResume shows currentTab.
        pendingIndex = getIntent().getStringExtra("index");
        if (!TextUtils.isEmpty(pendingIndex)) currentTab = Integer.parseInt(pendingIndex);
        // 初始化Presenter
        welcomePresenter = new WelcomePresenter(this, this);
        mainPresenter = new MainPresenter(this, this);
        welcomePresenter.userGlobal();
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()) {
                    Map<String, String> requestBody = new HashMap<>();
                    requestBody.put("bizType", "111");
                    mainPresenter.sendable(requestBody);
                } else {
                    ActivityLauncher.startLoginActivity(context);
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        unreadBadge = findViewById(R.id.tv_img);
        // 导航栏容器
        homeLayout = findViewById(R.id.main_home_layout);
        mineLayout = findViewById(R.id.main_mine_layout);
        shoppingMallLayout = findViewById(R.id.main_shopping_mall_layout);
        messageLayout = findViewById(R.id.main_message_layout);

        // 图标
        homeIcon = findViewById(R.id.main_home_iv);
        mineIcon = findViewById(R.id.main_mine_iv);
        shoppingMallIcon = findViewById(R.id.main_shopping_mall_iv);
        messageIcon = findViewById(R.id.main_message_iv);

        // 文字
        homeText = findViewById(R.id.main_home_tv);
        mineText = findViewById(R.id.main_mine_tv);
        shoppingMallText = findViewById(R.id.main_shopping_mall_tv);
        messageText = findViewById(R.id.main_message_tv);

        // 设置点击事件
        homeLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        shoppingMallLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_small);
        disposables.add(RxBus.getInstance().observe(ErrorBean.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object s) throws Exception {
                        handleError((ErrorBean) s);
                    }

                    public void handleError(ErrorBean errorBean) throws Exception {
                        if (currentTab != 0 && homeLayout != null) {
                            switchTab(0);
                        }
                    }
                }));
        handlePushIntent(getIntent());
        startLocation();
        disposables.add(Observable.interval(0, 10000, TimeUnit.MILLISECONDS)//设置0延迟，每隔十秒一次
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createCountSubscriber()));//添加数据观察者
    }


    private DisposableObserver createCountSubscriber() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                System.out.println("osssssssssss");
                if (NetworkUtil.getNetworkType(activity) != NetworkUtil.NETWORK_NONE && mainPresenter != null)
                    mainPresenter.getCountBean(new HashMap<String, String>());
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private File imageFile;
    private Uri imageUri;

    PhoneCameraDialog cameraDialog;

    private void showCameraDialog() {
        cameraDialog = new PhoneCameraDialog();
        cameraDialog.show(activity);
        cameraDialog.setOnTypeClickListener(new PhoneCameraDialog.OnTypeClickListener() {
            @Override
            public void onTypeSelected(int position) {
                if (position == 1) {
                    if (PermissionChecker.checkCameraPermission(activity)) {
                        takePhoto();
                    }
                } else if (position == 2) {
                    openGallery();
                }
            }
        });
    }

    private void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .isCamera(false)
                .isZoomAnim(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void takePhoto() {
        prepareImageUri();
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentCamera.putExtra("orientation", 0);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intentCamera, 0x01);
    }

    private void prepareImageUri() {
        imageFile = new File(ImageUtils.getCachePath(activity), System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(imageFile);
        } else {
            String auth = DeviceUtils.getMetaDataValue(activity, "androidmanifest_camera");
            imageUri = FileProvider.getUriForFile(AgentApp.getInstance(), auth, imageFile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(
                requestCode, permissions, grantResults,
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if (requestCode == 0) {
                            takePhoto();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                    }
                }
        );
    }

    private void startLocation() {
        final LocationClientOption locationClientOption = new LocationClientOption();
        final LocationClient locationClient = new LocationClient(context.getApplicationContext());
        //设置定位模式
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回的定位结果是百度经纬度，默认值gcj02
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setOpenGps(true); //打开gps
        locationClientOption.setIsNeedAddress(true);
        locationClientOption.setScanSpan(1000);
        locationClientOption.setIsNeedLocationDescribe(true);
        locationClient.setLocOption(locationClientOption);
        locationClient.start();
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) {
                    return;
                }
                UserSession.setAddress(bdLocation.getAddrStr());
                locationClient.stop();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 23) {
            ToastHelper.showToast(activity, "成功");
        } else if (requestCode == 0x01) {
            uploadImage(imageFile.getPath());
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<OperFileBean> files = new ArrayList<>();
            for (LocalMedia media : selectList) {
                OperFileBean bean = new OperFileBean();
                bean.mPath = media.getPath();
                files.add(bean);
            }
            ActivityLauncher.startImageViewPagerActivity(context, 0, files);
        } else if (requestCode == 4 && mineFragment != null) {
            // The Mine tab's profile editor returned: the tab shows the saved profile again.
            mineFragment.onHiddenChanged(false);
        }
    }

    private void uploadImage(String path) {
        ArrayList<OperFileBean> files = new ArrayList<>();
        OperFileBean bean = new OperFileBean();
        bean.mPath = path;
        files.add(bean);
        ActivityLauncher.startImageViewPagerActivity(context, 0, files);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home_layout:
                if (currentTab == 0) return;
                switchTab(0);
                break;
            case R.id.main_mine_layout:
                if (UserSession.isLoggedIn()) {
                    if (currentTab == 3) return;
                    switchTab(3);
                } else {
                    ActivityLauncher.startLoginActivity(context);
                }
                break;
            case R.id.main_shopping_mall_layout:
                if (currentTab == 1) return;
                switchTab(1);
                break;
            case R.id.main_message_layout:
                if (UserSession.isLoggedIn()) {
                    if (currentTab == 2) return;
                    switchTab(2);
                } else {
                    ActivityLauncher.startLoginActivity(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换标签
     */
    public void switchTab(int index) {
        currentTab = index;

        // 更新底部导航栏UI
        switch (index) {
            case 0:
                updateTabSelection(homeIcon, homeText);
                break;
            case 1:
                updateTabSelection(shoppingMallIcon, shoppingMallText);
                break;
            case 2:
                updateTabSelection(messageIcon, messageText);
                break;
            case 3:
                updateTabSelection(mineIcon, mineText);
                break;
        }

        // 切换Fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);

        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.content_frame, homeFragment, transaction.add(R.id.content_frame, homeFragment));
                } else {
                    VdsAgent.onFragmentShow(transaction, homeFragment, transaction.show(homeFragment));
                }
                currentFragment = homeFragment;
                break;
            case 1:
                if (shoppingMallFragment == null) {
                    shoppingMallFragment = new ShoppingMallFragment();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.content_frame, shoppingMallFragment, transaction.add(R.id.content_frame, shoppingMallFragment));
                } else {
                    VdsAgent.onFragmentShow(transaction, shoppingMallFragment, transaction.show(shoppingMallFragment));
                }
                currentFragment = shoppingMallFragment;
                break;
            case 2:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.content_frame, messageFragment, transaction.add(R.id.content_frame, messageFragment));
                } else {
                    VdsAgent.onFragmentShow(transaction, messageFragment, transaction.show(messageFragment));
                }
                messageFragment.setUnreadCountListener(new MessageFragment.UnreadCountListener() {
                    @Override
                    public void onCountChanged(int count) {
                        // 更新未读消息数量显示
                        if (count > 0) {
                            unreadBadge.setVisibility(View.VISIBLE);
                            unreadBadge.setText(count + "");
                            if (count > 999) {
                                unreadBadge.setText("999+");
                            }
                        } else {
                            unreadBadge.setVisibility(View.GONE);
                        }
                    }
                });
                currentFragment = messageFragment;
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.content_frame, mineFragment, transaction.add(R.id.content_frame, mineFragment));
                } else {
                    VdsAgent.onFragmentShow(transaction, mineFragment, transaction.show(mineFragment));
                }
                currentFragment = mineFragment;
                break;
        }

        transaction.commitAllowingStateLoss();
    }

    private void handlePushIntent(Intent intent) {
        ActionExtraBean actionExtra = (ActionExtraBean) intent.getSerializableExtra("PUSH_MESSAGE");
        if (actionExtra != null) {
            actionExtra.doAction();
        }
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (shoppingMallFragment != null) {
            transaction.hide(shoppingMallFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 更新标签选择状态
     */
    private void updateTabSelection(ImageView icon, TextView text) {
        // 重置所有图标状态
        homeIcon.setSelected(false);
        mineIcon.setSelected(false);
        shoppingMallIcon.setSelected(false);
        messageIcon.setSelected(false);

        // 重置所有文字状态
        homeText.setSelected(false);
        mineText.setSelected(false);
        shoppingMallText.setSelected(false);
        messageText.setSelected(false);

        icon.clearAnimation();
        icon.startAnimation(scaleAnimation);
        icon.setSelected(true);

        // 选中当前图标和文字
        text.setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新当前标签
        if (currentTab != 0) {
            switchTab(currentTab);
        } else {
            switchTab(0);
        }

        // 如果用户未登录，隐藏未读数量标记
        if (!UserSession.isLoggedIn() && unreadBadge != null) {
            unreadBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String index = intent.getStringExtra("index");
        if (!TextUtils.isEmpty(index)) {
            System.out.println(index);
            switch (index) {
                case "0":
                    if (currentTab != 0) {
                        switchTab(0);
                    }
                    break;
                case "1":
                    if (currentTab != 1) {
                        switchTab(1);
                    }
                    break;
                case "2":
                    if (currentTab != 2) {
                        switchTab(2);
                    }
                    break;
                case "3":
                    if (currentTab != 3) {
                        switchTab(3);
                    }
                    break;
            }
        }
        handlePushIntent(intent);
    }

    @Override
    public void onSuccess(GlobalBean bean) {
        if (bean != null && bean.getTelephone() != null) {
            UserSession.setTelephone(bean.getTelephone());
        }
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().takeSticky(ErrorBean.class);
        disposables.clear();
    }

    @Override
    public void onSuccess(NotePerssionBean bean) {
        if (bean.sendAble) {
            showCameraDialog();
        } else {
            final CommonDialog dialog = new CommonDialog(context);
            dialog.hideCancelAndDivider();
            dialog.setTitleText("您已被禁止发帖");
            dialog.setTitleColor(context.getResources().getColor(R.color.color_333));
            dialog.setContentStyle("解禁时间：" + DateUtils.formatDateTime(bean.endTime),
                    context.getResources().getColor(R.color.color_FF666666), 14);
            dialog.setSureButton("确定", context.getResources().getColor(R.color.color_348DFF), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onSuccessCount(CountBean bean) {
        if(unreadBadge == null) {
            return;
        }
        if (bean.totalNumber > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText(bean.totalNumber + "");
            if (bean.totalNumber > 999) {
                unreadBadge.setText("999+");
            }
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
    }
}
