/*
 * Callbacks for the interest page: an InterestBean, a failure message, or a like acknowledgment.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.InterestBean;

public interface InterestInterface {
    void onSuccess(InterestBean bean);
    void onFailure(String msg);
    void onSuccessDZ();
}
