/*
 * Reuses CommonDialog's layout and setters, hiding the title view in the constructor and offering
 * plain setters for the message and the sure button.
 */
package com.velvarel.agent.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.velvarel.agent.R;

/**
 * 确认对话框：只有内容、取消和确定按钮，没有标题（dialog_com 的标题被隐藏）
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
        super(context);
        // Runs after super(context), which must already have set the content view for tv_title to
        // be found here.
        findViewById(R.id.tv_title).setVisibility(View.GONE);
    }

    public void setContent(String content) {
        // Setting text always makes the content view visible.
        setContentText(content, View.VISIBLE);
    }

    /**
     * Only text and color change; the click listener stays whatever setOnExitListener set.
     */
    public void setSureButtonText(String text, int color) {
        Button sureButton = findViewById(R.id.btn_sure);
        sureButton.setText(text);
        sureButton.setTextColor(color);
    }
}
