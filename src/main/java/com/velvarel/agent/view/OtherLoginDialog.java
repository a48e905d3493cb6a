/*
 * Uses CommonDialog with its title kept and adds only a setter that shows the message.
 */
package com.velvarel.agent.view;

import android.content.Context;
import android.view.View;

/**
 * 第三方账号解绑/换绑确认对话框：标题、内容、取消和确定按钮
 */
public class OtherLoginDialog extends CommonDialog {

    public OtherLoginDialog(Context context) {
        super(context);
    }

    public void setContent(String content) {
        // Setting text always makes the content view visible.
        setContentText(content, View.VISIBLE);
    }
}
