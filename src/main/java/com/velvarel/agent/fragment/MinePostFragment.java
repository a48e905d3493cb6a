/*
 * Shows the signed-in user's posts in a two-column staggered grid, loaded ten per page through
 * MineUserNotePresenter, and lets the user delete a post or toggle its like. The fragment hands
 * the presenter a parameter map. The presenter answers with onSuccess or onFailure for the list,
 * onSuccessDZ or onFailureDZ for likes, and onSuccessdel for a delete. dataList is the list the
 * adapter shows: a page-1 reply clears it, and any other reply appends to it. currentPage, hasMore
 * and loadingMore carry paging state from a load-more request to its reply. Page 1 is loaded when
 * the view is ready, on the bus events Integer 1 or "Refresh", and on reload().
 */
package com.velvarel.agent.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.MineUserNoteAdapter;
import com.velvarel.agent.base.BaseMvpFragment;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.MineUserNoteBean;
import com.velvarel.agent.nethttp.mvpinterface.MineUserNoteInterface;
import com.velvarel.agent.nethttp.mvppresenter.MineUserNotePresenter;
import com.velvarel.agent.utils.RefreshHelper;
import com.velvarel.agent.utils.RxBus;
import com.velvarel.agent.view.LoadMoreFooterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePostFragment extends BaseMvpFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, MineUserNoteInterface{
    /**
     * Built in onViewReady over dataList itself, so the grid shows whatever dataList holds after a
     * notify call.
     */
    MineUserNoteAdapter adapter;
    @BindView(R.id.mine_post_recyclerview)
    RecyclerView recyclerview;
    private List<MineUserNoteBean.DataBean> dataList = new ArrayList<>();
    /**
     * Page number of the last page asked for; while it is 1, the next reply replaces the list
     * instead of extending it.
     */
    int currentPage = 1;
    MineUserNotePresenter presenter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * noteCode of the post whose delete button was last tapped, read by onSuccessdel; a second tap
     * before the reply replaces it.
     */
    String deleteNoteCode;
    Unbinder unbinder;
    /**
     * Set by each list reply: true only when that reply held exactly 10 items, a full page.
     */
    private boolean hasMore = true;
    /**
     * True while a next page is requested, so that its failure takes currentPage back.
     */
    private boolean loadingMore = false;
    /**
     * The bus subscriptions of the current view; disposed in onDestroyView so that a view made
     * again subscribes once.
     */
    private Disposable pageSubscription;
    private Disposable refreshSubscription;
    private View rootView;
    /**
     * Which like request was sent last: 1 for cancel, 2 for like, 0 before any. onSuccessDZ shows
     * a toast only for 2.
     */
    int likeAction = 0;

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter also stores the presenter in the field that the load, like and delete
        // helpers call.
        return newPresenter();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view destruction and reused. If it is still attached to
        // an old container, it is removed first, because Android refuses to add a view that
        // already has a parent. Views are bound again on each call because onDestroyView unbinds
        // them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine_post, null);
        }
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
            UserSession.isLoggedIn();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible();
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // Two columns, laid out top to bottom.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        adapter = new MineUserNoteAdapter(R.layout.mineuserbote, this.dataList);
        // The adapter's own load-more is wired to this fragment but switched off. The refresh
        // layout's pull-to-refresh and load-more are off as well.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        recyclerview.setAdapter(this.adapter);
        View emptyView = View.inflate(getContext(), R.layout.minenodata, null);//自定义空布局
        adapter.setEmptyView(emptyView);
        // Either an Integer event equal to 1 or the String event "Refresh" reloads page 1.
        pageSubscription = RxBus.getInstance().observe(Integer.class)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onIntegerEvent((Integer) o);
                    }

                    public void onIntegerEvent(Integer integer) throws Exception {
                        // unbind nulls recyclerview, so an event that arrives after the view is
                        // gone is ignored instead of reloading into a list that is no longer
                        // shown.
                        if (integer == 1 && recyclerview != null) {
                            currentPage = 1;
                            loadPosts(1);
                        }
                    }
                });

        refreshSubscription = RxBus.getInstance().observe(String.class)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onStringEvent((String) o);
                    }

                    public void onStringEvent(String event) throws Exception {
                        if (event.equals("Refresh") && recyclerview != null) {
                            currentPage = 1;
                            loadPosts(1);
                        }
                    }
                });
        // First load of page 1; currentPage already starts at 1.
        loadPosts(1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail page address carries the tapped post's noteCode and maxRate as query
                // parameters, and the noteCode is also passed again as its own argument.
                ActivityLauncher.startDetailsWebActivity(hostContext,
                        "http://h5.example/dist/detailsPosts/index.html#/?noteCode=" +
                                dataList.get(position).getNoteCode() + "&maxRate=" +
                                dataList.get(position).getMaxRate(),
                        dataList.get(position).getNoteCode());

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String noteCode = dataList.get(position).getNoteCode();
                switch (view.getId()) {
                    case R.id.userbote_img_del: {
                        // The tapped post is remembered so that onSuccessdel removes its row once
                        // the server confirms, wherever the row is by then. The status sent is 0.
                        deleteNoteCode = noteCode;
                        deletePost(noteCode, 0);
                        break;
                    }
                    case R.id.layout_userbore: {
                        // Only posts with status "6" can be liked; for any other status a toast is
                        // shown and nothing is sent.
                        String status = dataList.get(position).getStatus();
                        if (status.equals("6")) {
                            String isLiked = dataList.get(position).getIsLiked();
                            int tenantId = dataList.get(position).getTenantId();
                            // The like is toggled in place before the server answers. A liked post
                            // (isLiked "1") loses one like, floored at 0, so a count of 0 stays 0,
                            // and its isLiked is set to null. Any other post gains one like and is
                            // marked "1". The row is redrawn at once.
                            if (!TextUtils.isEmpty(isLiked) && isLiked.equals("1")) {
                                likeAction = 1;
                                MineUserNoteBean.DataBean item = dataList.get(position);
                                int likeCount = item.getLikeCount();
                                item.setLikeCount(likeCount > 0 ? item.getLikeCount() - 1 :
                                        likeCount);
                                item.setIsLiked(null);
                                dataList.set(position, item);
                                adapter.notifyItemChanged(position);
                                cancelLike(noteCode, tenantId);
                            } else {
                                likeAction = 2;
                                MineUserNoteBean.DataBean item = dataList.get(position);
                                item.setLikeCount(item.getLikeCount() + 1);
                                item.setIsLiked("1");
                                dataList.set(position, item);
                                adapter.notifyItemChanged(position);
                                likePost(noteCode);
                            }
                        } else {
                            ToastHelper.showToast(hostContext, "该帖子暂不支持点赞");
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * pageSize 10 is the figure that onSuccess and onLoadMoreRequested compare against.
     * beLookUserId is taken from the signed-in user's session.
     */
    private void loadPosts(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("pageSize", 10);
        params.put("beLookUserId", UserSession.getUserId());
        presenter.getPosts(params);
    }
    /**
     * Liking and cancelling send the same bizType and bizCode map and differ only in which
     * presenter method is called.
     */
    private void likePost(String noteCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizType", 111);
        params.put("bizCode", noteCode);
        presenter.setdianzan(params);
    }
    private void cancelLike(String noteCode,int  noteOwner) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizType", 111);
        params.put("bizCode", noteCode);
        presenter.canceldianzan(params);
    }

    /**
     * The delete button calls this with status 0.
     */
    private void deletePost(String noteCode, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("noteCode", noteCode);
        params.put("status", status);
        presenter.del(params);
    }

    protected MineUserNotePresenter newPresenter() {
        this.presenter = new MineUserNotePresenter(this, this.hostContext);
        return presenter;
    }

    @Override
    public void onSuccess(MineUserNoteBean info) {
        RefreshHelper.stopRefresh(refresh, true);
        loadingMore = false;
        // A page counts as the last when it has no data or not exactly 10 items. For example, a
        // page of 7 sets hasMore to false and ends the adapter's load-more, while a page of 10
        // allows another request.
        if (info.getData() == null || info.getData().size() != 10) {
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
        }
        if (info.getData() != null) {
            // On page 1 the old rows are cleared first, so a reload replaces the list, while later
            // pages append; setNewData is handed the same list object.
            if (this.currentPage == 1 && this.dataList != null) {
                this.dataList.clear();
            }
            this.dataList.addAll(info.getData());
            this.adapter.setNewData(this.dataList);
        }
    }

    @Override
    public void onFailure(String msg) {
        RefreshHelper.stopRefresh(refresh, true);
        // A failed next page is asked for again on the next load-more.
        if (loadingMore) {
            loadingMore = false;
            currentPage--;
        }
        // The adapter's load-more footer is put into the ended state and then the failed state,
        // and then the server's message is shown.
        adapter.loadMoreEnd();
        adapter.loadMoreFail();
        ToastHelper.showToast(hostContext, msg);
    }

    @Override
    public void onSuccessDZ() {
        if (likeAction == 2) {
            ToastHelper.showToast(hostContext, "点赞成功");
        }
    }

    @Override
    public void onFailureDZ(String msg) {
        ToastHelper.showToast(hostContext, msg);
    }

    @Override
    public void onSuccessdel() {
        // Removes the row of the post whose delete button was tapped, if the list still shows it.
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i).getNoteCode(), deleteNoteCode)) {
                dataList.remove(i);
                break;
            }
        }
        // A full refresh covers both outcomes of the loop, including the case where no row was
        // removed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls recyclerview, which the bus handlers check before they reload.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        pageSubscription.dispose();
        refreshSubscription.dispose();
        RxBus.getInstance().clear();
    }


    /**
     * Same reload as the bus events: back to page 1, whose reply replaces the list.
     */
    public void reload() {
        currentPage = 1;
        loadPosts(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 items in total means only one short page exists. Otherwise hasMore from
        // the last response decides the outcome. currentPage advances before the request is sent,
        // and onFailure takes it back.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd();
        }
        if (hasMore) {
            currentPage++;
            loadingMore = true;
            loadPosts(currentPage);
        } else {
            adapter.loadMoreEnd();
        }
    }
}
