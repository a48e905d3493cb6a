/*
 * Shows, in a two-column staggered grid, the notes liked by the user whose profile the host
 * OthersPersonalCenterActivity shows, fetched ten per page through MineUserNotePresenter with that
 * activity's beLookUserId. onViewReady builds the list and asks for page one. Page replies come
 * back through onSuccess or onFailure, and like or cancel-like replies through onSuccessDZ or
 * onFailureDZ. pageNo, loadingMore and hasMore are shared by onLoadMoreRequested and the page
 * callbacks: pageNo is raised before a next-page request and lowered again if it fails. A like tap
 * changes the item on screen first and records likeState and likePosition, so that the DZ
 * callbacks know what was sent and onFailureDZ can undo it.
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
import com.velvarel.agent.adapter.MineDianZanAdapter;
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

public class OtherPersionDianZanFragment extends BaseMvpFragment implements BaseQuickAdapter.RequestLoadMoreListener, MineUserNoteInterface {
    /**
     * Set by the generated _ViewBinding when ButterKnife.bind runs, and set to null again by
     * unbind.
     */
    @BindView(R.id.mine_dianzan_recyclerview)
    RecyclerView mineDianzanRecyclerview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    Unbinder unbinder;
    /**
     * The same list object is handed to the adapter, and the click handlers index it by adapter
     * position, so its order must match the items shown.
     */
    private List<MineUserNoteBean.DataBean> dataList = new ArrayList<>();
    /**
     * Inflated once and kept across view re-creation; onCreateView detaches it from any old parent
     * before returning it.
     */
    private View rootView;
    MineDianZanAdapter adapter;
    MineUserNotePresenter presenter;
    /**
     * Page last asked for; while it is 1, the next successful reply replaces the list instead of
     * adding to it.
     */
    int pageNo = 1;
    /**
     * True while a next page is requested, so that its failure takes pageNo back.
     */
    private boolean loadingMore = false;
    /**
     * True only when the last reply held exactly 10 items, the page size requested.
     */
    private boolean hasMore = true;
    /**
     * Which like call was sent last: 1 for cancel, 2 for like, 0 before any tap.
     */
    int likeState=0;
    /**
     * Index of the item changed by the last like tap; a second tap before the reply replaces it.
     */
    int likePosition;

    /**
     * Goes through initPresenter so that the presenter field used by the request helpers is set as
     * well.
     */
    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine_dianzan, null);
        }

        // A view can have only one parent, and adding a view that still has one throws, so the
        // kept rootView is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding again each time points the fields at the views of rootView.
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

    /**
     * fargment显示和隐藏的另一种回调
     *
     * @param isVisibleToUser 是否显示出来了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible();
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mineDianzanRecyclerview.setLayoutManager(manager);
        ((SimpleItemAnimator) mineDianzanRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new MineDianZanAdapter(R.layout.minedianzan, dataList);
        // Registers this fragment as the adapter's RequestLoadMoreListener, so onLoadMoreRequested
        // runs when the footer is reached.
        adapter.setOnLoadMoreListener(this, mineDianzanRecyclerview);
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The refresh layout's own pull-to-refresh and load-more are turned off; paging goes
        // through the adapter footer.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        mineDianzanRecyclerview.setAdapter(adapter);
        // pageNo goes back to 1, as a view created again may follow load-more, so onSuccess treats
        // this first reply as page one and clears the list.
        pageNo = 1;
        loadDianzanPage(1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the detail web page for the tapped note, passing its noteCode and maxRate
                // in the query and the noteCode again.
                ActivityLauncher.startDetailsWebActivity(hostContext, "http://h5.notes.example/dist/detailsPosts/index.html#/?noteCode=" + dataList.get(position).getNoteCode() + "&maxRate=" + dataList.get(position).getMaxRate(), dataList.get(position).getNoteCode());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the like area is handled; other child ids do nothing.
                switch (view.getId()) {
                    case R.id.layout_dz:
                        // Without a session the login screen opens, and the item is left
                        // unchanged.
                        if (!UserSession.isLoggedIn()) {
                            ActivityLauncher.startLoginActivity(getContext());
                        } else {
                            String noteCode = dataList.get(position).getNoteCode();
                            String isLiked = dataList.get(position).getIsLiked();
                            int tenantId = dataList.get(position).getTenantId();
                            likePosition = position;


                            // Only "1" counts as liked; null, empty or any other value takes the
                            // like path. On cancel, a count of 3 becomes 2, but a count of 0 stays
                            // 0.
                            if (!TextUtils.isEmpty(isLiked) && isLiked.equals("1")) {
                                likeState=1;
                                MineUserNoteBean.DataBean dataBean = dataList.get(position);
                                int likeCount = dataBean.getLikeCount();
                                if (likeCount > 0) {
                                    dataBean.setLikeCount(dataBean.getLikeCount() - 1);
                                }
                                // null marks the item as not liked, which the check above reads as
                                // not liked on the next tap.
                                dataBean.setIsLiked(null);
                                dataList.set(position, dataBean);
                                // The item is redrawn before the request is sent, so the tap shows
                                // at once.
                                adapter.notifyItemChanged(position);
                                cancelLike(noteCode, tenantId);
                            } else {
                                likeState=2;
                                MineUserNoteBean.DataBean dataBean = dataList.get(position);
                                // Like path: a count of 3 becomes 4, and isLiked becomes "1".
                                dataBean.setLikeCount(dataBean.getLikeCount() + 1);
                                dataBean.setIsLiked("1");
                                dataList.set(position, dataBean);
                                adapter.notifyItemChanged(position);
                                likeNote(noteCode);

                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * The pageNo parameter, not the field, goes into the request; pageSize 10 is the size
     * onSuccess compares each reply against.
     */
    private void loadDianzanPage(int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", 10);
        // Needs the host activity to be an OthersPersonalCenterActivity, or the cast throws
        // ClassCastException.
        map.put("beLookUserId", ((OthersPersonalCenterActivity) getActivity()).beLookUserId);
        presenter.getDianzan(map);
    }

    /**
     * onSuccessDZ and onFailureDZ read the likeState and likePosition that were set before this
     * call.
     */
    private void likeNote(String noteCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizType", 111);
        map.put("bizCode", noteCode);
        presenter.setdianzan(map);
    }

    private void cancelLike(String noteCode, int tenantId) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizType", 111);
        map.put("bizCode", noteCode);
        presenter.canceldianzan(map);
    }

    protected MineUserNotePresenter initPresenter() {
        presenter = new MineUserNotePresenter(this, hostContext);
        return presenter;
    }


    /**
     * A reply of exactly 10 items leaves paging open; any other size, or null data, ends it. For
     * example, 7 items set hasMore to false and mark the footer ended. When pageNo is 1, the list
     * is cleared before the new items are added, so a reload replaces it; later pages are
     * appended. setNewData hands the same list back to refresh the adapter.
     */
    @Override
    public void onSuccess(MineUserNoteBean mineUserNoteBean) {
        // Cleared first, so that a later failure does not lower pageNo again.
        loadingMore = false;
        RefreshHelper.stopRefresh(refresh, true);
        if (mineUserNoteBean.getData() == null || mineUserNoteBean.getData().size() != 10) {
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
        }
        if (mineUserNoteBean.getData() != null) {
            if (pageNo == 1 && dataList != null) {
                dataList.clear();
            }
            dataList.addAll(mineUserNoteBean.getData());
            adapter.setNewData(dataList);

        }

    }

    /**
     * Example: if page 3 fails, pageNo drops to 2 and the next load-more asks for 3 again. A
     * failed first page leaves pageNo at 1.
     */
    @Override
    public void onFailure(String errorMsg) {
        // A failed next page is asked for again on the next load-more.
        if (loadingMore) {
            loadingMore = false;
            pageNo--;
        }
        RefreshHelper.stopRefresh(refresh, true);
        adapter.loadMoreEnd();
        // loadMoreFail is called after loadMoreEnd, so the footer ends in the failed state.
        adapter.loadMoreFail();
        ToastHelper.showToast(hostContext, errorMsg);
    }

    @Override
    public void onSuccessdel() {

    }

    @Override
    public void onSuccessDZ() {
        // Only a like shows a toast; a cancel that succeeds shows nothing.
        if (likeState==2){
            ToastHelper.showToast(hostContext, "点赞成功");
        }
    }

    @Override
    public void onFailureDZ(String errorMsg) {
        // The server refused the like or cancel, so the item's local change is undone.
        MineUserNoteBean.DataBean dataBean = dataList.get(likePosition);
        // Example: a failed like takes the count from 4 back to 3 and sets isLiked to null; a
        // failed cancel adds 1 and sets isLiked to "1".
        dataBean.setLikeCount(dataBean.getLikeCount() + (likeState == 2 ? -1 : 1));
        dataBean.setIsLiked(likeState == 2 ? null : "1");
        adapter.notifyItemChanged(likePosition);
        ToastHelper.showToast(hostContext, errorMsg);
    }

    @Override
    public void onDestroyView() {
        // Only the bound fields are cleared; rootView is kept and bound again in the next
        // onCreateView.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Asks for page one again, which onSuccess then uses to replace the list.
     */
    public void reload() {
        pageNo = 1;
        loadDianzanPage(pageNo);
    }

    @Override
    public void onLoadMoreRequested() {

        // Fewer than 10 items loaded means the first page was already short, so the footer is
        // marked ended.
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd();
        }

        // Example: after a full first page, pageNo becomes 2 and loadingMore is set, so a failure
        // can lower pageNo again.
        if (hasMore) {
            pageNo++;
            loadingMore = true;
            loadDianzanPage(pageNo);
        } else {
            adapter.loadMoreEnd();
        }
    }
}
