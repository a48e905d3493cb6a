/*
 * Callbacks for a user's notes: the note data, like and delete acknowledgments, and separate
 * failure messages for loading and for liking.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.MineUserNoteBean;

public interface MineUserNoteInterface {
    void onSuccess(MineUserNoteBean bean);

    void onFailure(String msg);

    void onSuccessDZ();

    void onSuccessdel();

    void onFailureDZ(String msg);
}
