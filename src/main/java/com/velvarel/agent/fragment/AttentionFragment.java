/*
 * Shows the logged-in user's followed notes in a two-column staggered grid, loads them page by
 * page through InterestPresenter and lets the user toggle likes on items. onCreateView binds the
 * views, builds the adapter over the shared dataList, and wires item clicks, like toggles,
 * pull-to-refresh and an RxBus "Refresh" event. onViewReady starts the first load. loadData sends
 * the current page to the presenter, which answers through onSuccess or onFailure. onSuccess
 * either replaces or extends dataList depending on the refreshing flag, advances page and sets
 * hasMore from the page size, while onResume swaps between the list and a login prompt based on
 * the session.
 */
package com.velvarel.agent.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.HomeWaterfallAdapter;
import com.velvarel.agent.base.BaseMvpFragment;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.InterestBean;
import com.velvarel.agent.nethttp.mvpinterface.InterestInterface;
import com.velvarel.agent.nethttp.mvppresenter.InterestPresenter;
import com.velvarel.agent.utils.NetworkUtil;
import com.velvarel.agent.utils.RefreshHelper;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.view.LoadMoreFooterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 关注
 */

public class AttentionFragment extends BaseMvpFragment implements BaseQuickAdapter.RequestLoadMoreListener,InterestInterface {
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * so these views are usable only between those two calls.
     */
    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Unbinder unbinder;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Backing list shared with the adapter; click handlers index it by adapter position, and
     * onSuccess clears or appends to it.
     */
    private List<InterestBean.DataBean> dataList = new ArrayList<>();
    private HomeWaterfallAdapter adapter;
    /**
     * Set by pull-to-refresh and "Refresh" so the next successful response replaces the list instead of
     * appending to it.
     */
    private boolean refreshing = false;
    /**
     * Whether the last page came back full; onLoadMoreRequested fetches again only while this is
     * true.
     */
    private boolean hasMore = true;
    /**
     * Page number sent as pageNo; onSuccess increments it after each response and a refresh resets
     * it to 1. Example: the first load sends 1, and its reply moves page to 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Request maps are created lazily and reused; each call overwrites the same keys before
     * handing the map to the presenter.
     */
    private Map params;
    private InterestPresenter interestPresenter;
    private Map likeParams;
    private Map cancelLikeParams;
    /**
     * The "Refresh" subscription of the current view; disposed in onDestroyView so that a view made
     * again subscribes once.
     */
    private Disposable refreshSubscription;
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initRecyclerView must run first, because initListeners sets listeners on the adapter it
        // creates.
        initRecyclerView();
        initListeners();
        return view;
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到详情页面
                ActivityLauncher.startDetailsWebActivity(getContext(),"http://h5.notes.example/dist/detailsPosts/index.html#/?noteCode="+dataList.get(position).getNoteCode()+"&maxRate="+dataList.get(position).getMaxRate(),dataList.get(position).getNoteCode());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String noteCode = dataList.get(position).getNoteCode();
                int tenantId = dataList.get(position).getTenantId();
                // A network type of 1 aborts the toggle before any state changes, so the item
                // stays as it was.
                if (NetworkUtil.getNetworkType(getContext())==1){
                    ToastHelper.showToast(getContext(),"请检查网络连接");
                    return;
                }
                // The like is flipped locally before the request is sent, and the local change is
                // kept without waiting for the reply, since onSuccessDZ does nothing. Example:
                // isLiked 1 with likeCount 5 becomes 0 and 4.
                if (dataList.get(position).getIsLiked()==1){
                    //已点赞
                    dataList.get(position).setIsLiked(0);
                    dataList.get(position).setLikeCount(dataList.get(position).getLikeCount()-1);
                    unlikeNote(noteCode,tenantId);
                }else {
                    //未点赞
                    dataList.get(position).setIsLiked(1);
                    dataList.get(position).setLikeCount(dataList.get(position).getLikeCount()+1);
                    likeNote(noteCode);
                    Toast toast = Toast.makeText(getContext(),"点赞成功",Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                // Redraws only this item; change animations are off in initRecyclerView, so the
                // update appears without a crossfade.
                adapter.notifyItemChanged(position);
            }
        });

        // A posted "Refresh" string reloads page 1 in place of the list.
        refreshSubscription = RxBus.getInstance().observe(String.class).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The smartRefresh check skips the event once unbind has cleared the
                        // views.
                        if (s.equals("Refresh") && smartRefresh != null) {
                            refreshing = true;
                            page = 1;
                            loadData();
                        }
                    }
                });
        initRefresh();
    }
    private void likeNote(String noteCode) {
        if (likeParams==null){
            likeParams = new HashMap();
        }
        // The same two keys, bizType and bizCode, are sent for both liking and unliking.
        likeParams.put("bizType",111);
        likeParams.put("bizCode",noteCode);
        interestPresenter.setdianzan(likeParams);
    }
    private void unlikeNote(String noteCode,int tenantId) {
        if (cancelLikeParams==null){
            cancelLikeParams = new HashMap();
        }
        cancelLikeParams.put("bizType",111);
        cancelLikeParams.put("bizCode",noteCode);
        interestPresenter.canceldianzan(cancelLikeParams);
    }

    private void initRecyclerView() {
        // Two columns stacked vertically give the waterfall layout.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new HomeWaterfallAdapter(R.layout.waterfall_item, dataList);
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(this, recyclerview);
        // Load-more stays off until onSuccess turns it on, so the adapter does not ask for a next
        // page before page 1 arrives.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadMoreFooterView());

        // Paging is left to the adapter's footer; the refresh layout only handles pull-to-refresh.
        smartRefresh.setEnableLoadMore(false);
        // Shown by the adapter while dataList is empty, for example after a refresh returns no
        // notes.
        View view = View.inflate(getContext(), R.layout.list_empty, null);
        adapter.setEmptyView(view);
        recyclerview.setAdapter(adapter);
    }

    private void initRefresh() {
        adapter.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets paging so that the reply replaces the list starting from page 1.
                refreshing = true;
                page = 1;
                hasMore = true;
                loadData();
            }
        });
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // Loads only for a logged-in user; otherwise onResume shows the login prompt and nothing
        // is fetched.
        if (UserSession.isLoggedIn()) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the login screen swaps the prompt for the
        // list.
        if (UserSession.isLoggedIn()) {
            smartRefresh.setVisibility(View.VISIBLE);
            llNoLogin.setVisibility(View.GONE);
        } else {
            smartRefresh.setVisibility(View.GONE);
            llNoLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also stores the presenter in interestPresenter, which the load and like calls use.
     */
    protected InterestPresenter newPresenter() {
        interestPresenter = new InterestPresenter(this, getContext());
        return interestPresenter;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the event subscription before the views are released.
        refreshSubscription.dispose();
        unbinder.unbind();
    }

    @Override
    public void onSuccess(InterestBean data) {
        // Stops both the refresh and load-more indicators, whichever one started the request, then
        // enables load-more now that a page has arrived.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        adapter.setEnableLoadMore(true);
        RefreshHelper.stopRefresh(smartRefresh, true);
        List<InterestBean.DataBean> dataBeans = data == null ? null : data.getData();
        // A pending refresh clears the old items first, and the flag is reset so that later pages
        // append.
        if (refreshing) {
            dataList.clear();
            refreshing = false;
        }
        if (dataBeans!=null)
            dataList.addAll(dataBeans);
        // A page shorter than pageSize, or no data, ends paging. Example: 10 items keep hasMore
        // true, while 7 set it false.
        if (dataBeans == null || dataBeans.size()!=pageSize){
            hasMore=false;
        }else {
            hasMore=true;
        }
        // Hands the adapter the same dataList it was built with, so the whole grid is redrawn.
        adapter.setNewData(dataList);
        // Advanced even when paging has ended; a refresh resets it to 1.
        ++page;

    }

    @Override
    public void onSuccessDZ() {

    }

    @Override
    public void onFailure(String msg) {
        RefreshHelper.stopRefresh(smartRefresh, true);
        // Stops the footer's load-more state and shows the message; dataList and page are left
        // unchanged, so a retry asks for the same page.
        adapter.loadMoreEnd();
        adapter.loadMoreFail();
        ToastHelper.showToast(getContext(), msg);
    }


    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        ActivityLauncher.startLoginActivity(getContext());
    }

    private void loadData() {
        if (params==null){
            params = new HashMap();
        }
        // pageNo carries the current page; beLookUserId is the session user's id as a string.
        params.put("pageNo", page);
        params.put("pageSize", "10");
        params.put("beLookUserId",UserSession.getUserId() + "");
        interestPresenter.getAttention(params);
    }


    @Override
    public void onLoadMoreRequested() {
        // With fewer items than one page, the footer is put into its end state; hasMore then
        // decides whether the next page is requested.
        if (adapter.getData().size()<pageSize){
            adapter.loadMoreEnd();
        }
        if (hasMore) {
            loadData();
        }else {
            adapter.loadMoreEnd();
        }
    }
}
