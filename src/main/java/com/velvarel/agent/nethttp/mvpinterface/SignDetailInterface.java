/*
 * Callbacks for sign-in detail: interest data, the detail bean, a like acknowledgment, or a
 * failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.InterestBean;
import com.velvarel.agent.entity.SignDetailBean;

public interface SignDetailInterface {
    void onSuccess(InterestBean bean);
    //获取详情成功
    void onSignDetail(SignDetailBean bean);
    void onFailure(String msg);
    void onSuccessDZ();
}
