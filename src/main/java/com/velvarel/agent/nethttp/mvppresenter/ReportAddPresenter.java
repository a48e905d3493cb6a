/*
 * Submits one report-add request for a view and routes the reply back to it. getuserReportAdd
 * turns the parameter map into JSON and posts it through the HttpMethods singleton with a
 * ProgressSubscriber. The reply goes to onSuccess with its data, or to onFailure with a message.
 * The subscriber is kept both in a field and in the CompositeDisposable; cancel, which detachView
 * also runs, stops the one and clears the other.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.ReportAddInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 房客报备-添加房客页面
 */
public class ReportAddPresenter extends BasePresenter<ReportAddInterface> {
    /**
     * Set on each submit; cancel uses it to stop the latest subscriber's progress.
     */
    ProgressSubscriber progressSubscriber;
    private CompositeDisposable compositeDisposable;
    Context context;

    public ReportAddPresenter(ReportAddInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /* 房客报备-添加 */
    public void getuserReportAdd(Map<String, String> params) {
        // A null map is sent as an empty JSON object rather than causing an error.
        if (params == null) {
            params = new HashMap<>();
        }
        // The payload is typed as Object, so the view receives it with no specific bean type.
        progressSubscriber = new ProgressSubscriber<RetrofitResult<Object>>(new SubscriberOnNextListener<RetrofitResult<Object>>() {
            @Override
            public void onNext(RetrofitResult<Object> result) {
                // A false success flag still arrives here and goes to onFailure with the server's
                // message; network errors use onError's fixed text.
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
        // Registered before the call, so cancel can clear it while the request is still running.
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().getuserReportAdd(progressSubscriber, getBody(strEntity));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops any pending submit once the view detaches.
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
