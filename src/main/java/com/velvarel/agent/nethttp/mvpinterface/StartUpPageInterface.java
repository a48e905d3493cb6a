/*
 * Callbacks for the start-up page: the page bean or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.StartUpPageBean;

public interface StartUpPageInterface {
    void onSuccess(StartUpPageBean bean);

    void onFailure(String msg);
}
