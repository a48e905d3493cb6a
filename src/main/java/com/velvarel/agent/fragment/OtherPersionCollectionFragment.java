/*
 * Shows another user's collected notes as a two-column grid and loads pages of 10 through the
 * adapter's load-more. A tap opens a note's web detail page, and a signed-in user can collect or
 * uncollect a note. onViewReady builds the adapter and requests page 1; onLoadMoreRequested moves
 * to the next page while hasMore holds; onSuccess and onFailure update dataList, pageNo, hasMore
 * and loadingMore. A collect toggle changes the row at once and records favoriteAction and
 * favoritePosition, which onSuccessDZ and onFailureDZ then read. The user whose notes are
 * requested comes from beLookUserId, which reads the host activity.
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
import com.velvarel.agent.activity.OthersPersonalCenterActivity;
import com.velvarel.agent.adapter.MineCollectionAdapter;
import com.velvarel.agent.base.BaseMvpFragment;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.MineUserNoteBean;
import com.velvarel.agent.nethttp.mvpinterface.MineUserNoteInterface;
import com.velvarel.agent.nethttp.mvppresenter.MineUserNotePresenter;
import com.velvarel.agent.utils.RefreshHelper;
import com.velvarel.agent.view.LoadMoreFooterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherPersionCollectionFragment extends BaseMvpFragment implements BaseQuickAdapter.RequestLoadMoreListener, MineUserNoteInterface {
    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    private View rootView;
    @BindView(R.id.mine_collection_recyclerview)
    RecyclerView mineCollectionRecyclerview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    Unbinder unbinder;
    /**
     * Set by initPresenter through createPresenter, and used by every request this fragment sends.
     */
    MineUserNotePresenter presenter;
    MineCollectionAdapter adapter;
    private List<MineUserNoteBean.DataBean> dataList = new ArrayList<>();
    /**
     * Set by each onSuccess; it is false after any reply that does not hold exactly 10 items, and
     * then onLoadMoreRequested stops asking.
     */
    private boolean hasMore = true;
    int pageNo = 1;
    /**
     * True while a next page is requested, so that its failure takes pageNo back.
     */
    private boolean loadingMore = false;
    /**
     * 2 means the latest toggle was a collect and 1 an uncollect. 0 means no toggle has happened
     * yet.
     */
    int favoriteAction = 0;
    /**
     * Row index of the latest toggle; onFailureDZ undoes the change at this index.
     */
    int favoritePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once per instance and detached from any old parent before it is
        // returned again, as Android forbids a view with two parents.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine_collection, null);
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
        // The grid has two vertical columns. Change animations are switched off next, so
        // notifyItemChanged after a toggle redraws the card without a fade.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mineCollectionRecyclerview.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mineCollectionRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new MineCollectionAdapter(R.layout.minecollection, dataList);
        adapter.setOnLoadMoreListener(this, mineCollectionRecyclerview);//加载更多
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Both SmartRefreshLayout gestures are off, so pages are requested only through the
        // adapter's load-more listener.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        mineCollectionRecyclerview.setAdapter(adapter);
        // The first page is requested as soon as the view is ready. pageNo goes back to 1, as a
        // view created again may follow load-more, so the reply replaces the list.
        pageNo = 1;
        loadCollections(1);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail address carries the row's noteCode and maxRate, and the noteCode is
                // also passed on separately.
                String url = "http://h5.notes.example/dist/detailsPosts/index.html#/?noteCode=" + dataList.get(position).getNoteCode()
                        +"&maxRate="+dataList.get(position).getMaxRate();
                ActivityLauncher.startDetailsWebActivity(hostContext, url, dataList.get(position).getNoteCode());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.layout_collection:
                        // A signed-out user is sent to login and the row stays unchanged.
                        if (UserSession.isLoggedIn()) {
                            String noteCode = dataList.get(position).getNoteCode();
                            String isFavorite = dataList.get(position).getIsFavorited();
                            favoritePosition = position;
                            // An empty value or anything other than "1" counts as not collected.
                            // The row is then marked collected and its count raised, say from 4 to
                            // 5, before the server replies.
                            if (TextUtils.isEmpty(isFavorite) || !isFavorite.equals("1")) {
                                favoriteAction = 2;
                                MineUserNoteBean.DataBean bean = dataList.get(position);
                                bean.setFavoriteCount(bean.getFavoriteCount() + 1);
                                bean.setIsFavorited("1");
                                dataList.set(position, bean);
                                adapter.notifyItemChanged(position);
                                setCollection(noteCode);
                            } else {
                                favoriteAction = 1;
                                MineUserNoteBean.DataBean bean = dataList.get(position);
                                int count = bean.getFavoriteCount();
                                // The count never goes below zero: an uncollect on a count of 0
                                // leaves it at 0.
                                bean.setFavoriteCount(count > 0 ? bean.getFavoriteCount() - 1 : count);
                                // Null is the uncollected state, matching the empty check above.
                                bean.setIsFavorited(null);
                                dataList.set(position, bean);
                                adapter.notifyItemChanged(position);
                                cancelCollection(noteCode);
                            }
                        } else {
                            ActivityLauncher.startLoginActivity(getContext());
                        }
                        break;
                }
            }
        });
    }

    private void loadCollections(int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // Page size 10 is what onSuccess and onLoadMoreRequested compare against to decide whether
        // more pages may exist.
        map.put("pageSize", 10);
        map.put("beLookUserId", beLookUserId());
        presenter.getCollection(map);
    }

    /**
     * Whose collections are loaded. Here the fragment is attached to an OthersPersonalCenterActivity,
     * whose beLookUserId picks them; MineCollectionFragment loads the signed-in user's own.
     */
    protected Object beLookUserId() {
        // The cast requires the fragment to sit in an OthersPersonalCenterActivity; in any other
        // host it throws.
        OthersPersonalCenterActivity activity = (OthersPersonalCenterActivity) getActivity();
        return activity.beLookUserId;
    }

    private void setCollection(String itemId) {
        Map<String, String> map = new HashMap<>();
        map.put("noteCode", itemId);
        // Collect and uncollect send the same noteCode map; only the presenter method called
        // differs.
        presenter.setcollection(map);
    }

    private void cancelCollection(String itemId) {
        Map<String, String> map = new HashMap<>();
        map.put("noteCode", itemId);
        presenter.cancelcollection(map);
    }

    protected MineUserNotePresenter initPresenter() {
        presenter = new MineUserNotePresenter(this, hostContext);
        return presenter;
    }

    @Override
    public void onSuccess(MineUserNoteBean bean) {
        // The page request is over, so a later failure of another request does not roll pageNo
        // back.
        loadingMore = false;
        RefreshHelper.stopRefresh(refresh, true);
        // Only a full page of 10 keeps hasMore true. A reply of 7, or null data, ends load-more.
        // When the last page holds exactly 10, one more request follows and ends it.
        if (bean.getData() == null || bean.getData().size() != 10) {
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
        }

        if (null != bean.getData()) {
            // Page 1 replaces the rows and later pages are appended.
            if (pageNo == 1) {
                if (dataList != null) {
                    dataList.clear();
                }
            }
            dataList.addAll(bean.getData());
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
        // Failure stops the refresh layout and shows the load-more footer as failed. Only the
        // roll-back above depends on which request failed.
        RefreshHelper.stopRefresh(refresh, true);
        adapter.loadMoreEnd();
        adapter.loadMoreFail();
        ToastHelper.showToast(hostContext, msg);
    }

    @Override
    public void onSuccessDZ() {
        // Only a successful collect shows a toast; a successful uncollect is silent, since the row
        // already shows it.
        if (favoriteAction == 2) {//2 为收藏操作
            ToastHelper.showToast(hostContext, "收藏成功");
        }
    }

    @Override
    public void onFailureDZ(String msg) {
        // The server refused the collect or uncollect, so the item's local change is undone.
        MineUserNoteBean.DataBean bean = dataList.get(favoritePosition);
        // The optimistic change is reversed: a collect that raised the count from 4 to 5 goes back
        // to 4 and to null, and an uncollect adds 1 back and restores "1".
        bean.setFavoriteCount(bean.getFavoriteCount() + (favoriteAction == 2 ? -1 : 1));
        bean.setIsFavorited(favoriteAction == 2 ? null : "1");
        adapter.notifyItemChanged(favoritePosition);
        ToastHelper.showToast(hostContext, msg);
    }

    @Override
    public void onSuccessdel() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Requests page 1 again, and its reply replaces the current rows.
     */
    public void reload() {
        pageNo = 1;
        loadCollections(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than 10 rows on screen the footer is ended, but the hasMore check below still
        // decides whether a request goes out.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd();
        }
        if (hasMore) {
            // pageNo moves on and loadingMore is set, so a failure can roll it back: 2 becomes 3,
            // and then 2 again if the request fails.
            pageNo++;
            loadingMore = true;
            loadCollections(pageNo);
        } else {
            adapter.loadMoreEnd();
        }
    }
}
