/*
 * Requests MyLabelBean data for a MyLabelInterface view: getmylabel turns a possibly null map into
 * a Gson JSON body, sends it through HttpMethods with a ProgressSubscriber registered in a
 * CompositeDisposable, and forwards the unwrapped data or the failure message to the view.
 * detachView calls cancel() to stop the subscriber and clear the container.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.MyLabelBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.MyLabelInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class MyLabelPresenter extends BasePresenter<MyLabelInterface> {
    Context context;
    private CompositeDisposable compositeDisposable;
    ProgressSubscriber progressSubscriber;


    public MyLabelPresenter(MyLabelInterface myLabelInterface, Context context) {
        super(myLabelInterface);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取我的标签
     *
     * @param map
     */

    public void getmylabel(Map<String, ?> map) {
        // A null map becomes an empty one, so the body is "{}" rather than null.
        if (map == null) {
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<MyLabelBean>>(new SubscriberOnNextListener<RetrofitResult<MyLabelBean>>() {
            @Override
            public void onNext(RetrofitResult<MyLabelBean> result) {
                // Only a true success flag forwards the data; otherwise the server message goes to
                // onFailure, and errors without a result get a fixed message.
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
        }, context, true);
        // Registered before the request is sent, so a cancel() during the call disposes it.
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().getmylabel(progressSubscriber, getBody(json));
    }

    @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        if (compositeDisposable != null) {
            // clear() disposes the subscribers but keeps the container usable, so getmylabel can
            // be called again after cancel().
            compositeDisposable.clear();
        }
    }


}
