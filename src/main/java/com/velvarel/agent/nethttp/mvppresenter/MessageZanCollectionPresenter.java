/*
 * Loads liked and collected message data for a MessageZanCollectionInterface view.
 * getmessagezancollectiondata accepts a map with any value type, using an empty map when it is
 * null. It serializes the map to JSON and starts the request through the HttpMethods singleton,
 * tracking the new ProgressSubscriber in compositeDisposable. cancel, called from detachView, ends
 * the latest progress and disposes every tracked request.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.MessageZanAndCollectionBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.MessageZanCollectionInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class MessageZanCollectionPresenter extends BasePresenter<MessageZanCollectionInterface> {
    ProgressSubscriber progressSubscriber;
    private CompositeDisposable compositeDisposable;
    Context context;

    public MessageZanCollectionPresenter(MessageZanCollectionInterface mvpView, Context context) {
        super(mvpView);
        this.context=context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * A response that arrives after mvpView is null is ignored. Otherwise a success flag passes
     * the MessageZanAndCollectionBean, and a failure flag passes the server message.
     */
    public void getmessagezancollectiondata(Map<String, ?> map) {

        if (map == null) {   //使用map集合封装参数
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<MessageZanAndCollectionBean>>() {
            @Override
            public void onNext(RetrofitResult<MessageZanAndCollectionBean> response) {
                 if(mvpView!=null){
                     if (response.success) {
                         mvpView.onSuccess(response.getData());
                     } else {
                         mvpView.onFailure(response.getMessage());
                     }
                 }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context,false);
        compositeDisposable.add(progressSubscriber);
        //将Map集合转为json格式
        String json = getGson().toJson(map);
        HttpMethods.getInstance().getmessagezancollectiondata(progressSubscriber, getBody(json));
    }

       @Override
    public void detachView() {
        super.detachView();
           cancel();
    }

    /**
     * The null checks let it run twice without effect, and clear leaves the container usable for
     * later requests.
     */
    public void  cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        if(compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }
  }
