/*
 * Drives an interest view: loading an InterestBean result and setting or cancelling a like. Each
 * method converts the parameter map to JSON, using an empty map when it is null. It builds a
 * ProgressSubscriber with false as its extra flag, adds it to compositeDisposable and starts the
 * call through the HttpMethods singleton. Setting and cancelling a like both report success
 * through the same onSuccessDZ callback, so the view must remember which action it asked for.
 * Detaching the view runs cancel, which stops the last subscriber's progress and disposes every
 * tracked request.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.InterestBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.InterestInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class InterestPresenter  extends BasePresenter<InterestInterface> {
    /**
     * Replaced on every call; holds only the newest subscriber.
     */
    ProgressSubscriber progressSubscriber;
    private CompositeDisposable compositeDisposable;
    Context context;

    public InterestPresenter(InterestInterface mvpView, Context context) {
        super(mvpView);
        this.context=context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * On a success flag the data is passed only while the view is still set; a failure flag sends
     * the server message to onFailure.
     */
    public void getAttention(Map<String, String> map) {

        if (map == null) {   //使用map集合封装参数
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<InterestBean>>() {
            @Override
            public void onNext(RetrofitResult<InterestBean> response) {

                if(response.success){
                    if(mvpView!=null){
                          mvpView.onSuccess(response.getData());
                    }
                }else{
                    mvpView.onFailure(response.getMessage());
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
        HttpMethods.getInstance().getInterest(progressSubscriber, getBody(json));
    }

     public void setdianzan(Map<String, String> map){
         if (map == null) {   //使用map集合封装参数
             map = new HashMap<>();
         }
         // The raw RetrofitResult type is enough because only the success flag and message are
         // read, never the data.
         progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
             @Override
             public void onNext(RetrofitResult response) {
                 if(response.success){
                             mvpView.onSuccessDZ();
                 }else{
                     mvpView.onFailure(response.getMessage());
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
         HttpMethods.getInstance().setdianzan(progressSubscriber, getBody(json));
     }
     /**
      * Mirror of setdianzan against the cancel endpoint; the view gets the same argument-less
      * onSuccessDZ.
      */
     public void canceldianzan(Map<String, String> map){
         if (map == null) {   //使用map集合封装参数
             map = new HashMap<>();
         }
         progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
             @Override
             public void onNext(RetrofitResult response) {
                 if(response.success){
                         mvpView.onSuccessDZ();
                 }else{
                     mvpView.onFailure(response.getMessage());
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
         HttpMethods.getInstance().canceldianzan(progressSubscriber, getBody(json));
     }

         @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    /**
     * Clear rather than dispose keeps the container usable, so the presenter can still send
     * requests after cancel.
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
