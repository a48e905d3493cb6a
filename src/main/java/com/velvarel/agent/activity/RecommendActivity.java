/*
 * Lets the user pick topic labels before first entering the main screen. When NetworkUtil reports
 * type 1, the empty-state panel is shown and the button becomes a refresh button. Otherwise
 * initList asks StartUpPagePresenter for page 1 and sets up the list. Results arrive in onSuccess,
 * which replaces dataList and recounts the selected labels, while the label listener adjusts
 * selectedCount on each toggle. The button's look and its click handling both depend on
 * selectedCount reaching 4 and on whether the empty-state panel is visible.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarel.agent.R;
import com.velvarel.agent.adapter.RecommendAdapter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.StartUpPageBean;
import com.velvarel.agent.nethttp.mvpinterface.StartUpPageInterface;
import com.velvarel.agent.nethttp.mvppresenter.StartUpPagePresenter;
import com.velvarel.agent.utils.NetworkUtil;
import com.velvarel.agent.utils.SpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecommendActivity extends BaseMvpActivity implements StartUpPageInterface {

    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_no_not)
    LinearLayout llNoNot;
    private StartUpPagePresenter startUpPagePresenter;
    /**
     * Number of labels currently marked selected across every item. It is recounted from scratch
     * in onSuccess and moved by one per toggle, so it must stay equal to the number of isSelect()
     * flags in dataList.
     */
    private int selectedCount;
    /**
     * Starts empty so the adapter has a list before the response arrives. onSuccess swaps in the
     * server's list, and the toggle listener and the submit loop read whichever list this field
     * holds at that moment.
     */
    private List<StartUpPageBean.DataBean> dataList = new ArrayList<>();
    private RecommendAdapter adapter;
    /**
     * Sets drop duplicates, so a label id or title that appears under several items is stored
     * once. These are fields, so entries persist for the life of the activity.
     */
    private Set<String> titles = new HashSet<>();
    private Set<String> ids = new HashSet<>();
    private Set<String> images = new HashSet<>();
    /**
     * Request parameters reused on each load. Only pageNo is put, and always as 1.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    protected BasePresenter createPresenter() {
        // Also assigns startUpPagePresenter, which initList calls, so this field must be set
        // before initList runs.
        return createStartUpPagePresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because checkNetworkState touches the bound views.
        checkNetworkState();
    }

    protected StartUpPagePresenter createStartUpPagePresenter() {
        startUpPagePresenter = new StartUpPagePresenter(this, this);
        return startUpPagePresenter;
    }

    /**
     * 检查网络状态
     */
    private void checkNetworkState() {

        //状态为1时表示无网络
        if (NetworkUtil.getNetworkType(this) == 1) {
            llNoNot.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            btnSubmit.setText("刷新试试");
            btnSubmit.setBackgroundResource(R.drawable.btn_loginl);
        } else {
            initList();
        }
    }

    private void initList() {
        params.put("pageNo", "1");
        // The request goes out before the adapter is created. onSuccess calls adapter.setNewData,
        // so adapter must be assigned by the time the response is delivered.
        startUpPagePresenter.startUpPage(params, false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        adapter = new RecommendAdapter(R.layout.recommend_item_new, dataList);
        recyclerview.setAdapter(adapter);
        View headerview = View.inflate(this, R.layout.recommend_head, null);
        adapter.addHeaderView(headerview);

        //设置监听
        adapter.setOnLabelSelectListener(new RecommendAdapter.OnLabelSelectListener() {
            @Override
            public void onLabelSelected(int itemPosition, int labelPosition) {
                //更改此标签的选择状态
                if (dataList.get(itemPosition).getLabels().get(labelPosition).isSelect()) {
                    dataList.get(itemPosition).getLabels().get(labelPosition).setSelect(false);
                    selectedCount--;
                } else {
                    dataList.get(itemPosition).getLabels().get(labelPosition).setSelect(true);
                    selectedCount++;
                }
                // Example: with 3 selected, selecting one more gives 4, so the button switches to
                // the btn_loginl background and reads 下一步. Deselecting one returns to 3 and shows
                // (3/4).
                if (selectedCount < 4) {
                    btnSubmit.setBackgroundResource(R.drawable.btn_login);
                    btnSubmit.setText("至少关注4个话题(" + selectedCount + "/4)");
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.btn_loginl);
                    btnSubmit.setText("下一步");
                }

            }
        });

    }

    @Override
    public void onSuccess(StartUpPageBean pageBean) {
        llNoNot.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        // Replaces the list object itself; the adapter keeps the old list until setNewData below.
        dataList = pageBean.getData();

        //统计已选中的标签数
        selectedCount = 0;
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < pageBean.getData().get(i).getLabels().size(); j++) {
                if (pageBean.getData().get(i).getLabels().get(j).isSelect()) {
                    selectedCount++;
                }
            }
        }
        // Uses the same threshold of 4 as the toggle listener, so the button looks the same
        // whether the count came from the server or from taps.
        if (selectedCount < 4) {
            btnSubmit.setBackgroundResource(R.drawable.btn_login);
            btnSubmit.setText("至少关注4个话题(" + selectedCount + "/4)");
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_loginl);
            btnSubmit.setText("下一步");
        }
        adapter.setNewData(dataList);

    }

    @Override
    public void onFailure(String error) {
        // Only a toast is shown; the panel and button are left as they were.
        ToastHelper.showToast(this, error);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // A visible empty-state panel means the button is acting as a refresh. With still no
        // network, the panel stays and a toast is shown. With network back, initList reloads, and
        // the panel is hidden only once onSuccess runs.
        if (llNoNot.getVisibility() == View.VISIBLE && NetworkUtil.getNetworkType(this) == 1) {
            ToastHelper.showToast(this, "似乎还是连不上");

        } else if (llNoNot.getVisibility() == View.VISIBLE && NetworkUtil.getNetworkType(this) != 1) {
            initList();

        } else {
            // Checked here because the button stays clickable below 4; only its background and
            // text change.
            if (selectedCount < 4) {
                ToastHelper.showToast(this, "至少关注4个话题");
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    for (int j = 0; j < dataList.get(i).getLabels().size(); j++) {
                        if (dataList.get(i).getLabels().get(j).isSelect()) {
                            ids.add(dataList.get(i).getLabels().get(j).getId() + "");
                            titles.add(dataList.get(i).getLabels().get(j).getTitle());
                            images.add(dataList.get(i).getLabels().get(j).getImage());
                        }
                    }
                }

                // Clears the first-launch flag and saves the selected ids and titles. It then
                // opens the main screen and finishes this one, so back does not return here.
                UserSession.setFirst(false);
                SpHelper.getInstance().put("recommendId", ids);
                SpHelper.getInstance().put("recommendTitle", titles);
                ActivityLauncher.startMainActivity(this);
                finish();
            }

        }

    }
}
