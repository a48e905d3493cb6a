/*
 * Builds the user's profile screen: a header with nickname, avatar, description and follow, fan
 * and like counts, above a ViewPager with post, collection and like pages. The header is filled by
 * two MineDataPresenter requests, made when the fragment becomes unhidden while logged in and on
 * pull refresh. Their replies arrive in onSuccess and onSuccessUserInfo, which set defaults first
 * and then override them with non-empty values. The three page fragments are made once and kept in
 * fields, so pull refresh can call reload on the page being shown. An Integer 1 on RxBus returns
 * the pager to its first page, and the toolbar's visibility follows the app bar's state.
 */
package com.velvarel.agent.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.MyFragmentAdapter;
import com.velvarel.agent.base.BaseMvpFragment;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.MineDataBean;
import com.velvarel.agent.entity.MineUserInfoBean;
import com.velvarel.agent.nethttp.mvpinterface.MineDataInterface;
import com.velvarel.agent.nethttp.mvppresenter.MineDataPresenter;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.view.SmartRefreshLayout.CustomRefreshHeader;
import com.velvarel.agent.view.appbar.AppBarStateChangeListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseMvpFragment<MineDataPresenter> implements MineDataInterface, OnRefreshLoadMoreListener {

    /**
     * Replaced on every onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * 视图
     */
    private View rootView;
    /**
     * 刷新
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //mind fragment head
    /**
     * 设置
     */
    @BindView(R.id.img_mine_setting)
    ImageView imgMineSetting;
    /**
     * 返回设置
     */
    @BindView(R.id.img_mine_settingblack)
    ImageView imgMineSettingblack;
    /**
     * 帖子1
     */
    @BindView(R.id.img_post_tab1)
    ImageView imgPostTab1;
    /**
     * 收藏2
     */
    @BindView(R.id.img_collection_tab2)
    ImageView imgCollectionTab2;
    /**
     * 点赞3
     */
    @BindView(R.id.img_zan_tab3)
    ImageView imgZanTab3;
    /**
     * 编辑
     */
    @BindView(R.id.text_mine_edit)
    TextView textMineEdit;
    /**
     * 关注
     */
    @BindView(R.id.text_mine_follow)
    TextView textMineFollow;
    @BindView(R.id.text_mine_nickname)
    TextView textMineNickname;
    @BindView(R.id.text_mine_nickname1)
    TextView textMineNickname1;
    @BindView(R.id.text_mine_autograph)
    TextView textMineAutograph;
    /**
     * 粉丝
     */
    @BindView(R.id.text_mine_fans)
    TextView textMineFans;
    /**
     * 赞和收藏
     */
    @BindView(R.id.mint_zanandcollection)
    TextView textMintZanandcollection;
    @BindView(R.id.img_mine_userhead)
    ImageView imgMineUserhead;
    @BindView(R.id.text_mine_mcnumber)
    TextView textMineMcnumber;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    //mind fragment head

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;


    MineDataPresenter mineDataPresenter;


    MinePostFragment postFragment;
    MineCollectionFragment collectionFragment;
    MineDianZanFragment dianZanFragment;


    private MyFragmentAdapter pagerAdapter;
    /**
     * Kept across view recreation, so initViewPager creates the three pages and their titles only
     * while these lists are empty.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Taken from the last user info reply and passed to the settings and edit screens; null until
     * the first reply arrives.
     */
    private String avatarUrl;
    private String introduction;

    /**
     * Subscription to Integer events on RxBus, disposed in onDestroyView.
     */
    private Disposable tabDisposable;


    /**
     * 粉丝动态
     */
    @BindView(R.id.layout_myfans)
    LinearLayout layoutMyfans;
    /**
     * 我的关注
     */
    @BindView(R.id.layout_myfollow)
    LinearLayout layoutMyfollow;
    /**
     * TAB帖子
     */
    @BindView(R.id.layout_post_tab)
    RelativeLayout layoutPostTab;
    /**
     * 收藏
     */
    @BindView(R.id.layout_collection_tab)
    RelativeLayout layoutCollectionTab;
    /**
     * 点赞
     */
    @BindView(R.id.layout_zan_tab)
    RelativeLayout layoutZanTab;
    /**
     * 帖子
     */
    @BindView(R.id.text_post_tab)
    TextView textPostTab;
    /**
     * 收藏
     */
    @BindView(R.id.text_collection_tab)
    TextView textCollectionTab;
    /**
     * 点赞
     */
    @BindView(R.id.text_zan_tab)
    TextView textZanTab;
    /**
     * 我是商家
     */
    @BindView(R.id.img_business)
    ImageView imgBusiness;

    @BindView(R.id.img_relative_setting)
    RelativeLayout img_relative_setting;


    @Override
    protected MineDataPresenter createPresenter() {

        // Also kept in a field so that loadUserInfo and loadMineData can call its request methods.
        mineDataPresenter = new MineDataPresenter(this, this.hostContext);
        return mineDataPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //复用已创建的根视图
        if (rootView == null) {
            // The root view is inflated only once and reused when the view is created again.
            rootView = inflater.inflate(R.layout.fragment_mine, null);
        }
        // A reused root may still be attached to its old container, and a view can have only one
        // parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            // Both header requests are sent only for a logged-in session; otherwise the header
            // keeps whatever it showed before.
            if (UserSession.isLoggedIn()) {

                //设置、用户信息
                loadUserInfo();

                //我的关注、粉丝、赞和收藏
                loadMineData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pushes the custom toolbar down by the stored status bar height; for example, with a
        // height of 72 px its top margin becomes 72 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutToolbar.getLayoutParams();
        layoutParams.topMargin = UserSession.statusBarHeight;
        layoutToolbar.setLayoutParams(layoutParams);
        Log.e("statusbar", "状态栏高度:" + UserSession.statusBarHeight);

        // The business icon is shown only for consumer user type 3 and is removed from the layout
        // for every other type.
        if (UserSession.getConsumerUserType() == 3) {
            imgBusiness.setVisibility(View.VISIBLE);
        } else {
            imgBusiness.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);


        /**
         * 刷新
         */
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Only pull-to-refresh is used; onLoadMore is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));


        initViewPager();

        setupAppBarListener();

        // Only the value 1 acts, selecting the first page; the null check skips it once unbind has
        // cleared the pager.
        tabDisposable = RxBus.getInstance().observe(Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                        if (integer == 1) {

                            if (viewpager != null) {
                                viewpager.setCurrentItem(0);
                            }
                        }
                    }
                });


    }


    /**
     * The toolbar is visible only in the expanded state; expanding, idle and collapsing hide it,
     * and collapsed leaves it as the previous state set it.
     */
    private void setupAppBarListener() {

        AppBarStateChangeListener appBarListener = new AppBarStateChangeListener();
        appBarListener.setOnStateChangedListener(new AppBarStateChangeListener.OnStateChangedListener() {
            @Override
            public void onExpanding() {

                toolbar.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onExpanded() {

                Log.e("qwe", "22222222222222");

                toolbar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onIdle() {

                Log.e("qwe", "33333333333333333");

                toolbar.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onCollapsing() {

                Log.e("qwe", "44444444444444444");

                toolbar.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onCollapsed() {

            }
        });

        mAppBarLayout.addOnOffsetChangedListener(appBarListener);
    }



    /**
     * 我的关注、粉丝、赞和收藏
     */

    private void loadMineData() {
        // Requests the follow, fan and like counts for the session's user; the reply goes to
        // onSuccess(MineDataBean).
        Map<String, Object> map = new HashMap<>();
        map.put("beLookUserId", UserSession.getUserId());
        mineDataPresenter.getminedata(map);


    }


    /**
     * 实现设置、用户信息
     */
    private void loadUserInfo() {

        // Requests the nickname, avatar, number and description for the session's user; the reply
        // goes to onSuccessUserInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("beLookUserId", UserSession.getUserId());

        mineDataPresenter.getuserinfo(map);

    }



    private void initViewPager() {

        // The pages are made once: a view made again shows the same three, which the child
        // fragment manager keeps.
        if (fragments.isEmpty()) {
            postFragment = new MinePostFragment();
            collectionFragment = new MineCollectionFragment();
            dianZanFragment = new MineDianZanFragment();

            fragments.add(postFragment);
            fragments.add(collectionFragment);
            fragments.add(dianZanFragment);

            titles.add("帖子");
            titles.add("收藏");
            titles.add("点赞");
        }


        // A new adapter is built for each view, over the same page and title lists, and uses the
        // child fragment manager.
        pagerAdapter = new MyFragmentAdapter(getChildFragmentManager(), titles, fragments);

        viewpager.setAdapter(pagerAdapter);
        // With three pages and a limit of 2, every page stays in range from any other; for
        // example, from page 0 both page 1 and page 2 are kept, so switching tabs does not rebuild
        // them.
        viewpager.setOffscreenPageLimit(2);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.e("position", "position:" + position);

                // The selected tab shows its indicator in the darker text color, and the other two
                // hide their indicators and use the lighter color.
                if (position == 0) {
                    imgPostTab1.setVisibility(View.VISIBLE);
                    imgCollectionTab2.setVisibility(View.GONE);
                    imgZanTab3.setVisibility(View.GONE);
                    textPostTab.setTextColor(getResources().getColor(R.color.color_333333));
                    textCollectionTab.setTextColor(getResources().getColor(R.color.color_FF666666));
                    textZanTab.setTextColor(getResources().getColor(R.color.color_FF666666));

                } else if (position == 1) {
                    imgPostTab1.setVisibility(View.GONE);
                    imgCollectionTab2.setVisibility(View.VISIBLE);
                    imgZanTab3.setVisibility(View.GONE);
                    textPostTab.setTextColor(getResources().getColor(R.color.color_FF666666));
                    textCollectionTab.setTextColor(getResources().getColor(R.color.color_333333));
                    textZanTab.setTextColor(getResources().getColor(R.color.color_FF666666));

                } else if (position == 2) {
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


        //获取文本的宽度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textPostTab.measure(w, h);
        int width = textPostTab.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = imgPostTab1.getLayoutParams();
        layoutParams.width = width;
        imgPostTab1.setLayoutParams(layoutParams);
        // The three indicators share one LayoutParams object, so each one gets the width of the
        // post tab's text.
        imgCollectionTab2.setLayoutParams(layoutParams);
        imgZanTab3.setLayoutParams(layoutParams);

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (tabDisposable != null) {
            tabDisposable.dispose();
        }
    }

    /**
     * 我的关注、粉丝、赞和收藏
     */
    @Override
    public void onSuccess(MineDataBean mineDataBean) {


        // Each count is set to "0" first, so a null reply or an empty field shows 0; for example,
        // attention "12" and fansNumber "" show 12 and 0.
        textMineFollow.setText("0");
        textMineFans.setText("0");
        textMintZanandcollection.setText("0");

        if (mineDataBean != null) {

            String attention = mineDataBean.getAttention();
            String fansNumber = mineDataBean.getFansNumber();
            String praiseAndAttention = mineDataBean.getPraiseAndAttention();

            if (mineDataBean != null) {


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
            }
        }
    }




    /**
     * 设置、用户信息
     */
    @Override
    public void onSuccessUserInfo(MineUserInfoBean mineUserInfoBean) {

        // Placeholder nickname, description and default round avatar are set first, so a null
        // reply leaves them on screen.
        textMineNickname.setText("示例小可爱");
        textMineNickname1.setText("示例小可爱");
        textMineMcnumber.setText("");
        textMineAutograph.setText("添加个人描述，让大家更好的认识你");
        Glide.with(this).load(R.mipmap.img_head_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgMineUserhead);

        if (mineUserInfoBean != null) {

            String nickName = mineUserInfoBean.getNickName();
            String avatar = mineUserInfoBean.getAvatar();
            avatarUrl = avatar;

            String mcNumber = mineUserInfoBean.getMcNumber();
            // Stored even when null or empty, so the settings and edit screens receive whatever
            // the last reply held.
            introduction = mineUserInfoBean.getIntroduction();

            if (!TextUtils.isEmpty(nickName)) {

                textMineNickname.setText(nickName);
                textMineNickname1.setText(nickName);
            } else {
                textMineNickname.setText("示例小可爱");
                textMineNickname1.setText("示例小可爱");
            }

            if (!TextUtils.isEmpty(avatar)) {

                Glide.with(this).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgMineUserhead);
            } else {
                Glide.with(this).load(R.mipmap.img_head_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgMineUserhead);
            }

            if (!TextUtils.isEmpty(mcNumber)) {
                // The number is shown with its label prefix only when present; otherwise the line
                // is left blank.
                textMineMcnumber.setText("示例号: " + mcNumber);
            } else {
                textMineMcnumber.setText("");
            }

            if (!TextUtils.isEmpty(introduction)) {
                textMineAutograph.setText(introduction);
            } else {

                textMineAutograph.setText("添加个人描述，让大家更好的认识你");
            }
        }


    }

    @Override
    public void onSuccessCancel() {

    }


    @Override
    public void onFailure(String msg) {
        // A failed header request only shows the message; the header keeps its current values.
        ToastHelper.showToast(hostContext, msg);

    }

    @Override
    public void onRefresh(RefreshLayout layout) {

        // Reloads both header requests plus only the page being shown; the other pages keep their
        // lists.
        int item = viewpager.getCurrentItem();
        loadUserInfo();
        loadMineData();
        if (item == 0) {
            postFragment.reload();
        } else if (item == 1) {
            collectionFragment.reload();
        } else if (item == 2) {
            dianZanFragment.reload();
        }
        // The spinner is closed right away, without waiting for the replies that were just
        // requested.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {

    }


    @OnClick({R.id.img_relative_setting, R.id.img_mine_settingblack, R.id.text_mine_edit, R.id.layout_myfans, R.id.layout_myfollow, R.id.layout_post_tab, R.id.layout_collection_tab, R.id.layout_zan_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_relative_setting:
            case R.id.img_mine_settingblack:
                //编辑资料
                ActivityLauncher.startSettingActivity(hostContext, textMineNickname.getText().toString(), avatarUrl, introduction);
                break;
            case R.id.text_mine_edit:
                //编辑资料
                ActivityLauncher.startPersonCenterForResult(getActivity(), textMineNickname.getText().toString(), avatarUrl, 4, introduction);
                break;

            case R.id.layout_myfans:
                //粉丝动态
                ActivityLauncher.startMyFansActivity(hostContext);
                break;
            case R.id.layout_myfollow:
                //我的关注
                ActivityLauncher.startMyFollowActivity(hostContext);
                break;

            case R.id.layout_post_tab:
                //帖子
                viewpager.setCurrentItem(0);
                break;

            case R.id.layout_collection_tab:
                //收藏
                viewpager.setCurrentItem(1);
                break;

            case R.id.layout_zan_tab:
                //点赞
                viewpager.setCurrentItem(2);
                break;
        }
    }

}
