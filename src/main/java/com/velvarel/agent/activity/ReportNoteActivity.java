/*
 * Collects a text description for reporting a note and submits it through ReportNotePresenter.
 * onArgsParsed supplies noteCode and the report type index position. initViews uses position to
 * choose the hint and the back-button label from DensityUtils.reportTypes, while a counter tracks
 * input length. submitReport builds the request map for the presenter; onSuccess opens the
 * report-success screen and closes this one, and onFailure shows the error as a toast.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.nethttp.mvpinterface.ReportNoteInterface;
import com.velvarel.agent.nethttp.mvppresenter.ReportNotePresenter;
import com.velvarel.agent.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportNoteActivity extends BaseMvpActivity implements ReportNoteInterface {

    @BindView(R.id.tv_submit)
    TextView tv_submit;//提交按钮
    @BindView(R.id.tv_back)
    TextView tv_back;//返回
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * Report type index taken from the POSTION argument; type 0 is the one whose description is
     * mandatory. initViews reads it, so if onArgsParsed has not run first it is still 0.
     */
    private int position;
    private String noteCode;

    @Override
    protected BasePresenter createPresenter() {
        return createReportNotePresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_note);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {


        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitReport();
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Displays the current length against 200; for example, 15 characters shows
                // 15/200. This line only displays the count.
                tv_num.setText(s.length() + "/200");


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

        // Only type 0 gets the hint marking the description as required, matching the check in
        // submitReport.
        if (position == 0) {
            et_input.setHint("举报具体描述及原创内容链接(必填）");
        } else {
            et_input.setHint("举报具体描述（选填）");
        }
        // The bounds check keeps an out-of-range type from indexing past reportTypes; in that case
        // the back label is left unchanged.
        if (position >= 0 && position < DensityUtils.reportTypes.length) {
            tv_back.setText("  " + DensityUtils.reportTypes[position]);
        }
    }

    /**
     * 提交举报
     */
    private void submitReport() {
        String msg = et_input.getText().toString();
        // Only type 0 blocks an empty description; other types may submit an empty string.
        if (position == 0 && TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(context, "举报描述不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // reportType is sent as the decimal index, so position 2 becomes "2". bizCode is null if
        // the noteCode argument was absent.
        map.put("bizType", "111");
        map.put("bizCode", noteCode);
        map.put("reportType", position + "");
        map.put("description", msg);
        reportNotePresenter.submitReport(map);
    }

    @Override
    protected void onArgsParsed(Bundle args) {
        super.onArgsParsed(args);
        // The key spelled POSTION must match what the launching code puts in the bundle. getInt
        // returns 0 when it is missing, which selects the mandatory-description type.
        noteCode = args.getString("noteCode");
        position = args.getInt("POSTION");
    }

    /**
     * Assigned in createReportNotePresenter; submitReport calls it, so it must be set before the
     * submit button is tapped.
     */
    private ReportNotePresenter reportNotePresenter;
    protected ReportNotePresenter createReportNotePresenter() {
        reportNotePresenter = new ReportNotePresenter(this, this);
        return reportNotePresenter;
    }

    @Override
    public void onSuccess(Object baseBean) {
        ActivityLauncher.startReportSuccessActivity(context);//举报成功
        finish();
    }

    @Override
    public void onFailure(String error) {
        ToastHelper.showToast(context, error);
    }
}
