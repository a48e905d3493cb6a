/*
 * Shows the page for one label. A header with its image, title and description is filled by
 * requestSignDetail and the onSignDetail callback. Below it, a two-column staggered list of posts
 * is loaded 10 at a time through loadList and onSuccess. Pull-to-refresh resets pageNo to 1, and
 * load-more increments it before loading. As the NestedScrollView scrolls, a floating title fades
 * in over the header, using the header image height measured after layout, and the back icon is
 * swapped. Tapping a post opens its web detail page. Tapping a child view of a post flips its like
 * state and count at once, then sends a like or cancel request through the same presenter.
 */
package com.velvarel.agent.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.HomeWaterfallAdapter;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.InterestBean;
import com.velvarel.agent.entity.SignDetailBean;
import com.velvarel.agent.nethttp.mvpinterface.SignDetailInterface;
import com.velvarel.agent.nethttp.mvppresenter.SignDetailPresenter;
import com.velvarel.agent.utils.HomeStaggerManager;
import com.velvarel.agent.utils.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签详情页
 */
public class SignDetailsActivity extends BaseMvpActivity implements SignDetailInterface, OnLoadMoreListener, OnRefreshListener {

    /**
     * Must stay the same list the adapter shows, because the click handlers index it by adapter
     * position; onSuccess ends with setNewData(dataList) to keep the two in step.
     */
    private List<InterestBean.DataBean> dataList = new ArrayList<>();
    /**
     * Holds the most recent page as received, or an empty list if the response had no data.
     */
    private List<InterestBean.DataBean> interestList;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_sign_title)
    TextView tvSignTitle;
    @BindView(R.id.img_sign)
    ImageView imgSign;
    @BindView(R.id.tv_der)
    TextView tvDer;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private SignDetailPresenter signDetailPresenter;
    /**
     * Read from the "SIGNBEAN" int extra, defaulting to 0. It is sent as "id" for the header and
     * as "labelId" for the list.
     */
    private int signId;
    private Map<String, String> listParams;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private HomeWaterfallAdapter adapter;

    /**
     * Raw maps, created on first use and reused; each call overwrites the same two keys.
     */
    private Map likeParams;
    private Map cancelLikeParams;

    /**
     * One-based page index. onRefresh sets it to 1, onLoadMore increments it first, and onFailure
     * decrements it when a load-more fails.
     */
    private int pageNo = 1;

    /**
     * Stays 0 until imgSign's first layout pass. Before then the float division in the scroll
     * listener gives infinity instead of throwing, so only the fully opaque branch and the dark
     * back icon apply.
     */
    private int signImageHeight;

    @Override
    protected BasePresenter createPresenter() {
        return createSignDetailPresenter();
    }


    @Override
    public void onSuccessDZ() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_details);
        ButterKnife.bind(this);
        signId = getIntent().getIntExtra("SIGNBEAN", 0);
        // initViews must run before setListeners, because setListeners registers on the adapter
        // that initViews creates.
        initViews();
        requestSignDetail();

        loadList();

        setListeners();

    }

    private void requestSignDetail() {
        Map params = new HashMap<>();
        params.put("id", signId);
        signDetailPresenter.signDetail(params);
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail URL is built from the item's note code and max rate, and the note
                // code is also passed on separately.
                String url = "http://h5.app.example/dist/detailsPosts/index.html#/?noteCode=" + dataList.get(position)
                        .getNoteCode() + "&maxRate=" + dataList.get(position).getMaxRate();
                ActivityLauncher.startDetailsWebActivity(SignDetailsActivity.this, url, dataList.get(position).getNoteCode());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String noteCode = dataList.get(position).getNoteCode();
                int tenantId = dataList.get(position).getTenantId();
                // When NetworkUtil reports type 1, the tap only shows a toast and changes nothing.
                if (NetworkUtil.getNetworkType(SignDetailsActivity.this) == 1) {
                    ToastHelper.showToast(SignDetailsActivity.this, "请检查网络连接");
                    return;
                }

                // A logged-out user is sent to login, and the item is left untouched.
                if (!UserSession.isLoggedIn()) {
                    ActivityLauncher.startLoginActivity(SignDetailsActivity.this);
                } else {

                    // The like is toggled before the server answers. For example, a liked item
                    // with 5 likes becomes unliked with 4, and a cancel request is sent. The
                    // success toast on a like is likewise shown before any reply.
                    if (dataList.get(position).getIsLiked() == 1) {
                        dataList.get(position).setIsLiked(0);
                        dataList.get(position).setLikeCount(dataList.get(position).getLikeCount() - 1);
                        cancelLike(noteCode, tenantId);
                    } else {
                        dataList.get(position).setIsLiked(1);
                        dataList.get(position).setLikeCount(dataList.get(position).getLikeCount() + 1);
                        likePost(noteCode);
                        Toast.makeText(SignDetailsActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                    }
                    // Only the tapped row is redrawn; change animations were turned off in
                    // initViews so this redraw does not flash.
                    adapter.notifyItemChanged(position);
                }
            }
        });

        //滚动监听
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //监听scrollview滚动，并根据滚动值设置标题栏的透明度


                if (scrollY <= 0) {   //设置标题的背景颜色
                    // At or above the top, the floating title is hidden with a transparent
                    // background.
                    tvSignTitle.setBackgroundColor(Color.argb(0, 51, 51, 51));
                    tvSignTitle.setVisibility(View.GONE);

                } else if (scrollY > 0 && scrollY <= signImageHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                    tvSignTitle.setVisibility(View.VISIBLE);
                    // Text and background fade together. For example, with a 400-pixel header and
                    // scrollY 100, the scale is 0.25, and 255 × 0.25 = 63.75 truncates to an alpha
                    // of 63.
                    float scale = (float) scrollY / signImageHeight;
                    float alpha = (255 * scale);

                    tvSignTitle.setTextColor(Color.argb((int) alpha, 51, 51, 51));
                    tvSignTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {    //滑动到banner下面设置普通颜色

                    // Past the header only the background is set to opaque white; the text keeps
                    // the colour from the last fade step.
                    tvSignTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }

                //返回按钮
                if (((float) scrollY / signImageHeight) > 0.7) {
                    imgBack.setImageResource(R.mipmap.iv_back);
                } else {
                    imgBack.setImageResource(R.mipmap.iv_white_back);
                }
            }
        });
    }

    //    对文章进行点赞
    private void likePost(String noteCode) {

        if (likeParams == null) {

            likeParams = new HashMap();

        }

        // Like and cancel send the same bizType and differ only in which presenter method is
        // called.
        likeParams.put("bizType", 111);
        likeParams.put("bizCode", noteCode);

        signDetailPresenter.setdianzan(likeParams);

    }

    // 取消点赞
    private void cancelLike(String noteCode, int tenantId) {

        if (cancelLikeParams == null) {

            cancelLikeParams = new HashMap();
        }

        cancelLikeParams.put("bizType", 111);
        cancelLikeParams.put("bizCode", noteCode);

        signDetailPresenter.canceldianzan(cancelLikeParams);
    }

    protected SignDetailPresenter createSignDetailPresenter() {
        signDetailPresenter = new SignDetailPresenter(this, this);
        return signDetailPresenter;
    }

    private void initViews() {
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // Two vertical columns. Scrolling is switched off on the layout manager, leaving the
        // enclosing NestedScrollView to move the header and list together.
        HomeStaggerManager staggeredGridLayoutManager = new HomeStaggerManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setScrollEnabled(false);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        adapter = new HomeWaterfallAdapter(R.layout.waterfall_item, dataList);

        View emptyView = View.inflate(SignDetailsActivity.this, R.layout.list_empty, null);
        // The empty-state layout is shown by the adapter while the list has no items.
        adapter.setEmptyView(emptyView);

        recyclerview.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        // The header height is only known after layout; the listener removes itself first, so it
        // records the height once.
        imgSign.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imgSign.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                signImageHeight = imgSign.getHeight();
            }
        });

    }

    @Override
    public void onSuccess(InterestBean interestBean) {
        // One callback serves both refresh and load-more, so both indicators are stopped.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();

        interestList = interestBean.getData();
        if (interestList == null) {

            interestList = new ArrayList<>();
        }

        // Page 1 replaces dataList with the response list itself, and later pages append into that
        // same list.
        if (pageNo == 1) {
            dataList = interestList;

        } else {

            dataList.addAll(interestList);
        }

        // A page shorter than the requested size of 10 marks the end. For example, 7 items stop
        // further loading, while exactly 10 allow another request. The ClassicsFooter texts are
        // static fields, so these values apply to every such footer in the process.
        if (interestList.size() < 10) {

            ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经到底了";
            smartRefresh.setNoMoreData(true);

        } else {
            ClassicsFooter.REFRESH_FOOTER_FINISH = "";
            smartRefresh.setNoMoreData(false);
        }
        adapter.setNewData(dataList);

    }

    @Override
    public void onSignDetail(SignDetailBean signDetailBean) {

        tvTitle.setText(signDetailBean.getTitle());
        tvSignTitle.setText(signDetailBean.getTitle());
        // Glide loads the image straight into imgSign; its height, and so the fade range, was
        // measured at first layout, not after this load.
        Glide.with(this).load(signDetailBean.getImage()).into(imgSign);
        tvDer.setText(signDetailBean.getDescription());

    }

    @Override
    public void onFailure(String msg) {
        // A failed load-more asks for the same page next time.
        if (smartRefresh.isLoading()) {
            pageNo--;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        ToastHelper.showToast(this, msg);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {

        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNo++;
        loadList();

    }

    /**
     * pageSize "10" matches the size-10 end check in onSuccess. pageNo is sent as a string, and
     * the same map is reused on each call.
     */
    private void loadList() {

        if (listParams == null) {

            listParams = new HashMap<>();
        }

        listParams.put("pageNo", pageNo + "");
        listParams.put("pageSize", "10");
        listParams.put("labelId", signId + "");

        signDetailPresenter.getSignDetalsList(listParams);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The page counter is reset before loading, so the reply replaces the list instead of
        // appending.
        pageNo = 1;
        loadList();

    }
}
