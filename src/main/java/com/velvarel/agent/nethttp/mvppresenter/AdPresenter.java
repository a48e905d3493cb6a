/*
 * Loads the ad list for the ad page and records ad statistics, passing results to an
 * AdViewInterface view. Both requests follow the same flow. A null map becomes empty, and a
 * ProgressSubscriber built with false as its last argument is stored and registered in
 * compositeDisposable. The JSON body then goes to the matching HttpMethods call. Success goes to
 * onSuccessAdBeen or onSuccessApp, a rejection to onFailure with the server message, and an error
 * to onFailure with a fixed retry text.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.AdBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.AdViewInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class AdPresenter extends BasePresenter<AdViewInterface> {
    private CompositeDisposable compositeDisposable;
    Context context;
    ProgressSubscriber progressSubscriber;

    public AdPresenter(AdViewInterface adViewInterface, Context context) {
        super(adViewInterface);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 广告页
     */
    public void getAd(Map<String, String> param) {
        // A null map is replaced by an empty one, so the request body is {} rather than null.
        if (param == null) {
            param = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<RetrofitResult<List<AdBean>>>() {
            @Override
            public void onNext(RetrofitResult<List<AdBean>> result) {
                // The list is passed on unchanged; an empty list still counts as success when the
                // flag is set.
                if (result.success) {
                    mvpView.onSuccessAdBeen(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }
            }

            @Override
            public void onError() {
                // onError carries no detail, so the view gets a fixed text meaning data error,
                // please retry.
                mvpView.onFailure("数据异常,请重试！");
            }

        }, context, false);
        // Registering here lets cancel dispose this request even if appRecord has since replaced
        // progressSubscriber.
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(param);
        HttpMethods.getInstance().getAd(progressSubscriber, getBody(json));
    }

    /**
     * 广告页统计
     */
    public void appRecord(Map<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }
        // Only the success flag of the statistics reply is read; any payload is ignored.
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    mvpView.onSuccessApp();
                } else {
                    mvpView.onFailure(result.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }

        }, context, false);
        // Both methods share progressSubscriber. If getAd runs and then appRecord,
        // onCancelProgress in cancel reaches only the record request, while clear still disposes
        // both.
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(param);
        HttpMethods.getInstance().appRecord(progressSubscriber, getBody(json));
    }




    @Override
    public void detachView() {
        // Detaching also cancels, so the registered subscribers are disposed along with the view.
        super.detachView();
        cancel();
    }

    /**
     * clear leaves compositeDisposable reusable, so the presenter can start requests again after
     * this call.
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
