/*
 * Fetches global configuration for a GlobeInterface view. userGlobal sends a request with no
 * parameters through HttpMethods.getGlobal. It passes the GlobalBean to onSuccess only when the
 * result reports success; failed results and errors produce no callback. The subscriber is tracked
 * in compositeDisposable so detachView can stop it through cancel.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.GlobalBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.GlobeInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import io.reactivex.disposables.CompositeDisposable;

public class WelcomePresenter extends BasePresenter<GlobeInterface> {
    Context context;
    private CompositeDisposable compositeDisposable;
    ProgressSubscriber progressSubscriber;
    public WelcomePresenter(GlobeInterface view, Context context) {
        super(view);
        this.context=context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取全局配置
     */
    public void userGlobal() {
        // No parameter map or body is built, because getGlobal takes only the subscriber.
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<GlobalBean>>() {
            @Override
            public void onNext(RetrofitResult<GlobalBean> tRetrofitResult) {
                // A result with success false is ignored, so the view gets no call in that case.
                if (tRetrofitResult.success){
                    mvpView.onSuccess(tRetrofitResult.getData());
                }
            }
            @Override
            public void onError() {

            }
        }, context,false);
        compositeDisposable.add(progressSubscriber);
        HttpMethods.getInstance().getGlobal(progressSubscriber);
    }


    @Override
    public void detachView() {
        super.detachView();
        // Called after the base detach, so a pending configuration request is stopped.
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
