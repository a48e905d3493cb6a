package com.velvarel.agent.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.MineCollectionAdapter;
import com.velvarel.agent.base.BaseMvpFragment;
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

/**
 * 我的收藏：the notes the signed-in user collected, in a two-column grid loaded in pages of 10.
 * Tapping the collect button uncollects (or collects again) at once and then sends the request.
 */
public class MineCollectionFragment extends BaseMvpFragment<MineUserNotePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, MineUserNoteInterface {

    private View rootView;
    RecyclerView mineCollectionRecyclerview;
    SmartRefreshLayout refresh;

    MineCollectionAdapter adapter;
    private List<MineUserNoteBean.DataBean> dataList = new ArrayList<>();
    private boolean hasMore = true;
    int pageNo = 1;
    /**
     * 2 after a collect tap, 1 after an uncollect tap; onSuccessDZ toasts only for collect.
     */
    int favoriteAction = 0;

    @Override
    protected MineUserNotePresenter createPresenter() {
        return new MineUserNotePresenter(this, hostContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine_collection, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        mineCollectionRecyclerview = (RecyclerView) rootView.findViewById(R.id.mine_collection_recyclerview);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        return rootView;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mineCollectionRecyclerview.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mineCollectionRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new MineCollectionAdapter(R.layout.minecollection, dataList);
        adapter.setOnLoadMoreListener(this, mineCollectionRecyclerview);
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        mineCollectionRecyclerview.setAdapter(adapter);
        adapter.setEmptyView(View.inflate(getContext(), R.layout.minenodata, null));
        loadCollections(1);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = "http://h5.app.example/dist/detailsPosts/index.html#/?noteCode=" + dataList.get(position).getNoteCode()
                        + "&maxRate=" + dataList.get(position).getMaxRate();
                ActivityLauncher.startDetailsWebActivity(hostContext, url, dataList.get(position).getNoteCode());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() != R.id.layout_collection) {
                    return;
                }
                MineUserNoteBean.DataBean bean = dataList.get(position);
                if (TextUtils.isEmpty(bean.getIsFavorited()) || !bean.getIsFavorited().equals("1")) {
                    favoriteAction = 2;
                    bean.setFavoriteCount(bean.getFavoriteCount() + 1);
                    bean.setIsFavorited("1");
                    adapter.notifyItemChanged(position);
                    sendCollection(bean.getNoteCode(), true);
                } else {
                    favoriteAction = 1;
                    bean.setFavoriteCount(Math.max(0, bean.getFavoriteCount() - 1));
                    bean.setIsFavorited(null);
                    adapter.notifyItemChanged(position);
                    sendCollection(bean.getNoteCode(), false);
                }
            }
        });
    }

    private void loadCollections(int pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        // The page size has to match the size checks in onSuccess and onLoadMoreRequested.
        map.put("pageSize", "10");
        map.put("beLookUserId", UserSession.getUserId() + "");
        presenter.getCollection(map);
    }

    private void sendCollection(String noteCode, boolean collect) {
        Map<String, String> map = new HashMap<>();
        map.put("noteCode", noteCode);
        if (collect) {
            presenter.setcollection(map);
        } else {
            presenter.cancelcollection(map);
        }
    }

    /**
     * 强制 重新加载
     */
    public void reload() {
        pageNo = 1;
        if (presenter != null) {
            loadCollections(1);
        }
    }

    @Override
    public void onSuccess(MineUserNoteBean bean) {
        RefreshHelper.stopRefresh(refresh, true);
        if (bean.getData() == null || bean.getData().size() != 10) {
            hasMore = false;
            adapter.loadMoreEnd();
        } else {
            hasMore = true;
        }
        if (bean.getData() != null) {
            if (pageNo == 1) {
                dataList.clear();
            }
            dataList.addAll(bean.getData());
            adapter.setNewData(dataList);
        }
    }

    @Override
    public void onFailure(String msg) {
        RefreshHelper.stopRefresh(refresh, true);
        adapter.loadMoreFail();
        ToastHelper.showToast(hostContext, msg);
    }

    @Override
    public void onSuccessDZ() {
        if (favoriteAction == 2) {
            ToastHelper.showToast(hostContext, "收藏成功");
        }
    }

    @Override
    public void onFailureDZ(String msg) {
        ToastHelper.showToast(hostContext, msg);
    }

    @Override
    public void onSuccessdel() {
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            pageNo++;
            loadCollections(pageNo);
        } else {
            adapter.loadMoreEnd();
        }
    }
}
