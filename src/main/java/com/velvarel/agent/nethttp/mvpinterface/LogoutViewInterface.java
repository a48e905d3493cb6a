/*
 * Callbacks for logout and avatar handling: an int code, an avatar id, or failure messages.
 */
package com.velvarel.agent.nethttp.mvpinterface;

public interface LogoutViewInterface {
    void onSuccess(int code);

    void onAvatarSuccess(String id);

    void onAvatarFailure(String msg);

    void onFailure(String msg);
}
