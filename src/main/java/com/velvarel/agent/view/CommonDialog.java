/*
 * Dialog with a title, content text, a cancel button and a confirm button, all looked up in the
 * constructor. Because of that, every setter can be called right after construction. The class
 * attaches no click behaviour of its own: callers supply the listeners and decide when to dismiss.
 */
package com.velvarel.agent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvarel.agent.R;

/**
 * 自定义标题，标题是否显示颜色设置可以自己设置
 */
public class CommonDialog extends Dialog {

    private TextView titleText;
    private TextView contentText;
    private Button cancelButton;
    private Button sureButton;
    private View dividerLine;

    public CommonDialog(Context context) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_com, null);
        contentText = view.findViewById(R.id.tv_content);
        cancelButton = view.findViewById(R.id.btn_cancel);
        dividerLine = view.findViewById(R.id.line_height);
        sureButton = view.findViewById(R.id.btn_sure);
        titleText = view.findViewById(R.id.tv_title);
        setContentView(view);
    }

    /**
     * visibility is passed straight to setVisibility, so it should be View.VISIBLE, View.INVISIBLE
     * or View.GONE.
     */
    public void setContentText(String content, int visibility) {
        contentText.setText(content);
        contentText.setVisibility(visibility);
    }

    /**
     * size goes to TextView.setTextSize, which reads the value in sp.
     */
    public void setContentStyle(String content, int color, int size) {
        contentText.setText(content);
        contentText.setTextColor(color);
        contentText.setTextSize(size);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleColor(int argb) {
        if (titleText != null) {
            titleText.setTextColor(argb);
        }
    }

    /**
     * 隐藏取消按钮 和 分割线
     */
    public void hideCancelAndDivider() {
        // The divider is hidden together with the cancel button, guarded only by the cancel
        // button's null check.
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置取消按钮的点击事件
     */
    public void setOnCancelListener(View.OnClickListener listener){
        // Replaces any earlier listener; the dialog closes on this click only if the listener
        // dismisses it.
        cancelButton.setOnClickListener(listener);
    }

    /**
     * 设置确定按钮的文字、颜色和点击事件
     */
    public void setSureButton(String text, int color, View.OnClickListener listener){
        if(sureButton != null){
            sureButton.setText(text);
            sureButton.setTextColor(color);
            sureButton.setOnClickListener(listener);
        }
    }

    //退出按钮
    public void setOnExitListener(View.OnClickListener listener) {
        sureButton.setOnClickListener(listener);
    }
}
