/*
 * A single callback that delivers the global settings object; no failure path is declared.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.GlobalBean;

public interface GlobeInterface {
    void onSuccess(GlobalBean bean);
}
