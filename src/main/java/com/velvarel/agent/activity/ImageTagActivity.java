/*
 * Lets the user pick labels from recommended groups and returns the chosen labels. Labels passed
 * in under "_DATA" are restored in onArgsParsed, put into selectedLabels keyed by parentid, and
 * drawn as chips. Labels chosen in the list are keyed by the position the adapter reports;
 * selectedLabelList is rebuilt in map order and the chips are redrawn. Tapping a chip removes it.
 * onSuccess feeds the recommended groups to the adapter together with the current selection.
 * Submit returns the list under "_DATA" with RESULT_OK, and an empty selection gets a toast
 * instead.
 */
package com.velvarel.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.adapter.RecommendLabelAdapter;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.entity.StartUpPageBean;
import com.velvarel.agent.nethttp.mvpinterface.StartUpPageInterface;
import com.velvarel.agent.nethttp.mvppresenter.StartUpPagePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ImageTagActivity extends BaseMvpActivity implements StartUpPageInterface{
    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.kingoit_cur_layout)
    FlexboxLayout kingoit_cur_layout;

    @BindView(R.id.kingoit_his_layout)
    FlexboxLayout kingoit_his_layout;

    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_back)
    TextView tv_back;

    //推荐标签的adapter
    private RecommendLabelAdapter labelAdapter;
    //推荐标签数据
    private List<StartUpPageBean.DataBean> dataList=new ArrayList<>() ;
    //已选中的标签
    private LinkedHashMap<Integer,StartUpPageBean.DataBean.LabelsBean> selectedLabels=new LinkedHashMap<>();
    /**
     * Labels shown as chips in kingoit_cur_layout and returned on submit. This list is rebuilt
     * from selectedLabels after each pick in the list.
     */
    private ArrayList<StartUpPageBean.DataBean.LabelsBean> selectedLabelList=new ArrayList<>();
    private StartUpPagePresenter startUpPagePresenter;

    @Override
    protected BasePresenter createPresenter() {
        // initPresenter also stores startUpPagePresenter, which initViews uses to request recommended
        // labels.
        return initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imge_tag);
        ButterKnife.bind(this);
        initViews();
        // Restored labels go into the map keyed by their parentid before the first chip draw.
        for (StartUpPageBean.DataBean.LabelsBean bean:selectedLabelList){
            selectedLabels.put( bean.parentid, bean);
        }
        fillTags(kingoit_cur_layout,selectedLabelList);
    }

    @Override
    protected void onArgsParsed(Bundle savedInstanceState){
        super.onArgsParsed(savedInstanceState);
        // A missing "_DATA" entry leaves an empty list, so onCreate's loop and fillTags still work
        // on a first open.
        selectedLabelList = (ArrayList<StartUpPageBean.DataBean.LabelsBean>) savedInstanceState.getSerializable("_DATA");
        if(selectedLabelList==null){
            selectedLabelList=new ArrayList<>();
        }
    }

    protected StartUpPagePresenter initPresenter() {
        startUpPagePresenter= new StartUpPagePresenter(this, this);
        return startUpPagePresenter;
    }
    private void initViews() {
        labelAdapter = new RecommendLabelAdapter(ImageTagActivity.this,dataList);
        listView.setAdapter(labelAdapter);
        labelAdapter.setOnLabelClickListener(new RecommendLabelAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(int position, StartUpPageBean.DataBean dataBean,StartUpPageBean.DataBean.LabelsBean bean, boolean isSelectable) {
                // A chosen label tapped again is taken out. Removing before putting moves an
                // existing key to the end of the LinkedHashMap order. A plain put would keep its
                // old place.
                if (!isSelectable) {
                    selectedLabels.remove(position);
                } else if (selectedLabels.get(position) != null) {
                    selectedLabels.remove(position);
                    bean.parentid = dataBean.getId();
                    selectedLabels.put( position, bean);
                } else {
                    bean.parentid = dataBean.getId();
                    selectedLabels.put( position, bean);
                }
                // The adapter gets the updated map first, then the chip list is rebuilt from it.
                labelAdapter.setSelectedLabels(selectedLabels);
                selectedLabelList.clear();
                // Iteration follows the LinkedHashMap's insertion order, so the most recently
                // chosen label appears last among the chips.
                for (int selectedPosition:selectedLabels.keySet()) {
                    selectedLabelList.add(selectedLabels.get(selectedPosition));
                }
                fillTags(kingoit_cur_layout, selectedLabelList);
            }
        });
        //提交事件
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Submitting with nothing chosen keeps the activity open and shows a toast instead
                // of returning a result.
                if(selectedLabelList!=null&&selectedLabelList.size()>0){
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("_DATA",selectedLabelList);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else{
                    ToastHelper.showToast(context,"请至少选择一个标签");
                }
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        //加载推荐标签
        HashMap<String,String> map=new HashMap<>();
        // Requested only after the adapter exists, because onSuccess passes the recommended data
        // straight to labelAdapter.
        startUpPagePresenter.startUpPage(map,true);
    }
    /**
     * Every call clears the layout and adds one selected-style TextView per label. Chips are
     * always drawn as chosen because every entry in the list is a chosen label.
     */
    private void fillTags(final FlexboxLayout ll, final List<StartUpPageBean.DataBean.LabelsBean> list) {
        ll.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = new TextView(context);
            textView.setText(list.get(i).getTitle());
            textView.setTextSize(14);
            textView.setPadding(15, 5, 15, 5);
            ll.addView(textView);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20,10,20,10);
            textView.setLayoutParams(layoutParams);
            Drawable drawable= context.getResources().getDrawable(R.mipmap.icon_recommend_select);
             textView.setSelected(true);
             textView.setTextColor(context.getResources().getColor(R.color.mainColor));
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            textView.setBackgroundResource(R.drawable.recommend_frame_select);
            textView.setEnabled(true);
            textView.setCompoundDrawablePadding(10);//设置图片和text之间的间距
            // Each chip captures its own index. After one chip is removed, the whole layout is
            // rebuilt, so the remaining chips get indices that match the shortened list.
            int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    System.out.println("parentid="+list.get(index).parentid);
                    // The map entry is removed by the label's parentid, and the adapter gets the
                    // map before the chip itself is dropped from the list.
                    selectedLabels.remove(list.get(index).parentid);
                    labelAdapter.setSelectedLabels(selectedLabels);
                    if(index<list.size()){
                        list.remove(index);
                        fillTags(ll,list);
                    }

                }
            });
        }
    }

    @Override
    public void onSuccess(StartUpPageBean obj) {
        // The new groups replace dataList, then the current selection is applied, so labels
        // restored in onCreate show as chosen once the data arrives.
        dataList = obj.getData();
        labelAdapter.setData(dataList);
        labelAdapter.setSelectedLabels(selectedLabels);
    }

    @Override
    public void onFailure(String msg) {

    }
}
