/*
 * Dialog for choosing between two types, article and service, with an amount field used for the
 * service type. The current choice is held in the selected flags of the two tab views.
 * selectArticle and selectService swap the tabs' backgrounds, text colours and flags, and show the
 * amount row only for service. getSelectedType reads that flag back. The tab click listeners come
 * from the caller, so a tap changes nothing on screen until the caller calls a select method.
 */
package com.velvarel.agent.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarel.agent.R;
import com.velvarel.agent.utils.DecimalInputWatcher;

public class PushServiceDialog extends Dialog {
    private TextView articleText;
    private EditText inputEdit;
    private TextView serviceText;
    private ImageView cancelImage;
    private final TextView confirmText;
    private boolean enabled = true;
    private final RelativeLayout moneyLayout;
    private Context context;

    public PushServiceDialog(@NonNull Context context) {
        super(context, R.style.mdialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.push_service_dialog, null);
        articleText = view.findViewById(R.id.tv_article);
        serviceText = view.findViewById(R.id.tv_service);
        inputEdit = view.findViewById(R.id.et_input);
        cancelImage = view.findViewById(R.id.img_cancel);
        confirmText = view.findViewById(R.id.tv_confirm);
        moneyLayout = view.findViewById(R.id.rl_money);

        // Starts in the article state, which getSelectedType reports as 1. Backgrounds and colours
        // stay as the layout defines them until a select method runs.
        articleText.setSelected(true);
        serviceText.setSelected(false);
        addInputWatcher();
        setContentView(view);
    }

    private void addInputWatcher() {
        // The watcher is bound to the same EditText it observes, and is added before the view
        // becomes the content.
        inputEdit.addTextChangedListener(new DecimalInputWatcher(inputEdit));
    }

    public void setClickArticle(View.OnClickListener listener) {
        articleText.setOnClickListener(listener);
    }

    public void setClickConfirm(View.OnClickListener listener) {
        confirmText.setOnClickListener(listener);
    }

    public void setClickCancle(View.OnClickListener listener) {
        cancelImage.setOnClickListener(listener);
    }

    public void setClickService(View.OnClickListener listener) {
        serviceText.setOnClickListener(listener);
    }

    /**
     * Only hides the amount row; text typed earlier stays in the field and getInputText still
     * returns it.
     */
    public void selectArticle() {
        articleText.setBackgroundResource(R.drawable.push_dialog_select);
        serviceText.setBackgroundResource(R.drawable.push_dialog_no_select);
        moneyLayout.setVisibility(View.GONE);
        // Colours are resolved through the context passed to the constructor, which is why it is
        // kept as a field.
        articleText.setTextColor(context.getResources().getColor(R.color.white));
        serviceText.setTextColor(context.getResources().getColor(R.color.color_333333));

        articleText.setSelected(true);
        serviceText.setSelected(false);
    }

    public void selectService() {
        articleText.setBackgroundResource(R.drawable.push_dialog_no_select);
        serviceText.setBackgroundResource(R.drawable.push_dialog_select);
        moneyLayout.setVisibility(View.VISIBLE);

        articleText.setTextColor(context.getResources().getColor(R.color.color_333333));
        serviceText.setTextColor(context.getResources().getColor(R.color.white));

        articleText.setSelected(false);
        serviceText.setSelected(true);
    }

    /*获取输入框中的金额*/
    public String getInputText() {
        // Returns the raw field text, which can be empty; parsing and validation are left to the
        // caller.
        return inputEdit.getText().toString();
    }

    //获取选择的类型：1是文章，2是服务
    public int getSelectedType() {
        // Only the service tab's flag is read: 2 when it is selected, otherwise 1.
        if (serviceText.isSelected()) {
            return 2;
        }
        return 1;
    }
}
