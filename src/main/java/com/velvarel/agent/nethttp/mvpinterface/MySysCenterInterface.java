/*
 * Callbacks for the system message center: the message data or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.MyMsgDataBean;

/**
 * 系统消息
 */

public interface MySysCenterInterface {
    void onSuccess(MyMsgDataBean bean);

    void onFailure(String msg);


}
