/*
 * Fetches MyMsgDataBean data for a MySysCenterInterface view through the HttpMethods singleton.
 * getMysysnotify replaces a null map with an empty one, builds a ProgressSubscriber that unwraps
 * the RetrofitResult, registers it in the CompositeDisposable, and posts the map as a Gson JSON
 * body via getBody. detachView calls cancel(), so pending requests end when the view detaches.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.MyMsgDataBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.MySysCenterInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for system notifications, bound to MySysCenterInterface.
 */
public class MyMsgCenterPresenter extends BasePresenter<MySysCenterInterface> {
    Context context;
    private CompositeDisposable compositeDisposable;
    ProgressSubscriber progressSubscriber;


    public MyMsgCenterPresenter(MySysCenterInterface view, Context context) {
        super(view);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取系统通知
     *
     * @param map
     */

    public void getMysysnotify(Map<String, String> map) {

        // A null map becomes an empty one, so Gson writes "{}" as the body instead of null.
        if (map == null) {
            map = new HashMap<>();
        }

        progressSubscriber = new ProgressSubscriber<RetrofitResult<MyMsgDataBean>>(new SubscriberOnNextListener<RetrofitResult<MyMsgDataBean>>() {
            @Override
            public void onNext(RetrofitResult<MyMsgDataBean> result) {
                // Only a true success flag forwards the data; a reply with success false passes
                // its server message to onFailure.
                if (result.success) {
                    mvpView.onSuccess(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }

            }


            @Override
            public void onError() {
                // Errors that never produce a result carry no server message, so the view gets a
                // fixed one.
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, true);
        // Registered before the request is sent, so a cancel() during the call disposes it.
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().getMysysnotify(progressSubscriber, getBody(json));
    }


    @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    public void cancel() {
        // progressSubscriber is null until getMysysnotify has run at least once.
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        if (compositeDisposable != null) {
            // clear() disposes every registered subscriber but leaves the container usable, so
            // notifications can still be requested after cancel().
            compositeDisposable.clear();
        }
    }


}
