/*
 * Callbacks for the main screen: note permission data, count data, or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.CountBean;
import com.velvarel.agent.entity.NotePerssionBean;

public interface MainInterface {
    void onSuccess(NotePerssionBean bean);
    void  onSuccessCount(CountBean bean);
    void onFailure(String msg);
}
