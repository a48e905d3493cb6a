/*
 * Callbacks for adding a report: an untyped success payload or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

public interface ReportAddInterface {
    void onSuccess(Object info);

    void onFailure(String msg);

}
