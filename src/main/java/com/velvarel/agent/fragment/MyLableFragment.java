/*
 * Shows labels in a single-column list, fetched page by page through MyLabelPresenter. Pulling
 * down reloads page 1, and pulling up asks for page currentPage + 1. The presenter answers with
 * onSuccess or onFailure, and both end the refresh layout's animations through updateRefreshState.
 * dataList is shared with the adapter; a page-1 reply replaces it, and any later page extends it.
 * Tapping a label opens its detail screen with the label id as an int.
 */
package com.velvarel.agent.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.MyFollowLabelAdapter;
import com.velvarel.agent.base.BaseMvpFragment;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.MyLabelBean;
import com.velvarel.agent.nethttp.mvpinterface.MyLabelInterface;
import com.velvarel.agent.nethttp.mvppresenter.MyLabelPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLableFragment extends BaseMvpFragment implements MyLabelInterface, OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerview_mylabel)
    RecyclerView recyclerviewMylabel;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    MyFollowLabelAdapter adapter;
    private List<MyLabelBean.DataBean> dataList = new ArrayList<>();
    int currentPage = 1;
    MyLabelPresenter presenter;
    TextView footerText;
    View footerView;
    Unbinder unbinder;
    private View rootView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused. If it is still attached to an old parent, it
        // is detached first, because Android refuses to add a view that already has a parent.
        // Views are bound again on each call because onDestroyView unbinds them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragmentmylable, null);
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
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // One span.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerviewMylabel.setLayoutManager(manager);
        adapter = new MyFollowLabelAdapter(R.layout.itemmyfollowlabel, dataList);
        // The footer with the "no more" text is added once; onSuccess only shows or hides its text
        // and never removes the footer.
        footerView = LayoutInflater.from(hostContext).inflate(R.layout.footview, null);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerText = footerView.findViewById(R.id.textdoc1);
        footerText.setText(getResources().getString(R.string.text_no_more));
        adapter.addFooterView(footerView);
        recyclerviewMylabel.setAdapter(adapter);
        View emptyView = View.inflate(getContext(), R.layout.minenodata, null);//自定义空布局
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String labelId = dataList.get(position).getLabelId();
                // A row with an empty or null label id does nothing on tap; any other id is parsed
                // as a decimal int.
                if (!TextUtils.isEmpty(labelId)) {
                    ActivityLauncher.startSignDetailsActivity(hostContext, Integer.parseInt(labelId));
                }
            }
        });
        loadLabels(1);
    }

    /**
     * No page size is sent, yet onSuccess still treats fewer than 10 items as the last page.
     */
    private void loadLabels(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        presenter.getmylabel(params);
    }

    protected MyLabelPresenter newPresenter() {
        this.presenter = new MyLabelPresenter(this, this.hostContext);
        return presenter;
    }

    @Override
    public void onSuccess(MyLabelBean info) {
        if (info != null) {
            if (info.getData() != null) {
                // A page-1 reply replaces the rows; later pages append to them.
                if (this.currentPage == 1 && this.dataList != null) {
                    this.dataList.clear();
                }
                this.dataList.addAll(info.getData());
                this.adapter.setNewData(this.dataList);
                // The footer text depends only on the latest page. A page of 4 items shows the
                // text, and a page of 10 hides it with INVISIBLE, which keeps its space so the
                // list does not shift. A reply with null data also shows the text.
                int size = info.getData().size();
                if (size < 10) {
                    footerText.setVisibility(View.VISIBLE);
                } else {
                    footerText.setVisibility(View.INVISIBLE);
                }
            } else {
                footerText.setVisibility(View.VISIBLE);
            }
        }
        // Runs even when info is null, so the refresh layout stops its animation after every
        // reply.
        updateRefreshState();

    }

    @Override
    public void onFailure(String msg) {
        // A failed next page is asked for again on the next pull up.
        if (refreshLayout.isLoading()) {
            currentPage--;
        }
        updateRefreshState();
        ToastHelper.showToast(hostContext, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // currentPage advances before the request is sent; if the request fails while the layout
        // is still loading, onFailure moves it back.
        currentPage++;
        loadLabels(currentPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 1, so that the reply clears the list before adding rows.
        currentPage = 1;
        loadLabels(currentPage);
    }

    /**
     * Ends both the refresh and the load-more animation, whichever was running. It also resets the
     * no-more-data flag, so pulling up stays possible after every reply.
     */
    private void updateRefreshState() {
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        refreshLayout.setNoMoreData(false);
    }
}
