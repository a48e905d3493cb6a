/*
 * Shows the signed-in user's liked notes as a two-column staggered grid. Pages of ten come from
 * MineUserNotePresenter, and its callbacks onSuccess and onFailure put them into dataList, which
 * the adapter shows directly. Tapping the like area changes the item at once and then sends a like
 * or cancel request. likeState and likePosition record that tap so that onSuccessDZ or onFailureDZ
 * can report or undo it. A "Refresh" string on RxBus, pull refresh from the parent fragment
 * (reload) and a new view all request page 1 again.
 */
package com.velvarel.agent.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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
import com.velvarel.agent.adapter.MineDianZanAdapter;
import com.velvarel.agent.base.BaseMvpFragment;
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

/**
 * 我的点赞
 */
public class MineDianZanFragment extends BaseMvpFragment<MineUserNotePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, MineUserNoteInterface {

    /**
     * Replaced on each onCreateView and released in onDestroyView, which clears the two bound
     * views.
     */
    Unbinder unbinder;


    @BindView(R.id.mine_dianzan_recyclerview)
    RecyclerView mineDianzanRecyclerview;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private View rootView;


    /**
     * The adapter is built over this same list, so edits to it followed by a notify call are what
     * the grid shows.
     */
    private List<MineUserNoteBean.DataBean> dataList = new ArrayList<>();
    MineDianZanAdapter adapter;

    /**
     * The page last requested; onSuccess clears the list only while this is 1, so any reload must
     * set it to 1 before calling loadPage.
     */
    int pageNo = 1;
    /**
     * True while a next page is requested, so that its failure takes pageNo back.
     */
    private boolean loadingMore = false;
    /**
     * Set by onSuccess from the size of the last page and read by onLoadMoreRequested to decide
     * whether to request the next one.
     */
    private boolean hasMore = true;

    MineUserNotePresenter mineUserNotePresenter;


    /**
     * 2 after a like tap and 1 after a cancel tap; with likePosition it records only the most
     * recent tap for the like callbacks.
     */
    int likeState = 0;
    int likePosition;

    /**
     * Subscription to RxBus strings, disposed in onDestroyView so events stop reaching this
     * fragment once its views are gone.
     */
    private Disposable refreshDisposable;

    @Override
    protected MineUserNotePresenter createPresenter() {
        mineUserNotePresenter = new MineUserNotePresenter(this, this.hostContext);
        return mineUserNotePresenter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //复用已创建的根视图
        if (rootView == null) {
            // The root view is inflated only once and reused when the fragment's view is created
            // again.
            rootView = inflater.inflate(R.layout.fragment_mine_dianzan, null);
        }
        // A reused root may still be attached to its old container, and a view can have only one
        // parent, so it is removed before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);

        //瀑布流显示。规定 两列，
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mineDianzanRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        ((SimpleItemAnimator) mineDianzanRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);//关闭条目变更动画
        adapter = new MineDianZanAdapter(R.layout.minedianzan, dataList);

        // The listener is attached, but the adapter's load-more starts switched off, with the
        // custom footer prepared for when it runs.
        adapter.setOnLoadMoreListener(this, mineDianzanRecyclerview);

        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadMoreFooterView());

        // The SmartRefreshLayout's own pull gestures are off, so reloads here come only from code,
        // RxBus or the parent's reload call.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);

        mineDianzanRecyclerview.setAdapter(adapter);


        // The adapter shows this layout while dataList is empty, for example after a first page
        // with no items.
        View emptyView = View.inflate(getContext(), R.layout.minenodata, null);
        adapter.setEmptyView(emptyView);

        // The first page is requested after the adapter exists, because onSuccess feeds it. pageNo
        // goes back to 1, as a view created again may follow load-more, so the reply replaces the list.
        pageNo = 1;
        loadPage(1);


        /**
         * 我的点赞跳转详情
         */
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {// 条目的点击事件
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Builds the details page address from the tapped note's noteCode and maxRate and
                // opens it in the web detail screen.
                String url = "http://h5.app.example/dist/detailsPosts/index.html#/?noteCode=" + dataList.get(position).getNoteCode() + "&maxRate=" + dataList.get(position).getMaxRate();
                ActivityLauncher.startDetailsWebActivity(hostContext, url, dataList.get(position).getNoteCode());

            }
        });


        refreshDisposable = RxBus.getInstance().observe(String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // Only the exact string "Refresh" reloads; the view check skips the reload
                        // once unbind has cleared the bound views.
                        if (s.equals("Refresh")) {
                            if (mineDianzanRecyclerview != null) {
                                pageNo = 1;
                                loadPage(1);
                            }
                        }
                    }
                });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {

                switch (view.getId()) {

                    case R.id.layout_dz:

                        // Reads the tapped item before changing it; the position is saved so the
                        // failure callback can find the same item.
                        String noteCode = dataList.get(position).getNoteCode();
                        String isLiked = dataList.get(position).getIsLiked();
                        int authorId = dataList.get(position).getTenantId();
                        likePosition = position;

                        // An isLiked value other than "1", including null or empty, counts as not
                        // liked, so this tap is a like.
                        if (TextUtils.isEmpty(isLiked) || !isLiked.equals("1")) {//未赞

                            likeState = 2;

                            MineUserNoteBean.DataBean dataBean = dataList.get(position);
                            int likeCount = dataBean.getLikeCount();
                            // The card is changed before the server answers; for example a count
                            // of 5 becomes 6 and isLiked becomes "1".
                            dataBean.setLikeCount(likeCount + 1);
                            dataBean.setIsLiked("1");

                            dataList.set(position, dataBean);      //  修改原dataList集合

                            adapter.notifyItemChanged(position);

                            likePost(noteCode);
                        } else {

                            likeState = 1;

                            MineUserNoteBean.DataBean dataBean = dataList.get(position);
                            int likeCount = dataBean.getLikeCount();
                            // The count never goes below zero: 5 becomes 4, while 0 stays 0.
                            dataBean.setLikeCount(likeCount > 0 ? dataBean.getLikeCount() - 1 : likeCount);
                            dataBean.setIsLiked(null);

                            dataList.set(position, dataBean);      //  修改原dataList集合

                            adapter.notifyItemChanged(position);
                            cancelLike(noteCode, authorId);
                        }

                        break;

                }
            }
        });


    }


    /**
     * The parameter shadows the pageNo field; the field, not this argument, is what onSuccess
     * checks to decide whether to clear the list.
     */
    private void loadPage(int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // Ten items per page, the same size onSuccess compares against to decide whether more
        // pages exist.
        map.put("pageSize", 10);
        map.put("beLookUserId", UserSession.getUserId());
        mineUserNotePresenter.getDianzan(map);
    }


    //点赞
    private void likePost(String noteCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizType", 111);
        map.put("bizCode", noteCode);
        mineUserNotePresenter.setdianzan(map);
    }


    //取消点赞
    private void cancelLike(String noteCode, int authorId) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizType", 111);
        map.put("bizCode", noteCode);
        mineUserNotePresenter.canceldianzan(map);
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
    public void onSuccess(MineUserNoteBean mineUserNoteBean) {
        loadingMore = false;

        RefreshHelper.stopRefresh(refresh, true);

        // A full page of 10 means another page may exist; 7 items or a null list means this was
        // the last page, so the footer shows its end.
        if (mineUserNoteBean.getData() == null || mineUserNoteBean.getData().size() != 10) {
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
        }

        if (mineUserNoteBean.getData() != null) {

            // Page 1 replaces the current items, while later pages are appended after them.
            if (pageNo == 1 && dataList != null) {
                dataList.clear();
            }

            dataList.addAll(mineUserNoteBean.getData());
            // The adapter receives the same list object, which refreshes the grid and the empty
            // view.
            adapter.setNewData(dataList);
        }

    }

    @Override
    public void onFailure(String msg) {
        // A failed next page is asked for again on the next load-more.
        if (loadingMore) {
            loadingMore = false;
            pageNo--;
        }

        RefreshHelper.stopRefresh(refresh, true);

        adapter.loadMoreEnd();
        adapter.loadMoreFail();

        ToastHelper.showToast(hostContext, msg);

    }

    @Override
    public void onSuccessDZ() {
        // Only a successful like shows a message; a successful cancel shows nothing.
        if (likeState == 2) {
            ToastHelper.showToast(hostContext, "点赞成功");
        }
    }

    @Override
    public void onFailureDZ(String msg) {
        // The server refused the like or cancel, so the item's local change is undone.
        MineUserNoteBean.DataBean dataBean = dataList.get(likePosition);
        // Reverses the change made on tap: after a like, 6 goes back to 5 and isLiked goes back to
        // null; after a cancel, the count goes up by one and isLiked goes back to "1".
        dataBean.setLikeCount(dataBean.getLikeCount() + (likeState == 2 ? -1 : 1));
        dataBean.setIsLiked(likeState == 2 ? null : "1");
        adapter.notifyItemChanged(likePosition);
        ToastHelper.showToast(hostContext, msg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }

    }


    /**
     * 强制 重新加载
     */
    public void reload() {

        // Resetting the field first makes onSuccess replace the list instead of appending page 1
        // to it.
        pageNo = 1;
        loadPage(1);
    }

    @Override
    public void onSuccessdel() {

    }

    @Override
    public void onLoadMoreRequested() {

        // When the list already holds fewer than ten items, the footer is told there is no more,
        // whatever hasMore says.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd();
        }
        // With more pages, the page number is advanced and loadingMore is set so that onFailure
        // can take it back.
        if (hasMore) {
            pageNo++;
            loadingMore = true;
            loadPage(pageNo);

        } else

            adapter.loadMoreEnd();
    }

}
