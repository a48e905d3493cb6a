/*
 * Callbacks for the mine page: mine data, user info, a cancel acknowledgment, or a failure
 * message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.MineDataBean;
import com.velvarel.agent.entity.MineUserInfoBean;

public interface MineDataInterface {
    void onSuccess(MineDataBean bean);

    void onSuccessCancel();

    void onSuccessUserInfo(MineUserInfoBean bean);

    void onFailure(String msg);
}
