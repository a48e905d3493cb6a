package com.velvarel.agent.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarel.agent.R;
import com.velvarel.agent.adapter.SysMsgCenterAdapter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.entity.MyMsgDataBean;
import com.velvarel.agent.nethttp.mvpinterface.MySysCenterInterface;
import com.velvarel.agent.nethttp.mvppresenter.MyMsgCenterPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends BaseMvpActivity implements MySysCenterInterface, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    TextView footerText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private int pageNo = 1;
    private List<MyMsgDataBean.MyMsgBean> dataList = new ArrayList<>();
    private MyMsgCenterPresenter myMsgCenterPresenter;
    private SysMsgCenterAdapter adapter;
    private int messageType;


    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);

        if (messageType == 1) {
            tvTitle.setText("悦小享");
        } else if (messageType == 2) {
            tvTitle.setText("悦享福利社");
        } else if (messageType == 3) {
            tvTitle.setText("系统通知");
        } else if(messageType ==4) {
            tvTitle.setText("悦享助手");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
        adapter = new SysMsgCenterAdapter(R.layout.item_sys_center, dataList);

        View footerView = LayoutInflater.from(context).inflate(R.layout.footview, null);
        footerText = footerView.findViewById(R.id.textdoc1);
        footerText.setText(getResources().getString(R.string.text_no_more));
        adapter.addFooterView(footerView);
        View viewEmpty = View.inflate(this, R.layout.minenodata, null);
        adapter.setEmptyView(viewEmpty);
        recyclerView.setAdapter(adapter);
        adapter.setOnMsgCenterClickListener(new SysMsgCenterAdapter.OnMsgCenterClickListener() {
            @Override
            public void onMsgCenterClick(MyMsgDataBean.MyMsgBean item) {
                try {
                    if(item.jumpAction != null) {
                        item.jumpAction.doAction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loadPage();
    }

    @Override
    protected void onArgsParsed(Bundle bundle) {
        super.onArgsParsed(bundle);
        messageType = bundle.getInt("_TYPE", -1);
    }

    protected MyMsgCenterPresenter initPresenter() {
        myMsgCenterPresenter = new MyMsgCenterPresenter(this, this);
        return myMsgCenterPresenter;
    }

    private void loadPage() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("type", "" + messageType);
        myMsgCenterPresenter.getMysysnotify(map);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(MyMsgDataBean bean) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        if (bean != null) {
            if (pageNo == 1) {
                dataList = bean.data != null ? bean.data : new ArrayList<MyMsgDataBean.MyMsgBean>();
            } else if (bean.data != null) {
                dataList.addAll(bean.data);
            }
            if (bean.data != null) {
                int size = bean.data.size();
                if (size < 10) {
                    footerText.setVisibility(View.VISIBLE);
                } else {
                    footerText.setVisibility(View.INVISIBLE);
                }
            } else {
                footerText.setVisibility(View.VISIBLE);
            }
            adapter.setNewData(dataList);
        }
    }

    @Override
    public void onFailure(String msg) {
        // A failed load-more asks for the same page next time.
        if (pageNo > 1) {
            pageNo--;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        ToastHelper.showToast(context, msg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNo++;
        loadPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        loadPage();
    }
}
