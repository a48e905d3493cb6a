/*
 * Hosts two pages in a ViewPager, a MyfollowFragment at index 0 and a MyLableFragment at index 1,
 * with a header view for each above it. Tapping a header selects its page. The page-change
 * listener then restyles both headers so that only the selected one shows its indicator image and
 * the darker text color. Swiping fires the same listener, so the headers follow the page either
 * way. All setup runs once in onCreate after ButterKnife has bound the views.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarel.agent.R;
import com.velvarel.agent.adapter.CommonViewPageAdapter;
import com.velvarel.agent.fragment.MyLableFragment;
import com.velvarel.agent.fragment.MyfollowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyfolllowActivity extends BaseActivity {
    /**
     * The order of adding sets the page indexes 0 and 1 that onPageSelected and onViewClicked
     * depend on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.text_myfollow)
    TextView textMyfollow;
    @BindView(R.id.img_myfollow_img1)
    ImageView imgMyfollowImg1;
    @BindView(R.id.layout_myfollow)
    RelativeLayout layoutMyfollow;
    @BindView(R.id.text_layout_label)
    TextView textLayoutLabel;
    @BindView(R.id.img_layout_label_img2)
    ImageView imgLayoutLabelImg2;
    @BindView(R.id.layout_label)
    RelativeLayout layoutLabel;
    @BindView(R.id.ll_tab_bar)
    LinearLayout llTabBar;
    @BindView(R.id.vp_goods)
    ViewPager vpGoods;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_right)
    TextView tvRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfolllow);
        ButterKnife.bind(this);
        initTitle();
        initFragments();
        initPageListener();

    }

    private void initTitle() {
        tvTitle.setText("我的关注");
    }

    private void initPageListener() {
        vpGoods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist. The starting look for page 0 comes from the
                // layout, because onPageSelected does not fire for the page shown first.
                if (position == 0) {
                    imgMyfollowImg1.setVisibility(View.VISIBLE);
                    imgLayoutLabelImg2.setVisibility(View.GONE);
                    textMyfollow.setTextColor(getResources().getColor(R.color.color_333333));
                    textLayoutLabel.setTextColor(getResources().getColor(R.color.color_FF666666));
                } else if (position == 1) {
                    imgMyfollowImg1.setVisibility(View.GONE);
                    imgLayoutLabelImg2.setVisibility(View.VISIBLE);
                    textMyfollow.setTextColor(getResources().getColor(R.color.color_FF666666));
                    textLayoutLabel.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        MyfollowFragment myfollowFragment = new MyfollowFragment();
        MyLableFragment labelFragment = new MyLableFragment();
        fragments.add(myfollowFragment);
        fragments.add(labelFragment);

        CommonViewPageAdapter adapter = new CommonViewPageAdapter(getSupportFragmentManager(),
                fragments, titles);
        vpGoods.setAdapter(adapter);
        // UNSPECIFIED specs let the label measure its natural size here in onCreate, before any
        // layout pass has run. Its getWidth would still return 0 at this point.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //测量
        textMyfollow.measure(w, h);
        int height = textMyfollow.getMeasuredHeight();
        int width = textMyfollow.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams1 = imgMyfollowImg1.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = imgLayoutLabelImg2.getLayoutParams();
        // Both indicator images take the width of the first label, so they match each other. The
        // second label is not measured.
        layoutParams1.width = width;
        layoutParams2.width = width;
        imgMyfollowImg1.setLayoutParams(layoutParams1);
        imgLayoutLabelImg2.setLayoutParams(layoutParams2);
    }

    @OnClick({R.id.iv_back,R.id.layout_myfollow, R.id.layout_label})
    public void onViewClicked(View view) {
        // setCurrentItem fires onPageSelected when the page actually changes, and that callback
        // does the restyling. The back arrow closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_myfollow:
                vpGoods.setCurrentItem(0);
                break;
            case R.id.layout_label:
                vpGoods.setCurrentItem(1);
                break;
        }
    }
}
