/*
 * Callbacks for system messages: the message data, count data, or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.CountBean;
import com.velvarel.agent.entity.MessageDataBean;

/**
 * 系统消息
 */

public interface SystemMessageInterface {
    void onSuccess(MessageDataBean bean);

    void onFailure(String msg);

    void  onSuccessCount(CountBean bean);
}
