/*
 * Sends order-detail and order-cancel requests for one view and routes each reply back through
 * that view's interface. Each request method builds a ProgressSubscriber whose listener maps a
 * RetrofitResult onto a view callback. It then adds the subscriber to the shared
 * CompositeDisposable, turns the parameter map into JSON with getGson, wraps it with getBody, and
 * passes both to the HttpMethods singleton. The progressSubscriber field holds only the most
 * recently started subscriber. cancel, which detachView runs after the base class detaches, stops
 * that subscriber's progress and clears the composite.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.OrderDetailsBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.OrderDetailsInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 订单详情
 */
public class OrderDetailsPresenter extends BasePresenter<OrderDetailsInterface> {
    /**
     * Overwritten by every request, so onCancelProgress in cancel reaches only the latest one;
     * earlier subscribers are stopped only through compositeDisposable.
     */
    ProgressSubscriber progressSubscriber;
    private CompositeDisposable compositeDisposable;
    Context context;

    public OrderDetailsPresenter(OrderDetailsInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /* 获取订单详情 */
    public void getOrderDetail( Map<String, String> params) {
        // A null map becomes an empty one, so Gson writes an empty JSON object instead of the call
        // failing.
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<OrderDetailsBean>>(new SubscriberOnNextListener<RetrofitResult<OrderDetailsBean>>() {
            @Override
            public void onNext(RetrofitResult<OrderDetailsBean> result) {
                // success is the server's own flag: a false flag still arrives through onNext, and
                // its message goes to onFailure. Transport errors come through onError with a
                // fixed text instead.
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
        // Added before the request starts, so cancel can clear it while the call is still running.
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().getOrderDetail(progressSubscriber, getBody(strEntity));
    }
    /* 取消订单 */
    public void cancelOrder(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<OrderDetailsBean>>(new SubscriberOnNextListener<RetrofitResult<OrderDetailsBean>>() {
            @Override
            public void onNext(RetrofitResult<OrderDetailsBean> result) {
                if (result.success) {
                    // A successful cancel passes no data to the view; only the flag is checked.
                    mvpView.onSuccessCancel();
                } else {
                    mvpView.onFailure(result.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, this.context, true);
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().getCancelOrder(progressSubscriber, getBody(strEntity));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here stops requests that were started for a view that is being detached.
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
