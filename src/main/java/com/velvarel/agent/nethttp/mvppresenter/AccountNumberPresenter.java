/*
 * Sends the account page requests (binding info lookup, bind, unbind, verification code) and
 * passes each outcome to an AccountNumberInterface view. Every request method follows one path. A
 * null map becomes empty, and a new ProgressSubscriber is stored in progressSubscriber and
 * registered in compositeDisposable. The map is then turned into JSON by getGson, wrapped by
 * getBody and handed to the matching HttpMethods call. A successful result reaches the method's
 * own success callback, a rejected one reaches onFailure with the server message, and an error
 * reaches onFailure with a fixed retry text.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.AccountNumberBean;
import com.velvarel.agent.entity.BindingBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.AccountNumberInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class AccountNumberPresenter extends BasePresenter<AccountNumberInterface> {
    /**
     * Collects every subscriber this presenter starts, so that cancel can dispose all of them at
     * once.
     */
    private CompositeDisposable compositeDisposable;
    Context context;
    /**
     * Each request method overwrites this field, so it refers only to the most recently started
     * request.
     */
    ProgressSubscriber progressSubscriber;

    public AccountNumberPresenter(AccountNumberInterface accountNumberInterface, Context context) {
        super(accountNumberInterface);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }


    //获取第三方绑定的信息
    public void getThirdPartyBinding(Map<String, String> param) {
        // A null map is replaced by an empty one, so Gson writes {} as the body rather than the
        // literal null.
        if (param == null) {
            param = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<RetrofitResult<AccountNumberBean>>() {
            @Override
            public void onNext(RetrofitResult<AccountNumberBean> result) {
                // The success flag in the result, not the transport, separates a server rejection,
                // reported with the server's own message, from a success.
                if (result.success) {
                    mvpView.onSuccess(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }
            }

            @Override
            public void onError() {
                // onError receives no detail, so the view gets a fixed message meaning data error,
                // please retry.
                mvpView.onFailure("数据异常,请重试！");
            }

        }, context, true);
        // The subscriber is registered before the call starts, so a cancel issued at any point
        // after this method returns also reaches this request.
        compositeDisposable.add(progressSubscriber);
        // For example, a map holding key type with value 1 becomes {"type":"1"}.
        String json = getGson().toJson(param);
        HttpMethods.getInstance().getThirdPartyBinding(progressSubscriber, getBody(json));
    }

    //账号的绑定
    public void binding(Map<String, ?> param) {
        // The parameter is declared as Map<String, ?> so callers can mix value types; Gson writes
        // each value by its runtime type, so the Integer 1 becomes a JSON number and the String
        // "1" a JSON string.
        if (param == null) {
            param = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<RetrofitResult<BindingBean>>() {
            @Override
            public void onNext(RetrofitResult<BindingBean> result) {
                if (result.success) {
                    // Only binding hands a payload (BindingBean) to the view; unbinding and the
                    // code request report success without data.
                    mvpView.onSuccessBind(result.getData());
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
        String json = getGson().toJson(param);
        HttpMethods.getInstance().binding(progressSubscriber, getBody(json));
    }

    //账号的解绑
    public void Untying(Map<String, ?> param) {
        if (param == null) {
            param = new HashMap<>();
        }
        // A raw RetrofitResult is used because only success and the message are read here.
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    mvpView.onSuccessUntying();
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
        String json = getGson().toJson(param);
        HttpMethods.getInstance().Untying(progressSubscriber, getBody(json));
    }

    //解绑获取验证码
    public void getbindingcode(Map<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    // A successful code request is reported through onsuccesscode, with no
                    // payload.
                    mvpView.onsuccesscode();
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
        String json = getGson().toJson(param);
        HttpMethods.getInstance().getbindingcode(progressSubscriber, getBody(json));
    }





    @Override
    public void detachView() {
        // The parent detach runs first; cancel then calls onCancelProgress on the latest request
        // and disposes every registered subscriber.
        super.detachView();
        cancel();
    }

    /**
     * CompositeDisposable.clear disposes its members but leaves the container usable, so request
     * methods called after cancel still work. If two requests are in flight, onCancelProgress
     * reaches only the later one, while clear disposes both.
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
