/*
 * Callbacks for adding a report: an untyped success payload or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

public interface AddReportInterface {
    void onSuccess(Object bean);

    void onFailure(String msg);
}
