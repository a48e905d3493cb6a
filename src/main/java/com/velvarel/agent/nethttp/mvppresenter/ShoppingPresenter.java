/*
 * Loads the shopping list, the recommended list, hot search words and banner ads for one view, and
 * sends like and unlike requests. Every method follows the same path: build a ProgressSubscriber,
 * add it to the shared CompositeDisposable, serialize the parameter map with getGson, and call the
 * matching HttpMethods endpoint. Each request has its own success callback, and several have their
 * own failure callback, so the view can tell the replies apart. Only getshoppingdata lets the
 * caller pick the subscriber flag; all the others pass false. The progressSubscriber field keeps
 * only the last request started, while cancel clears them all through the composite.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.AdBean;
import com.velvarel.agent.entity.HotWordsBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.entity.ShoppingBean;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.ShoppingInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class ShoppingPresenter extends BasePresenter<ShoppingInterface> {

    /**
     * Shared by all six requests. If the list, hot words and banner load at the same time, only
     * the last one started is reached by onCancelProgress.
     */
    ProgressSubscriber progressSubscriber;
    private CompositeDisposable compositeDisposable;
    Context context;

    public ShoppingPresenter(ShoppingInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /* 获取列表数据 */
    public void getshoppingdata(Map<String, ?> params , boolean loading) {
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<List<ShoppingBean>>>(new SubscriberOnNextListener<RetrofitResult<List<ShoppingBean>>>() {
            @Override
            public void onNext(RetrofitResult<List<ShoppingBean>> result) {
                if (result.success) {
                    mvpView.onSuccess(result.getData());
                } else {
                    // List failures, from the server or from transport, go to onFailurepage rather
                    // than onFailure, so the view can handle paging errors separately.
                    mvpView.onFailurepage(result.getMessage());
                }
            }
            @Override
            public void onError() {
                mvpView.onFailurepage("数据异常,请重试！");
            }
        }, this.context, loading);
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().getshoppingdata(progressSubscriber, getBody(strEntity));
    }
    /* 获取推荐列表数据 */
    public void getrecommenddata(Map<String, ?> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<List<ShoppingBean>>>(new SubscriberOnNextListener<RetrofitResult<List<ShoppingBean>>>() {
            @Override
            public void onNext(RetrofitResult<List<ShoppingBean>> result) {
                if (result.success) {
                    // Recommended items come back as the same ShoppingBean list as the main list,
                    // but they are delivered through onSuccessrecommend.
                    mvpView.onSuccessrecommend(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }
            }
            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, this.context , false);
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().getrecommenddata(progressSubscriber, getBody(strEntity));
    }
    /* 获取热搜词列表 */
    public void getshoppinghotwords(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<List<HotWordsBean>>>(new SubscriberOnNextListener<RetrofitResult<List<HotWordsBean>>>() {
            @Override
            public void onNext(RetrofitResult<List<HotWordsBean>> result) {
                if (result.success) {
                    mvpView.onSuccessHotwords(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }
            }
            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, this.context , false);
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().getshoppinghotwords(progressSubscriber, getBody(strEntity));
    }
    /* 取消点赞*/
    public void canceldianzan(Map<String, ?> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // The raw RetrofitResult type is used because the like reply is read only for its success
        // flag and message.
        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    mvpView.onSuccessDZ();
                }else{
                    // Server-side like failures go to onFailureDZ, but transport errors below go
                    // to the general onFailure.
                    mvpView.onFailureDZ(result.getMessage());
                }
            }
            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, this.context , false);
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().canceldianzan(progressSubscriber, getBody(strEntity));
    }
    /* 点赞*/
    public void setdianzan(Map<String, ?> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Same reply handling as canceldianzan; only the HttpMethods endpoint differs, so the view
        // cannot tell from onSuccessDZ which of the two succeeded.
        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    mvpView.onSuccessDZ();
                }else{
                    mvpView.onFailureDZ(result.getMessage());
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
    /* 获取banner数据 */
    public void getAd(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<List<AdBean>>>(new SubscriberOnNextListener<RetrofitResult<List<AdBean>>>() {
            @Override
            public void onNext(RetrofitResult<List<AdBean>> result) {
                if (result.success) {
                    mvpView.onSuccessbanner(result.getData());
                } else {
                    // Banner failures of both kinds go to onFailurebanner, so a missing banner can
                    // be handled apart from list errors.
                    mvpView.onFailurebanner(result.getMessage());
                }
            }
            @Override
            public void onError() {
                mvpView.onFailurebanner("数据异常,请重试！");
            }
        }, this.context , false);
        compositeDisposable.add(progressSubscriber);
        String strEntity = getGson().toJson(params);   //请求参数json
        HttpMethods.getInstance().getAd(progressSubscriber, getBody(strEntity));
    }




    @Override
    public void detachView() {
        super.detachView();
        // Cancels every pending request of this presenter once its view detaches.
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
