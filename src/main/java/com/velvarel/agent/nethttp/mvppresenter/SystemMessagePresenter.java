/*
 * Loads the system message list and a message count for a SystemMessageInterface view.
 * getSysnotify and getCountBean each turn their parameter map into a JSON body, register a new
 * ProgressSubscriber in compositeDisposable and call the matching HttpMethods request. Both
 * methods write the same progressSubscriber field. After both have run, cancel can call
 * onCancelProgress only on the later one, while its compositeDisposable.clear reaches every
 * registered subscriber.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.CountBean;
import com.velvarel.agent.entity.MessageDataBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.SystemMessageInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;
import com.velvarel.agent.utils.Timestamp;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class SystemMessagePresenter extends BasePresenter<SystemMessageInterface> {
    Context context;
    private CompositeDisposable compositeDisposable;
    /**
     * Overwritten by each request method, so it always refers to whichever of getSysnotify or
     * getCountBean ran last.
     */
    ProgressSubscriber progressSubscriber;
    public SystemMessagePresenter(SystemMessageInterface view, Context context) {
        super(view);
        this.context=context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 消息列表
     */
    public void getSysnotify(Map<String, String> params) {
        // A null map becomes an empty one, so the body is an empty JSON object rather than a null
        // value.
        if (params==null){
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<MessageDataBean>>() {
            @Override
            public void onNext(RetrofitResult<MessageDataBean> tRetrofitResult) {
                // Success sends the list data to onSuccess; a failed result sends the server's
                // message to onFailure.
                if (tRetrofitResult.success) {

                    mvpView.onSuccess(tRetrofitResult.getData());
                } else {
                    mvpView.onFailure(tRetrofitResult.getMessage());
                }
            }

            @Override
            public void onError() {
                // No response is available here, so a fixed message is used.
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context,true);
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(params);
        HttpMethods.getInstance().getSysnotify(progressSubscriber, getBody(json));
    }

    /**
     * Fetches the count quietly: failed results and errors never call back into the view.
     */
    public void getCountBean(Map<String, String> params){
        if (params==null){
            params = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<CountBean>>() {
            @Override
            public void onNext(RetrofitResult<CountBean> tRetrofitResult) {
                if (tRetrofitResult.success) {
                    // A successful result with null data is dropped without notifying the view and
                    // without updating Timestamp.value.
                    if (tRetrofitResult.data!=null){
                        // Records when the last count was delivered, in epoch milliseconds, and
                        // does so before the view is notified.
                        Timestamp.value=System.currentTimeMillis();
                        mvpView.onSuccessCount(tRetrofitResult.getData());
                    }
                }
            }

            // Left empty, so a failed count request leaves the view's current state untouched.
            @Override
            public void onError() {

            }
        }, context,false);
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(params);
        HttpMethods.getInstance().getCountBean(progressSubscriber, getBody(json));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Called after the base detach, so both kinds of request are stopped when the view goes
        // away.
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
