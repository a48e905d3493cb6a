/*
 * Shows a paged list of follow records for the id returned by UserSession and lets the user open a
 * profile, unfollow after a confirm dialog, or follow directly. onCreate wires the list, footer
 * and refresh listener and loads the first page through MyFansPresenter. Results come back in
 * onSuccess or onFailure, and both end with configureRefresh(). A row tap records clickedPosition
 * and operationType, which onSuccessCancel reads once the follow change succeeds, so that only
 * that row is updated. pageNo is shared by refresh, load-more and the failure rollback.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.velvarel.agent.adapter.MyNewfollowAdapter;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;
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
 * @describe：新增关注
 */
public class MessageNewConcernsActivity extends BaseMvpActivity implements MyFansInterface, OnRefreshLoadMoreListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview_mynewfans)
    RecyclerView recyclerviewMynewfans;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //数据展示
    MyNewfollowAdapter fansAdapter;
    private List<MyFansBean.DataBean> fansList = new ArrayList<>();
    MyFansPresenter fansPresenter;
    /**
     * Read by onSuccessCancel to choose the update. It stays 0 until a follow button is first
     * tapped and keeps its last value afterwards.
     */
    int operationType = 0;//1取消关注 2加关注
    /**
     * Index of the row from the last child click; onSuccessCancel rewrites the row at this index.
     */
    int clickedPosition = 0;
    /**
     * onRefresh sets it to 1, onLoadMore adds one and a failed load-more subtracts one. onSuccess
     * clears the list only while it is 1.
     */
    int pageNo = 1;
    // 取消关注时记录的列表项状态
    String followStatus = "";
    /**
     * Both values are copied from the row when unfollow is tapped.
     */
    String idolStatus = "";
    // footview
    View footView;
    TextView footTextView;

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message_newconcerns);
        ButterKnife.bind(this);
        tvTitle.setText("新增关注");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // One span in vertical orientation gives a single-column list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerviewMynewfans.setLayoutManager(layoutManager);
        fansAdapter = new MyNewfollowAdapter(R.layout.itemmynewfollow, fansList);
        footView = LayoutInflater.from(context).inflate(R.layout.footview, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footTextView = footView.findViewById(R.id.textdoc1);
        footTextView.setText(getResources().getString(R.string.text_no_more_message));
        fansAdapter.addFooterView(footView);
        recyclerviewMynewfans.setAdapter(fansAdapter);
        //为RecyclerView的Item 添加空布局
        View emptyView = View.inflate(context, R.layout.minenodata, null);
        fansAdapter.setEmptyView(emptyView);
        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's userId is the id passed to the profile screen and to both follow
                // requests.
                String followerId = fansList.get(position).getFollowerId();//用户id
                String idolId = fansList.get(position).getUserId();//偶像id
                // Recorded for every child click, including the head image, so a later follow
                // result updates the most recently tapped row.
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.imgitem_fans_head://头像点击，跳转用户信息(按userId)
                        ActivityLauncher.startOthersPersonalCenterActivity(context,idolId);
                        break;
                    case R.id.layout_cancelfans_yes://取消关注
                        followStatus = fansList.get(position).getStatus();
                        idolStatus = fansList.get(position).getIdolStatus();
                        operationType = 1;
                        // Unfollow waits for the confirm dialog; status 0 is sent only if the user
                        // confirms.
                        showUnfollowDialog(idolId, 0);
                        break;
                    case R.id.layout_follow_no://加关注
                        operationType = 2;
                        // Follow is sent at once with status 1, with no confirm dialog.
                        cancelFollow(idolId, 1);
                        break;
                }
            }
        });
        pageNo = 1;
        loadFans(pageNo);

    }

    // 加载新增关注列表
    private void loadFans(int pageNo) {
        // The page comes from the parameter, not the field, so loadFans(1) fetches page 1 without
        // changing pageNo. isUnRead is fixed at false, beLookUserId is the session user and no
        // page size is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("isUnRead", false);
        params.put("beLookUserId", UserSession.getUserId());
        // The request is skipped while no presenter has been created.
        if (fansPresenter != null) {
            fansPresenter.getmynewaddfans(params);
        }
    }

    // 取消关注-自定义的确定取消弹框
    private void showUnfollowDialog(String idolId, int status) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setContent(getResources().getString(R.string.text_nofollow));
        confirmDialog.setOnExitListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The follow change is sent only while the dialog is still showing, and only after
                // it has been dismissed.
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                    cancelFollow(idolId, status);
                }
            }
        });
        confirmDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.show();
        VdsAgent.showDialog(confirmDialog);
    }

    // 取消关注/加关注
    private void cancelFollow(String idolId, int status) {
        // idolID names the target user; the result arrives in onSuccessCancel.
        Map<String, Object> params = new HashMap<>();
        params.put("idolID", idolId);
        params.put("status", status);// 1 关注 0 取消关注
        fansPresenter.cancelfollow(params);
    }

    protected MyFansPresenter initPresenter() {
        fansPresenter = new MyFansPresenter(this, context);
        return fansPresenter;
    }

    @Override
    public void onSuccess(MyFansBean result) {
        if (result != null) {
            if (result.getData() != null) {
                // Page 1 clears the list before adding, so a refresh replaces the rows; any other
                // page appends.
                if (pageNo == 1) {
                    if (fansList != null) {
                        fansList.clear();
                    }
                }
                fansList.addAll(result.getData());
                fansAdapter.setNewData(fansList);
                // Fewer than 10 rows shows the end-of-list text. For example, page 2 returning 7
                // rows appends them and shows the footer.
                if (result.getData().size() < 10) {
                    footTextView.setVisibility(View.VISIBLE);
                } else {
                    footTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                // A null data list leaves the rows as they were and shows the footer text.
                footTextView.setVisibility(View.VISIBLE);
            }
        }
        // configureRefresh() runs even when result is null, so the spinners always stop.
        configureRefresh();
    }

    @Override
    public void onFailure(String message) {
        ToastHelper.showToast(context, message);
        // A failed load-more asks for the same page next time.
        if (refreshLayout.isLoading()) {
            // isLoading() is checked before configureRefresh() ends load-more; after that call it
            // would read false and the page would not be rolled back.
            pageNo--;
        }
        configureRefresh();
    }

    @Override
    public void onSuccessCancel() {
        // 按操作类型更新列表项的关注状态
        if (operationType == 1) {
            MyFansBean.DataBean data = fansList.get(clickedPosition);
            // Every followStatus value leads to idolStatus "0", so the row shows as not followed
            // after an unfollow.
            if (followStatus.equals("1")) {
                data.setIdolStatus("0");
            } else if (followStatus.equals("0")) {
                data.setIdolStatus("0");
            } else {
                data.setIdolStatus("0");
            }
            fansList.set(clickedPosition, data);
            fansAdapter.notifyItemChanged(clickedPosition);
        } else if (operationType == 2) {
            // A follow success sets idolStatus "1" on the row object in place, and only that item
            // is redrawn.
            MyFansBean.DataBean data = fansList.get(clickedPosition);
            data.setIdolStatus("1");
            fansList.set(clickedPosition, data);
            fansAdapter.notifyItemChanged(clickedPosition);
        } else {
            // Reached only while operationType is still 0. It reloads page 1 but leaves pageNo
            // unchanged, so onSuccess replaces the list only if pageNo already is 1.
            loadFans(1);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The incremented page is requested; onFailure undoes the step if the request fails.
        pageNo++;
        loadFans(pageNo);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        loadFans(pageNo);
    }

    /**
     * Runs after every onSuccess and onFailure with fixed arguments, independent of how many rows came back.
     */
    private void configureRefresh() {
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        // Passing false keeps load-more enabled after every response, so the end of the list is
        // signalled only by footTextView, and further pulls keep requesting higher pages.
        refreshLayout.setNoMoreData(false);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // The generated binding routes the back button here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
