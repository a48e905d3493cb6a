/*
 * Shows the report result page titled 举报结果. Both the complete button and the back arrow finish the
 * activity, returning to whatever screen lies below it in the stack.
 */
package com.velvarel.agent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;

public class ReportSucessActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_complete)
    TextView tv_complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_note_sucess);
        // Binding must come after setContentView so the three ids exist in the view tree; the
        // listeners below use the bound fields.
        ButterKnife.bind(this);
        tv_title.setText("举报结果");
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick passes the click to the GrowingIO SDK before the activity
                // closes.
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }


}
