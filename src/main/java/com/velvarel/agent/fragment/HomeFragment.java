/*
 * Hosts two tabs, discover and attention, in a ViewPager below a custom tab bar. The tab labels
 * and underlines follow the page: swipes reach onPageSelected, and header taps and an RxBus
 * Integer event of 1 change the page. Paging state lives in the child fragments, which are built
 * once and kept across view rebuilds. onResume pushes the tab bar below the status bar.
 * onDestroyView disposes the tab subscription, calls clear on the shared RxBus and unbinds the
 * views.
 */
package com.velvarel.agent.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import com.velvarel.agent.R;
import com.velvarel.agent.adapter.CommonViewPageAdapter;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.vp_goods)
    ViewPager vpGoods;
    @BindView(R.id.tv_discover)
    TextView tvDiscover;
    @BindView(R.id.img_line_discover)
    ImageView imgLineDiscover;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.img_line_attention)
    ImageView imgLineAttention;
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.layout_Home_tabbar)
    RelativeLayout layoutHomeTabbar;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * The tab subscription of the current view; disposed in onDestroyView so that a view made again
     * subscribes once.
     */
    private Disposable tabSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPages();
        initPageListener();
        // Integer events select a tab, and only position 1 is handled.
        tabSubscription = RxBus.getInstance().observe(Integer.class)
            .subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    handleTabSelect((Integer) o);
                }

                public void handleTabSelect(final Integer position) throws Exception {
                    // 滑到第二页
                    if (position == 1) {
                        if (null != vpGoods) {
                            // The styles are also set here directly; moving to the page that is
                            // already shown does not fire onPageSelected again.
                            vpGoods.setCurrentItem(1);
                            tvDiscover.setTextColor(getResources().getColor(R.color.color_FF666666));
                            tvAttention.setTextColor(getResources().getColor(R.color.color_333333));
                            imgLineDiscover.setVisibility(View.INVISIBLE);
                            imgLineAttention.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        return view;
    }

    private void initPageListener() {
        vpGoods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面选中
            @Override
            public void onPageSelected(int position) {
                // Selected tab gets the dark text and the visible underline, and the other tab the
                // grey text and a hidden underline.
                if (position == 0) {
                    tvDiscover.setTextColor(getResources().getColor(R.color.color_333333));
                    tvAttention.setTextColor(getResources().getColor(R.color.color_FF666666));
                    imgLineDiscover.setVisibility(View.VISIBLE);
                    imgLineAttention.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    tvDiscover.setTextColor(getResources().getColor(R.color.color_FF666666));
                    tvAttention.setTextColor(getResources().getColor(R.color.color_333333));
                    imgLineDiscover.setVisibility(View.INVISIBLE);
                    imgLineAttention.setVisibility(View.VISIBLE);
                }
            }

            //从A页面向B页面滑动过程
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast needs the tab bar's parent to be a LinearLayout; the top margin equals the
        // stored status bar height so the bar sits below it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutHomeTabbar.getLayoutParams();
        params.topMargin = UserSession.statusBarHeight;
        layoutHomeTabbar.setLayoutParams(params);
        Log.e("statusbar", "状态栏高度:"+ UserSession.statusBarHeight);
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
    }

    private void initPages() {
        // The order here fixes the tab indexes used by onPageSelected, onViewClicked and the RxBus
        // handler. titles must stay in the same order. The pages are made once: a view made again
        // shows the same two, which the child fragment manager keeps.
        if (fragments.isEmpty()) {
            DiscoverFragment discoverFragment = new DiscoverFragment();
            AttentionFragment attentionFragment = new AttentionFragment();
            fragments.add(discoverFragment);
            fragments.add(attentionFragment);
            titles.add("发现");
            titles.add("关注");
        }
        // Uses the child fragment manager so the page fragments belong to this fragment.
        vpGoods.setAdapter(new CommonViewPageAdapter(getChildFragmentManager(), fragments, titles));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed before unbinding, so no event reaches the handler once the views are null.
        tabSubscription.dispose();
        RxBus.getInstance().clear();
        unbinder.unbind();
    }

    @OnClick({R.id.rl_discover, R.id.rl_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_discover:
                // The label and underline change through onPageSelected when the page changes.
                vpGoods.setCurrentItem(0);
                break;
            case R.id.rl_attention:
                vpGoods.setCurrentItem(1);
                break;
        }
    }
}
