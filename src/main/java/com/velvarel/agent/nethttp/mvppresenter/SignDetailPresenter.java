/*
 * Loads a sign-in detail list and a detail record for one view, and sends like and unlike requests
 * from it. Each method builds a ProgressSubscriber, registers it in the shared
 * CompositeDisposable, serializes the parameter map to JSON, and calls its HttpMethods endpoint.
 * Success replies go to a callback chosen per request: onSuccess, onSignDetail or onSuccessDZ.
 * Every failure goes to onFailure. cancel, also run by detachView, stops the latest subscriber's
 * progress and clears all registered subscribers.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.InterestBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.entity.SignDetailBean;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.SignDetailInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class SignDetailPresenter extends BasePresenter<SignDetailInterface> {

    /**
     * Overwritten by each of the four requests, so it tracks only the most recent one.
     */
    ProgressSubscriber progressSubscriber;
    private CompositeDisposable compositeDisposable;
    Context context;

    public SignDetailPresenter(SignDetailInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /* 获取列表数据 */
    public void getSignDetalsList(Map<String, String> params) {
        // A null map becomes empty, so the request body is an empty JSON object.
        if (params == null) {
            params = new HashMap<>();
        }
        // The list reply holds a single InterestBean, not a List, and it is passed whole to
        // onSuccess.
        progressSubscriber = new ProgressSubscriber<RetrofitResult<InterestBean>>(new SubscriberOnNextListener<RetrofitResult<InterestBean>>() {
            @Override
            public void onNext(RetrofitResult<InterestBean> result) {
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
        }, this.context);
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().getSignDetail(progressSubscriber, getBody(strEntity));
    }

    /* 点赞*/
    public void setdianzan(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // The raw RetrofitResult is read only for its flag and message.
        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    mvpView.onSuccessDZ();
                }else{
                    // Unlike ShoppingPresenter, a failed like here goes to the general onFailure,
                    // so the view gets one error path for all requests.
                    mvpView.onFailure(result.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, this.context ,false);
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().setdianzan(progressSubscriber, getBody(strEntity));
    }

    /* 取消点赞 */
    public void canceldianzan(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Handled the same way as setdianzan: success calls onSuccessDZ for both like and unlike,
        // so the view must already know which action it sent.
        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    mvpView.onSuccessDZ();
                }else{
                    mvpView.onFailure(result.getMessage());
                }
            }
            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, this.context ,false);
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().canceldianzan(progressSubscriber, getBody(strEntity));
    }

    /* 获取详情数据 */
    public void signDetail(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<SignDetailBean>>(new SubscriberOnNextListener<RetrofitResult<SignDetailBean>>() {
            @Override
            public void onNext(RetrofitResult<SignDetailBean> result) {
                if (result.success) {
                    // Detail data is delivered through onSignDetail, separate from the list's
                    // onSuccess, because the two requests return different bean types.
                    mvpView.onSignDetail(result.getData());
                }else{
                    mvpView.onFailure(result.getMessage());
                }
            }
            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, this.context ,false);
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        // This request goes to getSignDetailData, while the list request goes to getSignDetail.
        HttpMethods.getInstance().getSignDetailData(progressSubscriber, getBody(strEntity));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels all pending requests for the view as it detaches.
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
