/*
 * Drives one loading dialog through Handler messages: SHOW_PROGRESS_DIALOG builds and shows it on
 * first use, and DISMISS_PROGRESS_DIALOG dismisses it and drops the reference. Callers post these
 * message codes, so the dialog work runs on the Looper this handler was created on. When
 * constructed as cancelable, a user cancel is passed on to the ProgressCancelListener.
 */
package com.velvarel.agent.nethttp.progress;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velvarel.agent.R;
import com.velvarel.agent.view.RequestProgressDialog;

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    /**
     * Null until the first show message and again after a dismiss, so a later show message builds
     * a fresh dialog.
     */
    private RequestProgressDialog myProgressDialog;

    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener,
            boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // A show message that arrives while a dialog already exists does nothing, so repeated show
        // messages never stack dialogs.
        if (myProgressDialog == null) {
            myProgressDialog = new RequestProgressDialog(context, R.style.Loading_Dialog);
            myProgressDialog.setCancelable(cancelable);
            myProgressDialog.setIndeterminate(true);
            if (cancelable) {
                myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
            // The dialog is shown only when the context is an Activity; with any other context it
            // is built but stays hidden.
            if (!myProgressDialog.isShowing() && context != null) {
                if (context instanceof Activity) {
                    myProgressDialog.show();
                    VdsAgent.showDialog(myProgressDialog);
                }
            }
            myProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissProgressDialog() {
        // Only a dialog that is showing is dismissed and released; a hidden one stays referenced.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
            myProgressDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            // Other message codes are ignored.
            default:
        }
    }
}
