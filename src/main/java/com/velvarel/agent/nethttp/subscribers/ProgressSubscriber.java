/*
 * Wraps a SubscriberOnNextListener in an RxJava observer that shows a loading dialog and handles
 * errors in one place. onStart may post a show message to its ProgressDialogHandler, and onNext,
 * onComplete, onError and a user cancel each post a dismiss message. Errors go one of three ways:
 * a message containing "HTTP 401" starts the session-expired alert, no network shows a toast, and
 * anything else calls the listener's onError.
 */
package com.velvarel.agent.nethttp.subscribers;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.nethttp.progress.ProgressCancelListener;
import com.velvarel.agent.nethttp.progress.ProgressDialogHandler;
import com.velvarel.agent.utils.NetworkUtil;
import com.velvarel.agent.view.AlertDialogBuilder;

import io.reactivex.observers.DisposableObserver;

public class ProgressSubscriber<T> extends DisposableObserver<T> implements ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;
    private Context mContext;
    private AlertDialogBuilder alertDialog;

    /**
     * When false, onStart posts no show message.
     */
    private boolean isShowing = true;//是否显示display

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context mContext,
            boolean isShowing) {
        this.mContext = mContext;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.isShowing = isShowing;
        // Passing true lets the user cancel the dialog, which calls back into onCancelProgress.
        mProgressDialogHandler = new ProgressDialogHandler(mContext, this, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener,
            Context context) {
        this(mSubscriberOnNextListener, context, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isShowing) {
            showProgressDialog();
        }
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
        dispose();
    }

    /**
     * 错误统一处理
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        dispose();
        e.printStackTrace();
        // Only the message text is checked; a null message skips straight to the network check.
        if (e.getMessage() != null && e.getMessage().contains("HTTP 401")) {
            //无权限
            alertDialog = new AlertDialogBuilder(mContext).createDialog();
            // Status 0 means no expiry alert is pending. Setting it to 1 makes later 401 errors
            // skip the alert until the alert's button resets the status to 0.
            if (UserSession.getStatus() == 0) {
                alertDialogShow("提示", "授权过期，请重新登录！");
                UserSession.setStatus(1);
                UserSession.clearSession();
            }
        } else if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastHelper.showToast(mContext, "似乎断开与互联网的连接");

        } else {
            mSubscriberOnNextListener.onError();
        }
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG)
                    .sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG)
                    .sendToTarget();
            // Clearing the handler turns later dismiss and show calls into no-ops, so onNext
            // followed by onComplete posts only one dismiss message.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog closes after the first item, not on completion.
        mSubscriberOnNextListener.onNext(t);
        dismissProgressDialog();
    }

    private void alertDialogShow(String title, String content) {
        // Builds a non-cancelable alert whose one button clears the session, resets the status to
        // 0 and opens login with skip type 1.
        alertDialog.setTitle(title, mContext.getResources().getColor(R.color.color_333333))
                .setMessage(content, mContext.getResources().getColor(R.color.color_333333))
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        alertDialog.dismiss();
                        UserSession.clearSession();
                        UserSession.setStatus(0);
                        ToastHelper.showToast(mContext, "授权过期，请重新登录");
                        ActivityLauncher.startLoginActivityWithSkipType(mContext, 1);
                    }
                }, mContext.getResources().getColor(R.color.mainColor));
        alertDialog.show();
    }


    @Override
    public void onCancelProgress() {
        // Called from the dialog's cancel listener; disposing stops further events from reaching
        // this observer.
        dismissProgressDialog();
        dispose();
    }
}
