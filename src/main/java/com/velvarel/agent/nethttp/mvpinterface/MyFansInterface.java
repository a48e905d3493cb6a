/*
 * Callbacks for the my-fans list: the fans data, a cancel acknowledgment, or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.MyFansBean;

/**
 * 我的粉丝
 */

public interface MyFansInterface {

    void onSuccess(MyFansBean bean);

    void onFailure(String msg);

    void onSuccessCancel();
}
