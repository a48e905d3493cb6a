/*
 * Callbacks for an image push: a success or failure message, a bare error, or an error with a code
 * and a message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

public interface ImagePushViewInterface {
    void onSuccess(String message);

    void onFailure(String message);

    void onError();

    void onErrorFailure(int code,String message);
}
