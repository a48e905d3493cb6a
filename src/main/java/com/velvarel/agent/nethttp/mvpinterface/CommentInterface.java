/*
 * Callbacks for the my-comments page: the comment list, acknowledgments for delete, report and
 * reply, and two failure forms, one of which also carries a status code.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.ComParentBean;

import java.util.List;

/**
 * 我的评论
 */

public interface CommentInterface {
    void onSuccess(List<ComParentBean.CommtentBean> bean);

    void onSuccessDel(String msg);

    void onSuccessRePort(String msg);

    void onSuccessReply(String msg);

    void onFailure(String msg);

    void  onReplyFailure(int status,String msg);
}
