/*
 * Shows the list the server returns for the signed-in user's id as a single column, with
 * pull-to-refresh, load-more, and unfollow after a confirm dialog. onResume and onRefresh request
 * page 1 and onLoadMore the next page; the presenter answers through onSuccess or onFailure, which
 * fill dataList, the list the adapter draws from, and then reset the refresh layout. An unfollow
 * goes from the row's button to deleteUserId, then to the dialog, cancelFollow, and
 * onSuccessCancel, which drops that row. createPresenter must run before any load, since
 * loadFollows uses the presenter field it sets.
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
import com.velvarel.agent.adapter.MyFollowAdapter;
import com.velvarel.agent.base.BaseMvpFragment;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.MyfollowBean;
import com.velvarel.agent.nethttp.mvpinterface.MyFollowInterface;
import com.velvarel.agent.nethttp.mvppresenter.MyFollowPresenter;
import com.velvarel.agent.view.ConfirmDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyfollowFragment extends BaseMvpFragment implements MyFollowInterface, OnRefreshLoadMoreListener {
    @Override
    protected BasePresenter createPresenter() {
        // initPresenter also stores the presenter in a field; loadFollows and cancelFollow call
        // through that field.
        return initPresenter();
    }

    /**
     * Kept across view recreations, so the layout is inflated only once per fragment instance.
     */
    private View rootView;
    @BindView(R.id.recyclerview_myfollow)
    RecyclerView recyclerviewMyfollow;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    MyFollowPresenter presenter;
    MyFollowAdapter adapter;

    //脚布局
    View footerView;
    TextView footerText;

    /**
     * The adapter gets this same list, and setNewData is handed it again after each change.
     */
    private List<MyfollowBean.DataBean> dataList = new ArrayList<>();
    String deleteUserId;
    /**
     * The page last requested; onSuccess replaces the list only while it is 1.
     */
    int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragmentmyfollow, null);
        }
        // A root view still attached to its previous container must be detached before it is
        // returned again; otherwise Android throws because the child already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Going back to page 1 here makes each resume replace the list with a fresh first page
        // rather than append to it.
        pageNo = 1;
        loadFollows(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
        // One span gives a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerviewMyfollow.setLayoutManager(layoutManager);
        adapter = new MyFollowAdapter(R.layout.itemmyfollow, dataList);
        //设置footerview
        footerView = LayoutInflater.from(hostContext).inflate(R.layout.footview, null);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerText = footerView.findViewById(R.id.textdoc1);
        footerText.setText(getResources().getString(R.string.text_no_more));
        // The footer is added once and stays in place; onSuccess and the null-data case only
        // change the visibility of its "no more" text.
        adapter.addFooterView(footerView);
        recyclerviewMyfollow.setAdapter(adapter);

        // The adapter shows this view instead of rows while the list is empty.
        View emptyView = View.inflate(getContext(), R.layout.minenodata, null);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                dataList.get(position).getUserId();
                // The follower id is used both to open that user's page and as the id to unfollow.
                String beLookUserId = dataList.get(position).getFollowerId();

                switch (view.getId()) {
                    case R.id.imgitem_follow_head:
                        ActivityLauncher.startOthersPersonalCenterActivity(hostContext, beLookUserId);
                        break;
                    case R.id.layout_cancelfollow:
                        // onSuccessCancel removes the row of this user, so it holds the user of
                        // the latest unfollow request.
                        deleteUserId = beLookUserId;
                        showCancelDialog(beLookUserId);
                        break;
                }

            }
        });
    }

    private void loadFollows(int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("isUnRead", false);
        map.put("beLookUserId", UserSession.getUserId());
        // The parameter shadows the pageNo field, so the page sent is whatever the caller passes.
        presenter.getmyfollow(map);
    }

    private void showCancelDialog(String beadmiredUser) {
        ConfirmDialog dialog = new ConfirmDialog(hostContext);
        dialog.setContent(getResources().getString(R.string.text_nofollow));
        // Only the confirm button sends the unfollow; the cancel button just closes the dialog.
        dialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check means a click arriving after the dialog is already closed
                // sends no second request.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    cancelFollow(beadmiredUser);
                }
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void cancelFollow(String beadmiredUser) {
        Map<String, Object> map = new HashMap<>();
        // The unfollow request sends the id as idolID together with status 0.
        map.put("idolID", beadmiredUser);
        map.put("status", 0);
        presenter.cancelfollow(map);
    }

    protected MyFollowPresenter initPresenter() {
        presenter = new MyFollowPresenter(this, hostContext);
        return presenter;
    }

    @Override
    public void onSuccess(MyfollowBean bean) {
        if (null != bean) {
            if (null != bean.getData()) {
                // Page 1 replaces the rows and later pages are appended: a page 2 reply of 10
                // after a first page of 10 gives 20 rows.
                if (pageNo==1){
                    if(dataList!=null){
                        dataList.clear();
                    }
                }
                dataList.addAll(bean.getData());
                adapter.setNewData(dataList);
                // A reply shorter than 10 is taken as the last page, so a reply of 7 shows the "no
                // more" text. A full page of 10 hides it, even when no further page exists.
                if (bean.getData().size() < 10) {
                    footerText.setVisibility(View.VISIBLE);
                }else {
                    footerText.setVisibility(View.INVISIBLE);
                }

            } else {
                // Null data also shows the "no more" text and leaves the rows as they were.
                footerText.setVisibility(View.VISIBLE);
            }
        }
        // This runs even when bean is null, so the refresh or load spinner always stops.
        resetRefreshState();
    }

    @Override
    public void onFailure(String msg) {
        // A failed next page is asked for again on the next pull up.
        if (refreshLayout.isLoading()) {
            // If page 3 fails, pageNo goes back to 2, so the next pull up asks for 3 again. A
            // failed refresh leaves pageNo at 1.
            pageNo--;
        }
        resetRefreshState();
        ToastHelper.showToast(hostContext, msg);
    }

    @Override
    public void onSuccessCancel() {
        // The removed row is the user the dialog was opened for, wherever the row is by then.
        // setNewData then redraws from the same list.
        for (int i = 0; i < dataList.size(); i++) {
            // Only the first matching row is removed. If none matches, for example because a
            // refresh already dropped it, the list stays as it is.
            if (TextUtils.equals(dataList.get(i).getFollowerId(), deleteUserId)) {
                dataList.remove(i);
                break;
            }
        }
        adapter.setNewData(dataList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was destroyed before onCreateView bound it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // load the next page
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves on before the request; onFailure rolls it back.
        pageNo++;
        loadFollows(pageNo);
    }

    // reload from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // pageNo must be 1 before the reply arrives, so that onSuccess clears the old rows.
        pageNo = 1;
        loadFollows(pageNo);
    }
    private void resetRefreshState() {
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        // No-more-data is always switched off, so pull up stays enabled; the end of the list is
        // shown only through the footer text.
        refreshLayout.setNoMoreData(false);
    }
}
