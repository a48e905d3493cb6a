/*
 * Sends three kinds of JSON-bodied requests through the HttpMethods singleton and routes each
 * reply to the attached MineDataInterface view. Each request method runs the same steps in order:
 * replace a null map with an empty one, build a ProgressSubscriber whose listener unwraps a
 * RetrofitResult, register it in the shared CompositeDisposable, then serialize the map with
 * getGson() and pass getBody's result to the matching HttpMethods call. The progressSubscriber
 * field holds only the most recent subscriber, while the CompositeDisposable holds all of them, so
 * cancel() handles both and detachView calls it.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.MineDataBean;
import com.velvarel.agent.entity.MineUserInfoBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.MineDataInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class MineDataPresenter extends BasePresenter<MineDataInterface> {
    Context context;
    /**
     * Collects every subscriber this presenter creates, so cancel() can dispose all in-flight
     * requests and not only the latest one; it is created once in the constructor and reused after
     * each clear().
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Overwritten by each request method, so it refers to the last request started; earlier
     * requests are reachable only through compositeDisposable.
     */
    ProgressSubscriber progressSubscriber;


    public MineDataPresenter(MineDataInterface view, Context context) {
        super(view);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取我的数据
     *
     * @param map
     */

    public void getminedata(Map<String, ?> map) {

        // A null map is replaced so Gson writes an empty object "{}" as the body instead of the
        // literal null it produces for a null reference.
        if (map == null) {
            map = new HashMap<>();
        }

        progressSubscriber = new ProgressSubscriber<RetrofitResult<MineDataBean>>(new SubscriberOnNextListener<RetrofitResult<MineDataBean>>() {
            @Override
            public void onNext(RetrofitResult<MineDataBean> result) {
                // The data is forwarded only when the success flag is true; a reply with success
                // false is treated as a failure and its server message goes to the view.
                if (result.success) {
                    mvpView.onSuccess(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }

            }


            @Override
            public void onError() {
                // Errors that never produce a result reach here instead of onNext, and the view
                // gets a fixed message rather than a server message.
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, false);
        // Registering before the request is sent means a cancel() that runs while this call is in
        // flight also disposes it.
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().getminedata(progressSubscriber, getBody(json));
    }


    /**
     * 获取用户信息
     *
     * @param map
     */

    public void getuserinfo(Map<String, ?> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<MineUserInfoBean>>(new SubscriberOnNextListener<RetrofitResult<MineUserInfoBean>>() {
            @Override
            public void onNext(RetrofitResult<MineUserInfoBean> result) {
                if (result.success) {
                    // Uses onSuccessUserInfo rather than onSuccess, so the view can tell this
                    // reply apart from the getminedata reply; both methods share onFailure.
                    mvpView.onSuccessUserInfo(result.getData());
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

        HttpMethods.getInstance().getuserinfo(progressSubscriber, getBody(json));
    }


    /**
     * 取消关注
     *
     * @param map
     */

    public void cancelfollow(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        // The third constructor argument is true here, while getminedata and getuserinfo both pass
        // false.
        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {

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
        }, context, true);
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().cancelfollow(progressSubscriber, getBody(json));
    }


    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here ties the lifetime of every pending request to the view's attachment.
        cancel();
    }

    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        if (compositeDisposable != null) {
            // clear() disposes everything added so far but, unlike dispose(), leaves the container
            // usable, so the presenter can still start new requests after cancel().
            compositeDisposable.clear();
        }
    }


}
