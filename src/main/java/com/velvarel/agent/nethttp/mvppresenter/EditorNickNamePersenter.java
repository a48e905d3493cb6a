/*
 * Sends profile edits, nickname and introduction, for an EditorNickNameInterface view. Both
 * methods serialize the parameter map to JSON, using an empty map when it is null, and start a
 * request through the HttpMethods singleton with a new ProgressSubscriber. Both report the string
 * data or server message back through the same onSuccess and onFailure pair, so the view cannot
 * tell which edit answered. No disposable container is kept; cancel only reaches the subscriber
 * held in progressSubscriber, which each call replaces.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.EditorNickNameInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

public class EditorNickNamePersenter  extends BasePresenter<EditorNickNameInterface> {
    ProgressSubscriber progressSubscriber;
    Context context;

    public EditorNickNamePersenter(EditorNickNameInterface mvpView, Context context) {
        super(mvpView);
        this.context=context;
    }

    //修改用户信息接口
    public void upDateNickName(Map<String, String> map) {
        if (map == null) {   //使用map集合封装参数
            map = new HashMap<>();
        }
        // The view receives response.data exactly as returned, so onSuccess can get null when the
        // server sends no data.
        progressSubscriber = new ProgressSubscriber<RetrofitResult<String>>(new SubscriberOnNextListener<RetrofitResult<String>>() {
            @Override
            public void onNext(RetrofitResult<String> response) {
                if (response.getSuccess()) {
                    mvpView.onSuccess(response.data);
                } else {
                    mvpView.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context);
        //将Map集合转为json格式
        String json = getGson().toJson(map);
        HttpMethods.getInstance().upDateNickName(progressSubscriber, getBody(json));

    }

    //修改用户简介接口
    public void updateIntroduction(Map<String, String> map) {
        if (map == null) {   //使用map集合封装参数
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<String>>(new SubscriberOnNextListener<RetrofitResult<String>>() {
            @Override
            public void onNext(RetrofitResult<String> response) {
                if (response.getSuccess()) {
                    mvpView.onSuccess(response.data);
                } else {
                    mvpView.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context);
        //将Map集合转为json格式
        String json = getGson().toJson(map);
        HttpMethods.getInstance().upDateIntroduction(progressSubscriber, getBody(json));
    }


       @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    /**
     * Only the last started request's progress is cancelled, since earlier subscribers are no
     * longer referenced.
     */
    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
    }

}
