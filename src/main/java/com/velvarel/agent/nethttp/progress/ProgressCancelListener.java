/*
 * Callback fired when the user cancels a cancelable progress dialog.
 */
package com.velvarel.agent.nethttp.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
