/*
 * Drives the follow page: it fetches followed entries, likes or unlikes an item, and loads
 * recommended sign-in users, reporting to an AttentionInterface view. Each request method turns a
 * null map into an empty one and replaces the shared progressSubscriber. It registers that
 * subscriber in compositeDisposable, serializes the map with getGson, wraps it with getBody and
 * calls the matching HttpMethods method. A rejected result reaches onFailure with the server
 * message, and an error reaches onFailure with a fixed retry text. Calling detachView or cancel
 * disposes every registered subscriber.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.AttentionBean;
import com.velvarel.agent.entity.RecommendSignBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.AttentionInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 关注页面
 */

public class AttentionPresenter extends BasePresenter<AttentionInterface> {
    /**
     * Gathers all subscribers this presenter starts, so clearing it disposes each of them, not
     * only the latest.
     */
    private CompositeDisposable compositeDisposable;
    Context context;
    /**
     * Each request method overwrites this field, so cancel's onCancelProgress reaches only the
     * most recent request.
     */
    ProgressSubscriber progressSubscriber;

    public AttentionPresenter(AttentionInterface attentionInterface, Context context) {
        super(attentionInterface);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    //查询已关注的

    public void getAttention(Map<String, Object> param) {
        // The values are typed Object, so paging numbers and string ids can share one map. Gson
        // writes an Integer as a JSON number and a String as a JSON string.
        if (param == null) {
            param = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<RetrofitResult<List<AttentionBean>>>() {
            @Override
            public void onNext(RetrofitResult<List<AttentionBean>> result) {
                // This callback is skipped while mvpView is null, so a list that arrives with no
                // view attached is dropped.
                if (mvpView!=null){
                    if (result.success) {
                        mvpView.onSuccess(result.getData());
                    } else {
                        mvpView.onFailure(result.getMessage());

                    }
                }

            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }

        }, context, false);
        // The subscriber is registered before the network call, so a later cancel also disposes
        // this request.
        compositeDisposable.add(progressSubscriber);
        // An empty map, including one created from null, produces the body {}.
        String json = getGson().toJson(param);
        HttpMethods.getInstance().getAttention(progressSubscriber, getBody(json));
    }


    //信息点赞
    public void setdianzan(Map<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    // A successful like reports onSuccessDZ, the same callback canceldianzan uses,
                    // so the view cannot tell the two apart from the callback alone.
                    mvpView.onSuccessDZ();
                } else {
                    mvpView.onFailure(result.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }

        }, context, false);
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(param);
        HttpMethods.getInstance().setdianzan(progressSubscriber, getBody(json));
    }

    //取消点赞
    public void canceldianzan(Map<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    // A successful unlike also reports onSuccessDZ.
                    mvpView.onSuccessDZ();
                } else {
                    mvpView.onFailure(result.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }

        }, context, false);
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(param);
        HttpMethods.getInstance().canceldianzan(progressSubscriber, getBody(json));
    }

    /**
     * 推荐签到用户
     */
    public void getRecommendSign(Map<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }
        // This is the only request here that builds its ProgressSubscriber with two arguments,
        // without the boolean that the other methods pass as false.
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<RetrofitResult<RecommendSignBean>>() {
            @Override
            public void onNext(RetrofitResult<RecommendSignBean> result) {
                if (result.success) {
                    // The RecommendSignBean payload is passed to the view unchanged.
                    mvpView.onSuccessSign(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());

                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }

        }, context);
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(param);
        HttpMethods.getInstance().getRecommendSign(progressSubscriber, getBody(json));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs after the parent detach, so subscribers registered by this presenter are disposed
        // when the view goes away.
        cancel();
    }

    /**
     * clear, unlike dispose, leaves compositeDisposable open to new subscribers, so the page can
     * issue requests again after cancel.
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
