/*
 * Loads MyfollowBean data and sends cancelfollow requests for a MyFollowInterface view through the
 * HttpMethods singleton. Both request methods replace a null map with an empty one, register a new
 * ProgressSubscriber in the shared CompositeDisposable, and post the Gson-serialized map through
 * getBody to HttpMethods. A successful reply goes to onSuccess with the data or to
 * onSuccessCancel, and any other outcome goes to onFailure. detachView ends pending work through
 * cancel().
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.MyfollowBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.MyFollowInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class MyFollowPresenter extends BasePresenter<MyFollowInterface> {
    Context context;
    private CompositeDisposable compositeDisposable;
    /**
     * Holds only the subscriber of the last request started; the earlier ones are reachable only
     * through compositeDisposable.
     */
    ProgressSubscriber progressSubscriber;


    public MyFollowPresenter(MyFollowInterface myFollowInterface, Context context) {
        super(myFollowInterface);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取我的关注
     *
     * @param map
     */

    public void getmyfollow(Map<String, ?> map) {
        // A null map becomes an empty one so the body is "{}" rather than the null Gson writes for
        // a null reference.
        if (map == null) {
            map = new HashMap<>();
        }
        // Passes true as the third constructor argument, while cancelfollow below passes false.
        progressSubscriber = new ProgressSubscriber<RetrofitResult<MyfollowBean>>(new SubscriberOnNextListener<RetrofitResult<MyfollowBean>>() {
            @Override
            public void onNext(RetrofitResult<MyfollowBean> result) {
                // Data is forwarded only when the success flag is true; otherwise the server
                // message goes to onFailure.
                if (result.success) {
                    mvpView.onSuccess(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }

            }

            @Override
            public void onError() {
                // Errors that never produce a result arrive here with no server message, so the
                // view gets a fixed one.
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, true);
        // Registered before the request is sent, so a cancel() during the call disposes it.
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().getmyfollow(progressSubscriber, getBody(json));
    }


    /**
     * 取消关注
     *
     * @param map
     */

    public void cancelfollow(Map<String, ?> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {

                // The reply carries no data to forward; success only triggers onSuccessCancel.
                if (result.success) {
                    mvpView.onSuccessCancel();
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

        String json = getGson().toJson(map);

        // This is the same HttpMethods.cancelfollow call that MineDataPresenter.cancelfollow makes.
        HttpMethods.getInstance().cancelfollow(progressSubscriber, getBody(json));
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
            // clear() disposes every registered subscriber but leaves the container usable for
            // later requests.
            compositeDisposable.clear();
        }
    }


}
