/*
 * Callbacks for the my-follow list: the follow data, a cancel acknowledgment, or a failure
 * message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.MyfollowBean;

/**
 * 我的关注
 */

public interface MyFollowInterface {
    void onSuccess(MyfollowBean info);
    void onFailure(String msg);
    void onSuccessCancel();
}
