/*
 * Callbacks for the follow page, fed by AttentionPresenter: the followed list, a shared like or
 * unlike acknowledgment, recommended sign-in data, or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.AttentionBean;
import com.velvarel.agent.entity.RecommendSignBean;

import java.util.List;

/**
 * 关注页面的接口
 */

public interface AttentionInterface {

    void onSuccess(List<AttentionBean> bean);

    void onFailure(String msg);

    void onSuccessDZ();

    void onSuccessSign(RecommendSignBean recommendSignBean);
}
