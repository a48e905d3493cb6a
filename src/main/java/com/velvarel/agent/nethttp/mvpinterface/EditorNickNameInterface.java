/*
 * Callbacks for editing the nickname: a success string or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

public interface EditorNickNameInterface {
    void onSuccess(String bean);

    void onFailure(String msg);
}
