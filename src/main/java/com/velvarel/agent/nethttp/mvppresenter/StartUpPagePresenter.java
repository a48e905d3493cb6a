/*
 * Requests the start-up page data for a StartUpPageInterface view and sends the outcome back to
 * it. startUpPage serializes its parameter map to JSON and wraps it with the inherited getBody. It
 * then sends the request through one of two HttpMethods calls, chosen by the note flag. The
 * ProgressSubscriber it builds passes either the response data or a failure message to mvpView.
 * Every subscriber also goes into compositeDisposable, so detachView can stop outstanding work
 * through cancel.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.entity.StartUpPageBean;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.StartUpPageInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class StartUpPagePresenter extends BasePresenter<StartUpPageInterface> {
    Context context;
    private CompositeDisposable compositeDisposable;
    /**
     * Holds only the subscriber from the latest startUpPage call; earlier ones are reachable only
     * through compositeDisposable.
     */
    ProgressSubscriber progressSubscriber;
    public StartUpPagePresenter(StartUpPageInterface view,Context context) {
        super(view);
        this.context=context;
        compositeDisposable = new CompositeDisposable();
    }


    public void startUpPage(Map<String,String> params,boolean note){
        // A null map is replaced by an empty one, so Gson still serializes a JSON object body.
        if (params==null){
            params=new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<StartUpPageBean>>() {
            @Override
            public void onNext(RetrofitResult<StartUpPageBean> tRetrofitResult) {
                // A response whose success flag is false still arrives in onNext, and its own
                // message goes to onFailure.
                if (tRetrofitResult.success) {
                    mvpView.onSuccess(tRetrofitResult.getData());
                } else {
                    mvpView.onFailure(tRetrofitResult.getMessage());
                }
            }
            @Override
            public void onError() {
                // onError gets no response to read, so a fixed message is shown instead.
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context,true);
        // Registered before the request is issued, so a cancel that comes during the call can
        // still dispose it.
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(params);
        // True selects getStartUpPageNote and false selects getStartUpPage; both receive the same
        // body.
        if (note) {
            HttpMethods.getInstance().getStartUpPageNote(progressSubscriber, getBody(json));
        }else {
            HttpMethods.getInstance().getStartUpPage(progressSubscriber, getBody(json));
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs after the base detach, so in-flight requests are stopped once the view is released.
        cancel();
    }

    /**
     * 取消请求
     */
    public void cancel(){
        if (progressSubscriber!=null){
            progressSubscriber.onCancelProgress();
        }
        if(compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }
}
