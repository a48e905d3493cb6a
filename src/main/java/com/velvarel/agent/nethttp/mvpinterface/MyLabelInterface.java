/*
 * Callbacks for the my-labels page: the label data or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.MyLabelBean;

public interface MyLabelInterface {
    void onSuccess(MyLabelBean bean);

    void onFailure(String msg);
}
