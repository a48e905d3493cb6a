/*
 * Callbacks for the welcome screen: the global settings bean or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.GlobalBean;

public interface WelcomeInterface {
    void onSuccess(GlobalBean bean);

    void onFailure(String msg);
}
