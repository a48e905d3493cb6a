/*
 * A ReportPostDialog subtype built from a comment that reuses the parent's reason list, cancel
 * button and ReasonListener as they are.
 */
package com.velvarel.agent.view;

import android.annotation.SuppressLint;

import com.velvarel.agent.entity.ComParentBean;

/**
 * 举报评论：与举报帖子相同的原因列表（ReasonListener 继承自 ReportPostDialog），
 * 调用方用所选原因和该评论发起举报
 */
@SuppressLint("ValidFragment")
public class ReportDialog extends ReportPostDialog {

    public ReportDialog(ComParentBean.CommtentBean comment) {
    }
}
