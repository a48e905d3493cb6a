/*
 * A SmartRefreshLayout header built in code: a small spinner and a fixed label, centred together
 * in a horizontal row.
 */
package com.velvarel.agent.view.SmartRefreshLayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.velvarel.agent.R;

/**
 * 下拉刷新头部：一个小的进度圈和“正在刷新”文字，居中
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    public CustomRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12dp in pixels, used both as the vertical padding and as the gap between spinner and
        // text; at density 2 it is 24px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在刷新");
        textView.setTextColor(context.getResources().getColor(R.color.color_FF666666));
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
    }

    @Override
    public View getView() {
        // The header is its own view, so the refresh layout places this LinearLayout directly.
        return this;
    }
}
