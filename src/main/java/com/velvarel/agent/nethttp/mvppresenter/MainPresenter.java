/*
 * Fetches post-sending permission settings and count data for a MainInterface view. Both methods
 * encode the parameter map as JSON, using an empty map when it is null. They add a new
 * ProgressSubscriber to compositeDisposable and start the request through the HttpMethods
 * singleton. The count request is quiet: it reports only a successful, non-null result and drops
 * failures and errors. When data arrives it also stamps the shared static Timestamp.value with the
 * current time. cancel, run from detachView, stops the latest progress and clears all tracked
 * requests.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.CountBean;
import com.velvarel.agent.entity.NotePerssionBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.MainInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;
import com.velvarel.agent.utils.Timestamp;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class MainPresenter extends BasePresenter<MainInterface> {
    ProgressSubscriber progressSubscriber;
    Context context;
    private CompositeDisposable compositeDisposable;

    public MainPresenter(MainInterface mvpView, Context context) {
        super(mvpView);
        this.context=context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取发表帖子的权限配置
     */
        public void sendable(Map<String, String> map) {
            if (map == null) {   //使用map集合封装参数
                map = new HashMap<>();
            }
            progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<NotePerssionBean>>() {
                @Override
                public void onNext(RetrofitResult<NotePerssionBean> response) {
                    if (response.success) {
                        mvpView.onSuccess(response.getData());
                    } else {
                    mvpView.onFailure(response.getMessage());
                }
                }

                @Override
                public void onError() {
                    mvpView.onFailure("数据异常,请重试！");
                }
            }, context,true);
            compositeDisposable.add(progressSubscriber);
            //将Map集合转为json格式
            String json = getGson().toJson(map);
            HttpMethods.getInstance().sendable(progressSubscriber, getBody(json));
        }

    /**
     * Count results reach the view only when the success flag is set and data is present; every
     * other outcome, including a failure flag, produces no callback.
     */
    public void getCountBean(Map<String, String> map){
        if (map == null) {   //使用map集合封装参数
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<CountBean>>() {
            @Override
            public void onNext(RetrofitResult<CountBean> response) {
                if (response.success) {
                    if(response.data!=null){
                        // Stores the time of the last count that reached the view in a static
                        // field readable elsewhere; it is set just before the view is notified.
                        Timestamp.value=System.currentTimeMillis();
                        mvpView.onSuccessCount(response.getData());
                    }
                }
            }

            @Override
            public void onError() {
            }
        }, context,false);
        compositeDisposable.add(progressSubscriber);
        //将Map集合转为json格式
        String json = getGson().toJson(map);
        HttpMethods.getInstance().getCountBean(progressSubscriber, getBody(json));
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
            compositeDisposable.clear();
        }
    }
    }
