/*
 * Shows another user's profile. onResume sends two presenter requests keyed by the beLookUserId
 * extra, and the MineDataInterface callbacks fill in the counts, the follow buttons, the nickname,
 * the avatar and the description text. Follow and unfollow clicks go through cancelFollow to the
 * same presenter, and onSuccessCancel re-requests the counts so the buttons show the server's new
 * follow state. ButterKnife.bind must run before initViews because initViews touches bound views.
 * mineDataPresenter is assigned only in createMineDataPresenter, which createPresenter calls, and
 * every request uses it.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velvarel.agent.adapter.MyFragmentAdapter;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.MineDataBean;
import com.velvarel.agent.entity.MineUserInfoBean;
import com.velvarel.agent.fragment.OtherPersionCollectionFragment;
import com.velvarel.agent.fragment.OtherPersionDianZanFragment;
import com.velvarel.agent.fragment.OthersPsersionPostFragment;
import com.velvarel.agent.nethttp.mvpinterface.MineDataInterface;
import com.velvarel.agent.nethttp.mvppresenter.MineDataPresenter;
import com.velvarel.agent.utils.DensityUtils;
import com.velvarel.agent.view.ConfirmDialog;
import com.velvarel.agent.view.SmartRefreshLayout.CustomRefreshHeader;
import com.velvarel.agent.view.appbar.AppBarStateChangeListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile screen for the user given by the "beLookUserId" intent extra. It shows counts, follow
 * state and three tabbed fragments, and implements the presenter callbacks and the refresh
 * interface OnRefreshLoadMoreListener.
 */
public class OthersPersonalCenterActivity extends BaseMvpActivity implements MineDataInterface,OnRefreshLoadMoreListener {

    /**
     * Assigned only in createMineDataPresenter. All data requests and follow changes go through
     * this instance.
     */
    MineDataPresenter mineDataPresenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //基础数据
    @BindView(R.id.text_mine_nickname)
    TextView textMineNickname;
    /**
     * Receives the same nickname text as textMineNickname in both onSuccessUserInfo branches.
     */
    @BindView(R.id.text_mine_nickname1)
    TextView textMineNickname1;
    /**
     * This and imgMineSetting both close the screen in onViewClicked.
     */
    @BindView(R.id.img_mine_settingblack)
    ImageView imgMineSettingblack;
    /**
     * Visible only when consumerUserType is 3.
     */
    @BindView(R.id.img_business)
    ImageView imgBusiness;
    @BindView(R.id.img_mine_userhead)
    ImageView imgMineUserhead;
    @BindView(R.id.text_mine_mcnumber)
    TextView textMineMcnumber;
    @BindView(R.id.text_mine_autograph)
    TextView textMineAutograph;
    /**
     * The follow and cancel layouts come in left/right pairs. onSuccess always sets both members
     * of a pair to the same visibility.
     */
    @BindView(R.id.layout_follow_no)
    LinearLayout layoutFollowNo;
    @BindView(R.id.layout_cancelfans_yes)
    LinearLayout layoutCancelfansYes;
    @BindView(R.id.layout_follow_no_right)
    LinearLayout layoutFollowNoRight;
    @BindView(R.id.layout_cancelfans_yes_right)
    LinearLayout layoutCancelfansYesRight;

    @BindView(R.id.text_mine_follow)
    TextView textMineFollow;
    @BindView(R.id.text_mine_fans)
    TextView textMineFans;
    @BindView(R.id.text_mint_zanandcollection)
    TextView textMintZanandcollection;

    @BindView(R.id.layout_myfollow)
    LinearLayout layoutMyfollow;
    @BindView(R.id.layout_myfans)
    LinearLayout layoutMyfans;
    /**
     * Its label switches between "关注" for isFollow "0" and "回粉" for "2". tvFollowNoRight always
     * gets the same label.
     */
    @BindView(R.id.text_follow_no)
    TextView textFollowNo;
    @BindView(R.id.tv_follow_no_right)
    TextView tvFollowNoRight;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.mainappbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.img_mine_setting)
    ImageView imgMineSetting;
    @BindView(R.id.vp_goods)
    ViewPager viewpager;
    //帖子收藏点赞tab
    @BindView(R.id.layout_post_tab)
    RelativeLayout layoutPostTab;
    @BindView(R.id.layout_collection_tab)
    RelativeLayout layoutCollectionTab;
    @BindView(R.id.layout_zan_tab)
    RelativeLayout layoutZanTab;

    @BindView(R.id.text_post_tab)
    TextView textPostTab;
    @BindView(R.id.text_collection_tab)
    TextView textCollectionTab;
    @BindView(R.id.text_zan_tab)
    TextView textZanTab;

    @BindView(R.id.img_post_tab1)
    ImageView imgPostTab1;
    @BindView(R.id.img_collection_tab2)
    ImageView imgCollectionTab2;
    @BindView(R.id.img_zan_tab3)
    ImageView imgZanTab3;

    /**
     * Loads the same avatar as imgMineUserhead.
     */
    @BindView(R.id.img_otherhead)
    ImageView imgOtherhead;
    /**
     * initViews sets its top margin to the status bar height.
     */
    @BindView(R.id.layout_other_toobar)
    RelativeLayout layoutOtherToobar;

    private MyFragmentAdapter pagerAdapter;
    /**
     * Index order is fixed: 0 posts, 1 collection, 2 likes. onPageSelected, onRefresh and the tab
     * clicks all rely on these positions.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> tabTitles=new ArrayList<>();

    private String avatarUrl;

    /**
     * Last value from onSuccessUserInfo. A value of 3 shows imgBusiness.
     */
    private int consumerUserType;

    OthersPsersionPostFragment postFragment;
    OtherPersionCollectionFragment collectionFragment;
    OtherPersionDianZanFragment dianZanFragment;

    /**
     * Replaced in initViews by the intent extra. It is sent as beLookUserId in both requests and
     * as idolID when the follow state changes.
     */
    public String beLookUserId="";

    int followAction=0;   //0默认 1取消关注 2关注

    /**
     * Last follow code from onSuccess. The codes are listed where it is tested.
     */
    String isFollow="";

    @Override
    protected BasePresenter createPresenter() {
        // The helper also stores the presenter in mineDataPresenter, so the field and the base
        // class hold the same object.
        return createMineDataPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_personal_center);

        // Must follow setContentView, because binding looks the ids up in the content view.
        // initViews then uses the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {

        beLookUserId = getIntent().getStringExtra("beLookUserId");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Only pull-to-refresh is used, which is why onLoadMore is empty.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setRefreshHeader(new CustomRefreshHeader(OthersPersonalCenterActivity.this));
        //初始化viewPager
        initViewPager();
        initAppBarListener();

        //定位toolbar顶部位置
        int statusBarHeight = UserSession.statusBarHeight;
        // The cast requires the toolbar's parent to be a RelativeLayout. Otherwise it throws
        // ClassCastException. With a status bar height of 72 px, the top margin becomes 72 and the
        // bar sits just below the status bar.
        RelativeLayout.LayoutParams topLayout= (RelativeLayout.LayoutParams) layoutOtherToobar.getLayoutParams();
        topLayout.topMargin=statusBarHeight;
        layoutOtherToobar.setLayoutParams(topLayout);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first. Returning from the login screen therefore
        // reloads the counts and follow state.
        requestMineData();
        requestUserInfo();
    }

    private void initAppBarListener() {

        AppBarStateChangeListener appBarListener=new AppBarStateChangeListener();
        // The toolbar is visible only in the collapsed state. Expanding or scrolling in either
        // direction hides it, and onIdle leaves it as it was.
        appBarListener.setOnStateChangedListener(new AppBarStateChangeListener.OnStateChangedListener() {
            @Override
            public void onExpanded() {

                Log.e("qwe","1111111111111111");
                toolbar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCollapsed() {
                Log.e("qwe","22222222222222");
                toolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollUp() {
                Log.e("qwe","33333333333333333");
                toolbar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrollDown() {
                Log.e("qwe","44444444444444444");
                toolbar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onIdle() {

            }
        });
        // The listener receives every vertical offset change of the app bar and maps it to the
        // callbacks above.
        mAppBarLayout.addOnOffsetChangedListener(appBarListener);
    }

    //请求我的数据
    private void requestMineData() {

        Map<String, String> params=new HashMap<>();
        // The same single-key map shape is used for both requests.
        params.put("beLookUserId",beLookUserId);
        mineDataPresenter.getminedata(params);

    }

    //请userinfo接口数据
    private void requestUserInfo() {

        Map<String, String> params=new HashMap<>();
        params.put("beLookUserId",beLookUserId);
        mineDataPresenter.getuserinfo(params);

    }


    //初始化viewPager
    private void initViewPager() {

        // Created once per activity. onRefresh later calls reload on these same instances.
        postFragment=new OthersPsersionPostFragment();
        collectionFragment=new OtherPersionCollectionFragment();
        dianZanFragment=new OtherPersionDianZanFragment();

        fragments.add(postFragment);
        fragments.add(collectionFragment);
        fragments.add(dianZanFragment);

        tabTitles.add("帖子");
        tabTitles.add("收藏");
        tabTitles.add("点赞");

        pagerAdapter=new MyFragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);

        viewpager.setAdapter(pagerAdapter);
        // A limit of 2 on three pages keeps every page retained. The fragments stay alive across
        // tab switches.
        viewpager.setOffscreenPageLimit(2);

        //viewPager滑动监听，修改tab文字
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The selected tab shows its underline in color_333333. The other two hide their
                // underlines and use color_FF666666. Positions outside 0 to 2 change nothing.
                if(position==0){
                    imgPostTab1.setVisibility(View.VISIBLE);
                    imgCollectionTab2.setVisibility(View.GONE);
                    imgZanTab3.setVisibility(View.GONE);

                    textPostTab.setTextColor(getResources().getColor(R.color.color_333333));
                    textCollectionTab.setTextColor(getResources().getColor(R.color.color_FF666666));
                    textZanTab.setTextColor(getResources().getColor(R.color.color_FF666666));
                }else if(position==1){
                    imgPostTab1.setVisibility(View.GONE);
                    imgCollectionTab2.setVisibility(View.VISIBLE);
                    imgZanTab3.setVisibility(View.GONE);

                    textPostTab.setTextColor(getResources().getColor(R.color.color_FF666666));
                    textCollectionTab.setTextColor(getResources().getColor(R.color.color_333333));
                    textZanTab.setTextColor(getResources().getColor(R.color.color_FF666666));
                }else if(position==2){

                    imgPostTab1.setVisibility(View.GONE);
                    imgCollectionTab2.setVisibility(View.GONE);
                    imgZanTab3.setVisibility(View.VISIBLE);

                    textPostTab.setTextColor(getResources().getColor(R.color.color_FF666666));
                    textCollectionTab.setTextColor(getResources().getColor(R.color.color_FF666666));
                    textZanTab.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //动态设置tab下标线宽度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // An UNSPECIFIED spec of size 0 lets the post tab label report its natural width before
        // layout has run.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textPostTab.measure(w, h);
        int measuredWidth = textPostTab.getMeasuredWidth();

        ViewGroup.LayoutParams layoutParams=imgPostTab1.getLayoutParams();
        // If the label measures 56 px, all three underlines become 56 px wide. The three images
        // share this one LayoutParams instance, so a later change to it reaches all of them.
        layoutParams.width=measuredWidth;
        imgPostTab1.setLayoutParams(layoutParams);
        imgCollectionTab2.setLayoutParams(layoutParams);
        imgZanTab3.setLayoutParams(layoutParams);

    }

    protected MineDataPresenter createMineDataPresenter() {
        // Passes this activity as the callback target, so results arrive in onSuccess,
        // onSuccessUserInfo, onSuccessCancel and onFailure.
        mineDataPresenter = new MineDataPresenter(this, context);
        return mineDataPresenter;
    }


    @Override
    public void onSuccess(MineDataBean data) {

        // A null response leaves every header view as it was.
        if (data != null) {

            String attention = data.getAttention();
            String fansNumber = data.getFansNumber();
            String praiseAndAttention = data.getPraiseAndAttention();
            isFollow=data.getIsFollow();

            if (data != null) {

                // A null or empty count is shown as "0". The other two counts follow the same
                // rule.
                if (!TextUtils.isEmpty(attention)) {
                    textMineFollow.setText(attention);
                } else {
                    textMineFollow.setText("0");
                }

                if (!TextUtils.isEmpty(fansNumber)) {
                    textMineFans.setText(fansNumber);
                } else {
                    textMineFans.setText("0");
                }

                if (!TextUtils.isEmpty(praiseAndAttention)) {
                    textMintZanandcollection.setText(praiseAndAttention);
                } else {
                    textMintZanandcollection.setText("0");
                }

                // An empty or null code leaves the follow buttons as they were.
                if(!TextUtils.isEmpty(isFollow)){

                    //0是未关注 1是已关注 2是可回粉
                    if (isFollow.equals("1")) {
                        layoutCancelfansYes .setVisibility(View.VISIBLE);
                        layoutCancelfansYesRight .setVisibility(View.VISIBLE);
                        layoutFollowNo .setVisibility(View.GONE);
                        layoutFollowNoRight .setVisibility(View.GONE);
                    } else if (isFollow.equals("0")) {

                        layoutCancelfansYes .setVisibility(View.GONE);
                        layoutCancelfansYesRight .setVisibility(View.GONE);
                        layoutFollowNo .setVisibility(View.VISIBLE);
                        layoutFollowNoRight .setVisibility(View.VISIBLE);

                        textFollowNo.setText("关注");
                        tvFollowNoRight.setText("关注");

                        // The viewed id is compared with the session user id as text, so user id
                        // 1024 matches "1024". When they match, all four buttons are hidden, but
                        // only within the "0" branch.
                        if(beLookUserId.equals( String.valueOf(UserSession.getUserId()))){

                            layoutCancelfansYes.setVisibility(View.GONE);
                            layoutCancelfansYesRight .setVisibility(View.GONE);
                            layoutFollowNo .setVisibility(View.GONE);
                            layoutFollowNoRight .setVisibility(View.GONE);
                        }

                    } else if (isFollow.equals("2")) {
                        layoutCancelfansYes .setVisibility(View.GONE);
                        layoutCancelfansYesRight .setVisibility(View.GONE);
                        layoutFollowNo .setVisibility(View.VISIBLE);
                        layoutFollowNoRight .setVisibility(View.VISIBLE);

                        textFollowNo.setText("回粉");
                        tvFollowNoRight.setText("回粉");

                    }else{
                        layoutCancelfansYes .setVisibility(View.GONE);
                        layoutCancelfansYesRight .setVisibility(View.GONE);
                        layoutFollowNo .setVisibility(View.GONE);
                        layoutFollowNoRight .setVisibility(View.GONE);
                        textFollowNo.setText("");
                        tvFollowNoRight.setText("");
                    }
                }

            } else {
                textMineFollow.setText("0");
                textMineFans.setText("0");
                textMintZanandcollection.setText("0");
            }
        }

    }

    @Override
    public void onSuccessUserInfo(MineUserInfoBean userInfoBean) {

        if (userInfoBean != null) {

            String nickName=userInfoBean.getNickName();
            String avatar=userInfoBean.getAvatar();
            avatarUrl=avatar;
            String mcNumber=userInfoBean.getMcNumber();
            String introduction = userInfoBean.getIntroduction();
            consumerUserType=userInfoBean.getConsumerUserType();

            if(consumerUserType==3){
                imgBusiness.setVisibility(View.VISIBLE);
            }else{
                imgBusiness.setVisibility(View.GONE);
            }

            // A missing nickname falls back to the fixed placeholder text in both nickname views.
            if(!TextUtils.isEmpty(nickName)){
                textMineNickname.setText(nickName);
                textMineNickname1.setText(nickName);
            }else{
                textMineNickname.setText("示例小可爱");
                textMineNickname1.setText("示例小可爱");
            }

            // Both avatar views get the same circle-cropped image. A missing avatar uses the
            // default head image instead.
            if(!TextUtils.isEmpty(avatar)){
                Glide.with(OthersPersonalCenterActivity.this).load(avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imgMineUserhead);

                Glide.with(OthersPersonalCenterActivity.this).load(avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imgOtherhead);
            }else{
                Glide.with(OthersPersonalCenterActivity.this).load(R.mipmap.img_head_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imgMineUserhead);
                Glide.with(OthersPersonalCenterActivity.this).load(R.mipmap.img_head_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imgOtherhead);
            }


            // A non-empty number is prefixed with the fixed label. Otherwise the text is cleared
            // rather than left stale.
            if(!TextUtils.isEmpty(mcNumber)){
                textMineMcnumber.setText("示例号: "+mcNumber);
            }else{
                textMineMcnumber.setText("");
            }
            if(!TextUtils.isEmpty(introduction)){
                textMineAutograph.setText(introduction);
            }else{
                textMineAutograph.setText("");
            }

        } else {

            // With a null response only imgMineUserhead gets the default image. The nickname
            // fields get the placeholder and the number and description are cleared.
            Glide.with(OthersPersonalCenterActivity.this).load(R.mipmap.img_head_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imgMineUserhead);

            textMineNickname.setText("示例小可爱");
            textMineNickname1.setText("示例小可爱");
            textMineMcnumber.setText("");
            textMineAutograph.setText("");
        }

    }


    @Override
    public void onSuccessCancel() {
        // After a follow or unfollow succeeds, only the counts request is repeated. The follow
        // buttons are redrawn from the server's new isFollow code.
        requestMineData();
    }

    @Override
    public void onFailure(String message) {
        // Shows the presenter's message as a toast. Views keep their previous values.
        ToastHelper.showToast(context, message);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {

    }

    /**
     * The header data is re-requested, but only the fragment of the visible tab is reloaded. The
     * tabs all use reload().
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        // The tab index is read first so the reload goes to the fragment the user is looking at.
        int currentTab = viewpager.getCurrentItem();

        requestUserInfo();
        requestMineData();
        if (currentTab == 0) {
            postFragment.reload();
        } else if (currentTab == 1) {
            collectionFragment.reload();
        } else if (currentTab == 2) {
            dianZanFragment.reload();
        }

        // The refresh indicator is closed right away, without waiting for the requests to return.
        refreshLayout.finishRefresh(true);
    }




    @OnClick({R.id.img_mine_setting,R.id.img_mine_settingblack,
                R.id.layout_follow_no, R.id.layout_cancelfans_yes,
                R.id.layout_follow_no_right, R.id.layout_cancelfans_yes_right,
                R.id.layout_post_tab,R.id.layout_collection_tab,
                R.id.layout_zan_tab})
    public void onViewClicked(View view) {
        // One handler serves all bound ids. The settings icons close the screen, follow controls
        // change the follow state, and tab headers switch pages.
        switch (view.getId()) {
            case R.id.img_mine_setting:
                finish();
                break;
            case R.id.img_mine_settingblack:
                finish();
                break;

            case R.id.layout_follow_no:
                // A user who is not logged in goes to the login screen. Otherwise a follow request
                // with status 1 is sent at once, with no dialog.
                if (!UserSession.isLoggedIn()) {
                    ActivityLauncher.startLoginActivity(this);
                } else {
                    followAction = 2;
                    cancelFollow(beLookUserId, 1);
                }
                break;
            case R.id.layout_cancelfans_yes:
                if (!UserSession.isLoggedIn()) {
                    ActivityLauncher.startLoginActivity(this);
                } else {
                    // Unfollowing asks for confirmation first. The request with status 0 is sent
                    // only from the dialog's confirm button.
                    followAction=1;
                    showCancelFollowDialog(beLookUserId,0);
                }
                break;

            case R.id.layout_follow_no_right:
                if (!UserSession.isLoggedIn()) {
                    ActivityLauncher.startLoginActivity(this);
                } else {
                    followAction = 2;
                    cancelFollow(beLookUserId, 1);
                }
                break;
            case R.id.layout_cancelfans_yes_right:
                if (!UserSession.isLoggedIn()) {
                    ActivityLauncher.startLoginActivity(this);
                } else {
                    followAction=1;
                    showCancelFollowDialog(beLookUserId,0);
                }
                break;

            case R.id.layout_post_tab:
                // Changing the page triggers onPageSelected, which restyles the tab headers.
                viewpager.setCurrentItem(0);
                break;
            case R.id.layout_collection_tab:
                viewpager.setCurrentItem(1);
                break;
            case R.id.layout_zan_tab:
                viewpager.setCurrentItem(2);
                break;

            default:
                break;
        }
    }

    /**
     * 弹出取消对话框
     * @param userId
     */
    private void showCancelFollowDialog(String userId,int status) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setContent(getResources().getString(R.string.text_nofollow));
        // The exit button confirms the unfollow. The isShowing check means a second tap after
        // dismissal sends no second request.
        dialog.setOnExitListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to VdsAgent before the handler acts.
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()){
                    dialog.dismiss();
                    cancelFollow(userId,status);
                }
            }
        });

        // Cancelling only closes the dialog and sends no request.
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != dialog && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // Reports the shown dialog to VdsAgent after show has run.
        VdsAgent.showDialog(dialog);
    }


    //关注或取消关注
    private void cancelFollow(String idolID, int status) {
        // A raw map is used because the status value is an Integer while idolID is a String. A
        // follow click sends idolID with the viewed id and status 1.
        Map param = new HashMap<>();
        param.put("idolID", idolID);
        //status  0是取消关注 1是关注
        param.put("status",status);

        mineDataPresenter.cancelfollow(param);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
