/*
 * Callbacks for the likes-and-collections message list: the data bean or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.MessageZanAndCollectionBean;

public interface MessageZanCollectionInterface {
    void onSuccess(MessageZanAndCollectionBean bean);

    void onFailure(String msg);
}
