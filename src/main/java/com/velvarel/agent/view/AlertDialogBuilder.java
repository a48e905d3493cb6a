/*
 * Builds a reusable alert dialog from view_alertdialog in a fixed order: construct it, call
 * createDialog, chain the setters, then call show. createDialog inflates the layout and hides
 * every optional part. Each setter fills in text and raises a has* flag. Those flags are the only
 * state shared with updateVisibility, which runs inside show and makes visible just the title,
 * message and buttons that were flagged. When neither button flag is set, a default OK button that
 * only dismisses the dialog is shown. Every setter uses views created by createDialog, so calling
 * one before it throws a NullPointerException.
 */
package com.velvarel.agent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.common.UserSession;

/**
 * 自定义对话框，可以自定义 title、message 和 negative button
 */
public class AlertDialogBuilder {
    private Context context;
    private Dialog dialog;
    private LinearLayout backgroundLayout;
    private TextView titleText;
    private TextView messageText;
    private TextView negativeText;
    private TextView positiveText;
    private TextView singleFootText;
    private LinearLayout footLayout;
    RelativeLayout negativeLayout;
    RelativeLayout positiveLayout;
    private Display display;
    private View dividerView;
    //设置按钮是否显示底部
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;


    /**
     * Caches the default Display once so that createDialog can size the panel from the screen
     * width.
     */
    public AlertDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogBuilder createDialog() {

        // Inflated with a null parent, so the root's own layout params from XML are not applied;
        // the panel gets explicit params at the end of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);

        footLayout = view.findViewById(R.id.llt_foot);
        backgroundLayout = view.findViewById(R.id.lLayout_bg);

        titleText = view.findViewById(R.id.txt_title);
        // Every optional part starts GONE; updateVisibility only ever switches parts to VISIBLE,
        // based on the flags.
        titleText.setVisibility(View.GONE);

        messageText = view.findViewById(R.id.txt_msg);
        messageText.setVisibility(View.GONE);

        singleFootText = view.findViewById(R.id.txt_single_foot);
        singleFootText.setVisibility(View.GONE);

        negativeText = view.findViewById(R.id.btn_neg);
        negativeLayout = view.findViewById(R.id.rl_neg);
        negativeLayout.setVisibility(View.GONE);

        positiveText = view.findViewById(R.id.btn_pos);
        positiveLayout = view.findViewById(R.id.rl_pos);
        positiveLayout.setVisibility(View.GONE);

        dividerView = view.findViewById(R.id.dialog_divider);
        dividerView.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The panel width is 80% of the display width, truncated to int: a 1080 px display gives
        // 864 px. The height wraps the content.
        backgroundLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.80), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * An empty title is replaced by a placeholder text meaning "title". A null title takes the
     * else branch and is passed to setText unchanged. textColor is a color int, not a resource id.
     */
    public AlertDialogBuilder setTitle(String title, int textColor) {
        hasTitle = true;
        if ("".equals(title)) {
            titleText.setText("标题");
        }
        else {
            titleText.setText(title);
        }
        titleText.setTextColor(textColor);
        return this;
    }

    /**
     * Empty and non-empty messages are both set as given. The flag alone decides visibility, so an
     * empty message still makes the message view visible on show.
     */
    public AlertDialogBuilder setMessage(String message, int textColor) {
        hasMessage = true;
        if ("".equals(message)) {
            messageText.setText("");
        }
        else {
            messageText.setText(message);
        }
        messageText.setTextColor(textColor);
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    //点击外部取消掉alertdialog
    public AlertDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
        // Also sets back-key cancelability to the same value, so one call controls both ways of
        // cancelling.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Empty text falls back to a label meaning "cancel". The wrapper calls the caller's listener
     * first and then always dismisses. A null listener throws on click, before dismiss runs.
     */
    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener, int textColor) {
        hasNegative = true;
        if ("".equals(text)) {
            negativeText.setText("取消");
        }
        else {
            negativeText.setText(text);
        }
        negativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        negativeText.setTextColor(textColor);
        return this;
    }

    /**
     * Called only from show, so flags raised after show take effect only on the next show. Parts
     * are never hidden again here, so anything shown once stays visible on a repeat show.
     */
    private void updateVisibility() {

        //标题和消息都没有设置时，显示默认标题
        if (!hasTitle && !hasMessage) {
            // With neither a title nor a message set, the title view shows a default text meaning
            // "notice".
            titleText.setText("提示");
            titleText.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            titleText.setVisibility(View.VISIBLE);
        }
        if (hasMessage) {
            messageText.setVisibility(View.VISIBLE);
        }

        //条件一：positive和negative全没有，那就只显示确定按钮；
        if (!hasPositive && !hasNegative) {
            positiveText.setText("确定");
            positiveLayout.setVisibility(View.VISIBLE);
            positiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
        }

        //条件二：positive和negative都有，则都显示；
        if (hasPositive && hasNegative) {
            negativeLayout.setVisibility(View.VISIBLE);
            positiveLayout.setVisibility(View.VISIBLE);
        }

        //条件三：positive有，negative没有，则只显示positiveLayout；
        if (hasPositive && !hasNegative) {
            positiveLayout.setVisibility(View.VISIBLE);
        }

        //条件四：positive没有，negative有，则只显示negativeLayout；
        if (!hasPositive && hasNegative) {
            negativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility is resolved before the window is shown, so the dialog first appears with its
     * final layout.
     */
    public void show() {
        updateVisibility();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Dismisses only while the dialog is showing. UserSession status is reset to 0 on every call,
     * whether or not it was showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        UserSession.setStatus(0);
    }
}
