/*
 * Shows the discover feed: a two-column staggered list of posts under a header row of recommended
 * tags, with pull-to-refresh and paging by load-more. Requests go through AttentionPresenter,
 * whose callbacks onSuccess, onSuccessSign and onFailure fill attentionList and the tag row.
 * Paging state is pageNo, hasMore and refreshing: a refresh resets pageNo to 1 and sets
 * refreshing, and the next onSuccess clears the list before appending. Likes on a row change its
 * bean at once and then send the like or cancel request. While the user flings downward, Glide
 * image requests are paused, and they resume when scrolling slows or stops.
 */
package com.velvarel.agent.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.AttentionAdapter;
import com.velvarel.agent.base.BaseMvpFragment;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.AdBean;
import com.velvarel.agent.entity.AttentionBean;
import com.velvarel.agent.entity.RecommendSignBean;
import com.velvarel.agent.nethttp.mvpinterface.AdViewInterface;
import com.velvarel.agent.nethttp.mvpinterface.AttentionInterface;
import com.velvarel.agent.nethttp.mvppresenter.AdPresenter;
import com.velvarel.agent.nethttp.mvppresenter.AttentionPresenter;
import com.velvarel.agent.utils.DateUtils;
import com.velvarel.agent.utils.HomeStaggerManager;
import com.velvarel.agent.utils.NetworkUtil;
import com.velvarel.agent.utils.RefreshHelper;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.utils.SpHelper;
import com.velvarel.agent.view.LoadMoreFooterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*****
 * 发现页面
 */
public class DiscoverFragment extends BaseMvpFragment implements BaseQuickAdapter.RequestLoadMoreListener, AdViewInterface, AttentionInterface {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which also nulls the
     * bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Set by the pull-to-refresh callback and the "Refresh" event. onSuccess clears the list once
     * and resets the flag, so that fresh first page replaces the old rows instead of being appended.
     */
    private boolean refreshing = false;//是否刷新
    /**
     * True while the last page came back full, so load-more asks for another page.
     */
    private boolean hasMore = true;//是否有更多
    /**
     * Next page to request: reset to 1 on refresh and raised by one after each successful page, so
     * a refresh that succeeds leaves it at 2.
     */
    private int pageNo = 1;
    /**
     * A returned page shorter than this is taken as the last one.
     */
    private int pageSize = 10;
    private List<String> signTitles = new ArrayList<>();
    /**
     * Backing list of the adapter; click positions index straight into it, while adapter positions
     * are shifted by one for the header.
     */
    private List<AttentionBean> attentionList = new ArrayList<>();
    private AttentionAdapter attentionAdapter;
    private View headerView;
    LinearLayout signLayout;
    private AttentionPresenter attentionPresenter;
    private AdPresenter adPresenter;
    /**
     * Reused for every feed request; topics and pageNo are overwritten each time.
     */
    private Map requestParams;
    private Set<String> topicSet = new HashSet<String>();
    private Map likeParams;
    private Map cancelLikeParams;
    private HomeStaggerManager staggerManager;
    /**
     * Scroll-speed state: the last first-visible position seen and when it changed.
     */
    private int firstVisiblePosition = 0;
    private long lastScrollTime = 0;
    private double scrollSpeed = 0;
    /**
     * The "Refresh" subscription of the current view; disposed in onDestroyView so that a view made
     * again subscribes once.
     */
    private Disposable refreshSubscription;

    @Override
    protected BasePresenter createPresenter() {
        // Builds the presenter and also keeps it in attentionPresenter, which every request method
        // uses.
        return createAttentionPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // Binding must come first because initViews uses recyclerview, and initViews must run
        // before initListeners, which needs the adapter it creates.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initListeners();
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {

        // 帖子详情跳转
        attentionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail page is keyed by the tapped row's note code and max rate.
                ActivityLauncher.startDetailsWebActivity(getContext(), "http://h5.shop.example/dist/detailsPosts/index.html#/?noteCode=" + attentionList.get(position).getNoteCode() + "&maxRate=" + attentionList.get(position).getMaxRate(), attentionList.get(position).getNoteCode());
            }
        });

        // 点赞功能
        attentionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String noteCode = attentionList.get(position).getNoteCode();
                int tenantId = attentionList.get(position).getTenantId();
                // 先判断网络可用性
                if (NetworkUtil.getNetworkType(getContext()) == 1) {
                    ToastHelper.showToast(getContext(), "请检查网络连接");
                    return;
                }
                // 未登录，去登录
                if (!UserSession.isLoggedIn()) {
                    ActivityLauncher.startLoginActivity(getContext());
                } else {
                    // The row's like state and count are flipped at once, before the server
                    // answers; onSuccessDZ does nothing, so nothing reverts them.
                    if (attentionList.get(position).isSelect()) {
                        attentionList.get(position).setSelect(false);
                        attentionList.get(position).setLikeCount(attentionList.get(position).getLikeCount() - 1);
                        cancelLikeNote(noteCode, tenantId);
                    } else {
                        attentionList.get(position).setSelect(true);
                        attentionList.get(position).setLikeCount(attentionList.get(position).getLikeCount() + 1);
                        likeNote(noteCode);
                        ToastHelper.showToast(getContext(), "点赞成功");
                    }
                    adapter.notifyItemChanged(position + 1);//+1 是因为列表有头部视图
                }
            }
        });

        // 收到刷新事件时重新请求第一页
        refreshSubscription = RxBus.getInstance().observe(String.class)
            .subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    handleRefresh((String) o);
                }

                public void handleRefresh(String event) throws Exception {
                    // recyclerview is null once the view is unbound, so events that arrive then
                    // are ignored.
                    if (event.equals("Refresh") && null != recyclerview) {
                        refreshing = true;
                        pageNo = 1;
                        requestAttention();
                    }
                }
            });

        adPresenter = new AdPresenter(this, getContext());

        initRefresh();

        //recyclerview滑动时根据速度暂停或恢复图片加载
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeImageLoading();
                }
            }

            /**
             * recyclerView 滚动时触发
             * @param recyclerView  RecyclerView控件
             * @param dx    水平滚动过的距离
             * @param dy    竖直滚动过的距离
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获得当前可视item的位置，来计算recyclerView当前的滚动速率
                if (null == staggerManager) {
                    // Fetched from the RecyclerView only if the field is still null.
                    staggerManager = (HomeStaggerManager) recyclerView.getLayoutManager();
                }

                // One entry per column of the two-column grid.
                int[] firstVisibles = new int[2];
                firstVisibles = staggerManager.findFirstVisibleItemPositions(firstVisibles);
                // The smaller of the two column positions is the topmost item on screen.
                int firstVisible = Math.min(firstVisibles[0], firstVisibles[1]);

                // Speed is only measured when the top item changes, so slow scrolling within one
                // item does nothing.
                if (firstVisiblePosition != firstVisible) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // 计算当前滚动速率：1000ms滚动的条目数
                    scrollSpeed = 1d / (currentTimeMillis - lastScrollTime) * 1000;
                    firstVisiblePosition = firstVisible;
                    lastScrollTime = currentTimeMillis;

                    // 滑动速度较快,并且是向上滑动(dy > 0) 暂停glide请求
                    if (scrollSpeed > 4 && dy > 0) {
                        pauseImageLoading();
                    } else {
                        resumeImageLoading();
                    }
                }
            }
        });
    }

    //暂停图片加载
    private void pauseImageLoading() {
        try {
            // Skipped when there is no host context; any exception from Glide is only printed.
            if (hostContext != null) {
                Glide.with(hostContext).pauseRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //恢复图片加载
    private void resumeImageLoading() {
        try {
            // Resumes only if requests are paused, so idle scroll events cost little.
            if (hostContext != null && Glide.with(hostContext).isPaused()) {
                Glide.with(hostContext).resumeRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 点赞帖子
    private void likeNote(String noteCode) {
        // Created once and reused; both keys are overwritten on each like.
        if (null == likeParams) {
            likeParams = new HashMap();
        }
        likeParams.put("bizType", 111);
        likeParams.put("bizCode", noteCode);
        attentionPresenter.setdianzan(likeParams);
    }

    // 取消点赞
    private void cancelLikeNote(String noteCode, int tenantId) {
        if (null == cancelLikeParams) {
            cancelLikeParams = new HashMap();
        }
        cancelLikeParams.put("bizType", 111);
        cancelLikeParams.put("bizCode", noteCode);
        attentionPresenter.canceldianzan(cancelLikeParams);
    }

    private void initViews() {
        // Inflated with no parent, since the adapter places it as its header.
        headerView = LayoutInflater.from(hostContext).inflate(R.layout.banner_dis, null);
        signLayout = (LinearLayout) headerView.findViewById(R.id.ll_sign);

        staggerManager = new HomeStaggerManager(2, StaggeredGridLayoutManager.VERTICAL);
        // No gap handling, so items are not moved between columns after layout.
        staggerManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerview.setLayoutManager(staggerManager);
        attentionAdapter = new AttentionAdapter(R.layout.discover_item, attentionList);
        attentionAdapter.setHeaderView(headerView);
        // 去除局部刷新动画
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerview.setAdapter(attentionAdapter);
        attentionAdapter.setOnLoadMoreListener(this, recyclerview);
        // Load-more stays off until the first page arrives, and SmartRefreshLayout is used only
        // for pull-to-refresh.
        attentionAdapter.setEnableLoadMore(false);
        attentionAdapter.setLoadMoreView(new LoadMoreFooterView());
        smartRefresh.setEnableLoadMore(false);
    }

    private void initRefresh() {
        attentionAdapter.setEnableLoadMore(false);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads the first page and the tag row together; hasMore is reset so
                // paging works again after the list reached its end.
                refreshing = true;
                pageNo = 1;
                hasMore = true;
                // 帖子列表
                requestAttention();
                // 推荐标签
                requestRecommendSign();
            }
        });
    }

    protected AttentionPresenter createAttentionPresenter() {
        attentionPresenter = new AttentionPresenter(this, getContext());
        return attentionPresenter;
    }

    @Override
    protected void onViewReady(View view) {
        // First load of the tags and of page 1.
        super.onViewReady(view);
        // 推荐标签
        requestRecommendSign();
        // 帖子列表
        requestAttention();
    }

    private void requestRecommendSign() {
        Map<String, String> params = new HashMap<>();
        // Tags are always read from page 1.
        params.put("pageNo", "1");
        attentionPresenter.getRecommendSign(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshSubscription.dispose();
        // After this, recyclerview and smartRefresh are null.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(List<AttentionBean> beanList) {
        // Ends both refresh states, whichever started the request, then allows load-more from now
        // on.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        attentionAdapter.setEnableLoadMore(true);
        RefreshHelper.stopRefresh(smartRefresh, true);
        // Clears only once per refresh, so later pages append.
        if (refreshing) {
            attentionList.clear();
            refreshing = false;
        }
        if (beanList != null) {
            attentionList.addAll(beanList);
        }
        // With pageSize 10, a page of 10 keeps hasMore true, while a page of 7 or null makes it
        // false.
        if (beanList == null || beanList.size() != pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // The same list is passed back in, so the adapter shows attentionList as it now stands.
        attentionAdapter.setNewData(attentionList);
        pageNo = pageNo + 1;
    }

    // 标签展示
    @Override
    public void onSuccessSign(RecommendSignBean bean) {
        // Rebuilds the tag titles and the tag row from scratch, so a refresh does not duplicate
        // tags.
        signTitles.clear();
        for (int i = 0; i < bean.getData().size(); i++) {
            signTitles.add(bean.getData().get(i).getTitle());
        }
        signLayout.removeAllViews();
        // 使用for在linearlayout设置view
        for (int i = 0; i < signTitles.size(); ++i) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_sign, null);
            textView.setText(signTitles.get(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 15 above and below, 30 on the right.
            layoutParams.setMargins(0, 15, 30, 15);
            textView.setLayoutParams(layoutParams);
            signLayout.addView(textView);

            // Copied into a local so the click listener opens the tag at this index.
            int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ActivityLauncher.startSignDetailsActivity(getContext(), bean.getData().get(index).getId());
                }
            });
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        // Stops both refresh states but leaves pageNo, hasMore and refreshing unchanged.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        ToastHelper.showToast(getContext(), errorMsg);
    }

    /**
     * Ad and app callbacks of AdViewInterface are not used by this screen.
     */
    @Override
    public void onSuccessAdBeen(List<AdBean> adBeanList) {
    }

    @Override
    public void onSuccessApp() {
    }

    @Override
    public void onSuccessDZ() {
    }

    private void requestAttention() {
        if (null == requestParams) {
            requestParams = new HashMap();
        }

        // 用户编辑的兴趣标签
        topicSet = SpHelper.getInstance().get("recommendTitle", new HashSet<String>());
        StringBuffer buffer = new StringBuffer();
        String topics = "";
        if (topicSet != null) {
            Iterator it = topicSet.iterator();
            while (it.hasNext()) {
                buffer.append((String) it.next() + ",");
            }
            // Drops the trailing comma: tags a and b give "a,b," and then "a,b"; an empty set
            // leaves topics as "".
            if (!DateUtils.isEmpty(buffer.toString())) {
                topics = buffer.toString().substring(0, buffer.length() - 1);
            }
        }

        // 用户选定标签进行服务器端推荐
        requestParams.put("topics", topics);
        requestParams.put("pageNo", pageNo);

        attentionPresenter.getAttention(requestParams);
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer rows than one page the footer is set to its end state; hasMore then decides
        // whether another page is requested.
        if (attentionAdapter.getData().size() < pageSize) {
            attentionAdapter.loadMoreEnd();
        }
        if (hasMore) {
            requestAttention();
        } else {
            attentionAdapter.loadMoreEnd();
        }
    }
}
