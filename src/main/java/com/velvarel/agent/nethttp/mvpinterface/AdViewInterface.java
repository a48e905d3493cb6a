/*
 * Callbacks for the ad page: the ad list, the statistics acknowledgment and a failure message, all
 * called by AdPresenter.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.AdBean;

import java.util.List;

public interface AdViewInterface {
    void onSuccessAdBeen(List<AdBean> list);

    void onSuccessApp();

    void onFailure(String msg);
}
