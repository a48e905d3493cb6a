/*
 * Shows the current user's fans as a paged list and lets them follow a fan back or unfollow one.
 * Page loads go through MyFansPresenter: loadFans sends a request, and onSuccess or onFailure come
 * back to replace or extend fansList and then settle the refresh layout. A follow change is sent
 * by cancelFollow. When it succeeds, onSuccessCancel edits the single row at clickedPosition
 * according to pendingAction, and the click handler sets both of these before the request goes
 * out. pageNo is shared by the refresh and load-more callbacks and the success handler, and
 * decides whether a response replaces the list or is appended to it.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.MyFansAdapter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.MyFansBean;
import com.velvarel.agent.nethttp.MyFansPresenter;
import com.velvarel.agent.nethttp.mvpinterface.MyFansInterface;
import com.velvarel.agent.view.ConfirmDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的粉丝
 */
public class MyfansActivity extends BaseMvpActivity implements MyFansInterface,OnRefreshLoadMoreListener{

    @BindView(R.id.recyclerview_myfans)
    RecyclerView recyclerviewMyfans;
    /**
     * Backing list for the adapter. The same instance is given to the adapter and later to
     * setNewData, so rows added here or edited in onSuccessCancel are what the adapter shows.
     */
    private List<MyFansBean.DataBean> fansList = new ArrayList<>();
    // 1: 取消关注, 2: 重新关注
    int pendingAction = 0;
    /**
     * Row of the last tapped follow button. onSuccessCancel edits this index, so it has to still
     * point at the same fan when the response arrives.
     */
    int clickedPosition = 0;
    MyFansPresenter fansPresenter;
    MyFansAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Footer under the list. footTextView is shown when the last page returned fewer than 10 fans.
     */
    View footView;
    TextView footTextView;
    /**
     * Current page, counted from 1. It is reset to 1 on resume and in onRefresh, and incremented in onLoadMore (taken back when that load fails).
     * onSuccess clears the list only when it is 1.
     */
    int pageNo = 1;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Goes through buildPresenter so the presenter is also kept in fansPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfans);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the foreground, page 1 is requested and its result
        // replaces the whole list.
        pageNo = 1;
        loadFans(1);
    }

    // 初始化RecyclerView
    private void initViews() {
        tvTitle.setText("我的粉丝");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // A one-column vertical staggered grid lays the rows out as a plain vertical list.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerviewMyfans.setLayoutManager(mLayoutManager);

        // 设置适配器
        adapter = new MyFansAdapter(R.layout.itemmyfans,fansList);
        //添加脚布局
        footView = LayoutInflater.from(context).inflate(R.layout.footview, null);
        // The footer was inflated without a parent and so has no layout params; these make it full
        // width and as tall as its content.
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footTextView=footView.findViewById(R.id.textdoc1);
        footTextView.setText(getResources().getString(R.string.text_no_more));
        adapter.addFooterView(footView);
        recyclerviewMyfans.setAdapter(adapter);
        // The adapter shows this view in place of the rows while it has no data.
        View emptyView = View.inflate(this, R.layout.minenodata,null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes fansList directly, because the adapter holds that same list.
                String followId = fansList.get(position).getFollowerId();
                final String userId = fansList.get(position).getUserId();
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.layout_follow_no: // 已取消关注 -> 重新关注
                        pendingAction = 2;
                        // Following back sends the request at once with status 1 and shows no
                        // confirmation.
                        cancelFollow(userId, 1);
                        break;
                    case R.id.layout_cancelfans_yes: // 已关注 -> 取消关注
                        pendingAction = 1;
                        // Unfollowing asks for confirmation first. The request with status 0 goes
                        // out only if the user confirms.
                        showCancelDialog(userId, 0);
                        break;
                    case R.id.imgitem_fans_head:
                        // 进入个人主页
                        ActivityLauncher.startOthersPersonalCenterActivity(MyfansActivity.this.context,userId);
                        break;
                }

            }
        });
    }

    /**
     * Requests one page of fans for the user in UserSession, always with isUnRead false. The
     * parameter shadows the field: callers pass 1 or the field's value, and onSuccess reads the
     * field, not this argument.
     */
    private void loadFans(int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("isUnRead", false);
        map.put("beLookUserId", UserSession.getUserId());
        fansPresenter.getmyfans(map);
    }

    //取消关注
    private void showCancelDialog(final String id, final int status) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setContent(getResources().getString(R.string.text_nofollow));

        // The exit listener is the confirming button: it closes the dialog and then sends the
        // request. The cancel listener below only closes it.
        dialog.setOnExitListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    cancelFollow(id, status);
                }
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // Reports the shown dialog to the GrowingIO agent, the same way the click handlers report
        // their clicks.
        VdsAgent.showDialog(dialog);
    }
    /**
     * Sends the follow state for one user as idolID, with status 0 to unfollow or 1 to follow
     * back. A success is handled by onSuccessCancel.
     */
    private void cancelFollow(String id, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("idolID", id);
        map.put("status", status);
        fansPresenter.cancelfollow(map);
    }

    protected MyFansPresenter buildPresenter() {
        // The only assignment of fansPresenter. loadFans and cancelFollow both depend on it.
        fansPresenter = new MyFansPresenter(this, context);
        return fansPresenter;
    }
    /**
     * A page with fewer than 10 items shows the "no more" footer. For example, a second page
     * holding 4 fans is appended after the first page's 10, giving 14 rows, and the footer
     * appears; a page of 10 hides it. A null item list also shows the footer but leaves fansList
     * unchanged. A null response changes only the refresh state.
     */
    @Override
    public void onSuccess(MyFansBean data) {
        if (data != null) {
            if (data.getData() != null){
                // Page 1 replaces the list; any later page is appended to it.
                if (pageNo == 1 && fansList != null){
                    fansList.clear();
                }
                fansList.addAll(data.getData());
                adapter.setNewData(fansList);
                if (data.getData().size() < 10){
                    footTextView.setVisibility(View.VISIBLE);
                }else {
                    footTextView.setVisibility(View.INVISIBLE);
                }
            }else {
                footTextView.setVisibility(View.VISIBLE);
            }
        }
        // Runs on every success, including null data, and on every failure.
        updateRefreshState();
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.showToast(context, msg);
        // A failed load-more asks for the same page next time.
        if (refreshLayout.isLoading()) {
            pageNo--;
        }
        updateRefreshState();
    }

    /**
     * Updates the tapped row in place instead of reloading. Unfollowing sets idolStatus "0" and
     * lowers fansNum by one, never below zero. Following back sets "1" and adds one. For example,
     * "5" becomes "4" or "6", and "0" stays "0" on unfollow. fansNum must parse as an integer, or
     * parseInt throws NumberFormatException.
     */
    @Override
    public void onSuccessCancel() {
        if (pendingAction == 1) {
            MyFansBean.DataBean data = fansList.get(clickedPosition);
            data.setIdolStatus("0");
            int fansNum = Integer.parseInt(data.getFansNum());
            data.setFansNum(String.valueOf(fansNum > 0 ? fansNum-1 : fansNum));
            fansList.set(clickedPosition, data);
            // Redraws only the changed row. The list keeps its scroll position and the rows
            // already loaded.
            adapter.notifyItemChanged(clickedPosition);
        } else if (pendingAction == 2) {
            MyFansBean.DataBean data = fansList.get(clickedPosition);
            data.setIdolStatus("1");
            int fansNum = Integer.parseInt(data.getFansNum());
            data.setFansNum(String.valueOf(fansNum + 1));
            fansList.set(clickedPosition, data);
            adapter.notifyItemChanged(clickedPosition);
        } else {
            // Reached only while pendingAction is still 0, that is, before any follow button has
            // been tapped.
            loadFans(1);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    // 加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, with pages 1 and 2 loaded, this requests page 3. Because pageNo is no
        // longer 1, onSuccess appends the result.
        pageNo++;
        loadFans(pageNo);
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting pageNo to 1 before the request makes onSuccess clear the list when the reply
        // comes.
        pageNo = 1;
        loadFans(1);
    }

    /**
     * Stops whichever of the refresh or load-more animations is running and keeps load-more
     * enabled. The end of the data is therefore shown by the footer text, not by the layout.
     */
    private void updateRefreshState(){
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        refreshLayout.setNoMoreData(false);
    }
}
