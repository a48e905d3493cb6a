/*
 * Connects a MyFansInterface view to three network calls: getmyfans, getmynewaddfans and
 * cancelfollow. Each public method turns its parameter map into JSON and wraps a listener in a
 * ProgressSubscriber. It registers that subscriber in a CompositeDisposable, then hands it and the
 * body to HttpMethods. Server-reported failures pass on the server's message, and transport errors
 * pass a fixed text, both through onFailure. detachView, or a direct cancel call, stops the
 * progress display and disposes every pending request.
 */
package com.velvarel.agent.nethttp;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.MyFansBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.mvpinterface.MyFansInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class MyFansPresenter extends BasePresenter<MyFansInterface> {

    Context context;
    /**
     * Holds only the most recently started subscriber; each call overwrites it, so cancel stops
     * the progress of the last request only, while earlier ones are still reached through
     * compositeDisposable.
     */
    ProgressSubscriber progressSubscriber;
    private CompositeDisposable compositeDisposable;

    public MyFansPresenter(MyFansInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * A null map is replaced by an empty one so that serialization yields an empty JSON object
     * instead of the text null.
     */
    public void getmyfans(Map<String, ?> paramenters) {
        if (paramenters == null) {
            paramenters = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<MyFansBean>>(
                new SubscriberOnNextListener<RetrofitResult<MyFansBean>>() {
                    @Override
                    public void onNext(RetrofitResult<MyFansBean> retrofitResult) {
                        // A delivered response can still be a failure: the success flag decides
                        // between passing the payload on and showing the server's message.
                        if (retrofitResult.success) {
                            mvpView.onSuccess(retrofitResult.getData());
                        } else {
                            mvpView.onFailure(retrofitResult.getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        // onError receives no argument, so the cause is lost and the view always
                        // gets this fixed text.
                        mvpView.onFailure("数据异常,请重试！");
                    }
                }, context, true
        );
        // Registered before the request starts, so a cancel arriving at any point afterwards can
        // dispose it.
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(paramenters);
        HttpMethods.getInstance().getmyfans(progressSubscriber, getBody(json));
    }

    public void getmynewaddfans(Map<String, ?> paramenters) {
        if (paramenters == null) {
            paramenters = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<MyFansBean>>(
                new SubscriberOnNextListener<RetrofitResult<MyFansBean>>() {
                    @Override
                    public void onNext(RetrofitResult<MyFansBean> retrofitResult) {
                        if (retrofitResult.success) {
                            mvpView.onSuccess(retrofitResult.getData());
                        } else {
                            mvpView.onFailure(retrofitResult.getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        mvpView.onFailure("数据异常,请重试！");
                    }
                }, context, true
        );
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(paramenters);
        HttpMethods.getInstance().getmynewaddfans(progressSubscriber, getBody(json));
    }

    /**
     * Same steps as getmyfans, but a success carries no data and is reported through
     * onSuccessCancel instead of onSuccess.
     */
    public void cancelfollow(Map<String, ?> paramenters) {
        if (paramenters == null) {
            paramenters = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult>(
                new SubscriberOnNextListener<RetrofitResult>() {
                    @Override
                    public void onNext(RetrofitResult retrofitResult) {
                        if (retrofitResult.success) {
                            mvpView.onSuccessCancel();
                        } else {
                            mvpView.onFailure(retrofitResult.getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        mvpView.onFailure("数据异常,请重试！");
                    }
                }, context, true
        );
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(paramenters);
        HttpMethods.getInstance().cancelfollow(progressSubscriber, getBody(json));

    }

    /**
     * The base class detaches first, then cancel disposes whatever requests are still pending.
     */
    @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    /**
     * 取消本次网络请求
     */
    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        // clear disposes the registered subscribers but keeps the container usable, so requests
        // started after a cancel are still tracked; dispose would make later additions be disposed
        // at once.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

}
