/*
 * Shows a paged list of received likes and collections, asking the presenter for pages of 10
 * through loadData and taking the answers in onSuccess or onFailure. Pull-to-refresh and load-more
 * both share the pageNo field: onSuccess replaces the list only when pageNo is 1 and appends
 * otherwise, and a failed load-more steps pageNo back. Every answer ends in resetRefreshState so
 * the spinners stop. loadData does nothing while messageZanCollectionPresenter is null, so the
 * first load in onCreate relies on createPresenter having already called initPresenter.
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
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.MessageZanCollectionAdapter;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.entity.MessageZanAndCollectionBean;
import com.velvarel.agent.nethttp.mvpinterface.MessageZanCollectionInterface;
import com.velvarel.agent.nethttp.mvppresenter.MessageZanCollectionPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收到的赞和收藏页面
 */
public class MessageZanCollectionsActivity extends BaseMvpActivity implements MessageZanCollectionInterface, OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerview_zanandcollection)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    MessageZanCollectionAdapter adapter;
    /**
     * Backing list given to the adapter at construction and again through setNewData. Item clicks
     * index into it by adapter position, so it must stay in step with what the adapter shows.
     */
    private List<MessageZanAndCollectionBean.DataBean> dataList = new ArrayList<>();
    /**
     * Page last requested, starting at 1. onLoadMore raises it before asking, onRefresh resets it,
     * and onFailure undoes the raise when it is above 1.
     */
    int pageNo = 1;

    /**
     * Footer added once in onCreate. Its text is shown when a page returns fewer than 10 items or
     * no data, marking the end of the list.
     */
    View footerView;
    TextView footerText;

    @Override
    public void onFailure(String errorMsg) {
        // A failed load-more asks for the same page next time.
        if (pageNo > 1) {
            pageNo--;
        }
        // Stops both spinners whether or not the page was rolled back.
        resetRefreshState();
    }

    @Override
    public void onSuccess(MessageZanAndCollectionBean entity) {
        // A null entity changes nothing but the spinners. Null data leaves dataList as it was but
        // still shows the end-of-list footer.
        if (entity != null) {
            if (entity.getData() != null) {
                // Only a page-1 answer replaces the list, which covers both the first load and
                // pull-to-refresh.
                if (pageNo == 1) {
                    if (dataList != null) {
                        dataList.clear();
                    }
                }
                dataList.addAll(entity.getData());
                adapter.setNewData(dataList);
                // 10 matches the pageSize sent in loadData, so a short page means there is no
                // more: 10 items hide the footer and 7 items show it. A full last page keeps the
                // footer hidden until the next request comes back with 0 items.
                if (entity.getData().size() < 10) {
                    footerText.setVisibility(View.VISIBLE);
                } else {
                    footerText.setVisibility(View.INVISIBLE);
                }
            } else {
                footerText.setVisibility(View.VISIBLE);
            }
        }
        resetRefreshState();
    }

    /**
     * Set only by initPresenter. loadData checks it for null before use.
     */
    MessageZanCollectionPresenter messageZanCollectionPresenter;

    @Override
    protected BasePresenter createPresenter() {
        // 创建当前界面的Presenter
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message_zancollections);
        ButterKnife.bind(this);
        tvTitle.setText("收到的赞和收藏");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // A one-column staggered grid lays the items out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new MessageZanCollectionAdapter(R.layout.itemessagezancollection, dataList);
        // The footer is inflated with no parent, so the next line sets layout params by hand to
        // fill the width.
        footerView = LayoutInflater.from(context).inflate(R.layout.footview, null);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerText =  footerView.findViewById(R.id.textdoc1);
        footerText.setText(getResources().getString(R.string.text_no_more_message));
        adapter.addFooterView(footerView);
        recyclerview.setAdapter(adapter);
        // The adapter shows this view in place of the items while dataList is empty.
        View view = View.inflate(context, R.layout.minenodata, null);
        adapter.setEmptyView(view);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A noteExist of 0 means the post is gone, so the toast is shown instead of
                // opening the details page.
                if (dataList.get(position).noteExist == 0) {
                    ToastHelper.showToast(context, "该帖子已删除或下线");
                    return;
                }
                // The same note code is put into the page's query string and also passed as the
                // last argument.
                long noteNo = dataList.get(position).getNoteCode();
                ActivityLauncher.startDetailsWebActivity(context, "http://h5.app.example/dist/detailsPosts/index.html#/?noteCode=" + String.valueOf(noteNo), String.valueOf(noteNo));
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar image is handled here, and it opens that user's personal center.
                switch (view.getId()) {
                    case R.id.img_message_head:
                        String userId = dataList.get(position).getUserId();
                        ActivityLauncher.startOthersPersonalCenterActivity(context,userId);
                        break;
                }
            }
        });
        loadData(1);
    }

    /**
     * 获取数据
     *
     * @param pageNo 页码
     */
    private void loadData(int pageNo) {
        // A pageSize of 10 is the same threshold that onSuccess uses to decide the list has ended.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        if (messageZanCollectionPresenter != null) {
            messageZanCollectionPresenter.getmessagezancollectiondata(params);
        }
    }


    /**
     * Builds the presenter with this activity as its callback and keeps it in the field that
     * loadData reads.
     */
    protected MessageZanCollectionPresenter initPresenter() {
        // 创建当前界面的Presenter
        messageZanCollectionPresenter = new MessageZanCollectionPresenter(this, context);
        return messageZanCollectionPresenter;
    }


    // 加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNo is raised before the request so onSuccess sees a page above 1 and appends. For
        // example, after the first page pageNo becomes 2.
        ++pageNo;
        loadData(pageNo);
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset to 1 so the answer replaces the whole list.
        pageNo = 1;
        loadData(pageNo);
    }

    /**
     * Called after every answer. setNoMoreData(false) keeps load-more enabled, so the end of the
     * list is shown only through footerText.
     */
    private void resetRefreshState() {
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        refreshLayout.setNoMoreData(false);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
