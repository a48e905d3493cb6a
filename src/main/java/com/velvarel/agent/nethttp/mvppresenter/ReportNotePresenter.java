/*
 * Submits a share report for a view and passes the outcome back to it. submitReport turns the
 * parameter map into JSON and sends it through the HttpMethods singleton with a
 * ProgressSubscriber. A successful reply goes to onSuccess with its data; a server-side failure or
 * a transport error goes to onFailure. The subscriber is kept both in a field and in the
 * CompositeDisposable, and cancel, also run by detachView, stops and clears them.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.ReportNoteInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 提交分享报备
 */
public class ReportNotePresenter extends BasePresenter<ReportNoteInterface> {

    /**
     * Holds the latest submit's subscriber so that cancel can stop its progress.
     */
    ProgressSubscriber progressSubscriber;
    private CompositeDisposable compositeDisposable;
    Context context;

    public ReportNotePresenter(ReportNoteInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }


    /* 提交分享报备 */
    public void submitReport( Map<String, String> params) {
        // A null map becomes an empty one, so the request body is an empty JSON object.
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<Object>>(new SubscriberOnNextListener<RetrofitResult<Object>>() {
            @Override
            public void onNext(RetrofitResult<Object> result) {
                // success is the server's flag; when it is false, the server message is shown
                // through onFailure instead of the fixed onError text.
                if (result.success) {
                    mvpView.onSuccess(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }
            }
            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, this.context, true);
        // Added before the request starts, so clear() in cancel can dispose it mid-flight.
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().getuserReportNoteAdd(progressSubscriber, getBody(strEntity));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Detaching the view cancels any report still in progress.
        cancel();
    }

    /**
     * 取消正在加载的网络请求
     */
    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
