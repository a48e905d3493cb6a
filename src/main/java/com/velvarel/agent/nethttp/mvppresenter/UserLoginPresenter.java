/*
 * Drives login, verification-code, logout and third-party login requests for a LoginViewInterface
 * view. Each public method builds a ProgressSubscriber, registers it in compositeDisposable,
 * serializes its parameter map to JSON and hands both to one HttpMethods call. The two login paths
 * share the same success steps. The returned DataBean's id, token, mobile and consumerUserType go
 * into UserSession. Non-blank attention label titles are then gathered in labelTitles and saved
 * under recommendTitle through SpHelper, before the view is told. cancel, which detachView calls,
 * works on the latest progressSubscriber and clears every registered one.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.CodeBean;
import com.velvarel.agent.entity.DataBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.LoginViewInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;
import com.velvarel.agent.utils.DateUtils;
import com.velvarel.agent.utils.SpHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;

public class UserLoginPresenter extends BasePresenter<LoginViewInterface> {
    Context context;
    private CompositeDisposable compositeDisposable;
    /**
     * Replaced by each of the four request methods, so it only ever points at the most recent
     * request.
     */
    ProgressSubscriber progressSubscriber;
    /**
     * labelTitles is a field, emptied before each login's label titles are added. The whole set
     * is stored each time.
     */
    private Set<String> labelTitles = new HashSet<>();
    public UserLoginPresenter(LoginViewInterface view,Context context) {
        super(view);
        this.context=context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 登录
     */
    public void userLogin(Map<String, Object> params) {
        // Values are Object-typed here, so non-string values can be sent; a null map becomes an
        // empty JSON object.
        if (params==null){
            params=new HashMap<>();
        }
        // Declared with the raw RetrofitResult type, so data has no static type and is cast below.
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult tRetrofitResult) {
                if (tRetrofitResult.success) {
                    // The data is read as a DataBean, and its identity and session fields are
                    // stored in UserSession before the labels are handled.
                    DataBean user = (DataBean) tRetrofitResult.data;
                    UserSession.setUserId(user.id);
                    UserSession.setToken(user.token);
                    UserSession.setPhone(user.mobile);
                    UserSession.setConsumerUserType(user.consumerUserType);
                    List<DataBean.UserAttentionLabelsBean> userAttentionLabels = user.getUserAttentionLabels();
                    // With an absent or empty label list, no put is made, and labelTitles keeps
                    // whatever an earlier login in this presenter left in it.
                    if (userAttentionLabels != null && userAttentionLabels.size() > 0) {
                        // Cleared first so that titles from an earlier login on this presenter do
                        // not mix with this one.
                        labelTitles.clear();
                        for (int i = 0; i < userAttentionLabels.size(); i++) {
                            // Titles rejected by DateUtils.isEmpty are skipped, and the set drops
                            // repeats, so labels titled A, B, A store two entries, A and B.
                            if (!DateUtils.isEmpty(userAttentionLabels.get(i).getLabelTitle())) {
                                labelTitles.add(userAttentionLabels.get(i).getLabelTitle());
                            }
                        }
                        // Written after the loop, so the stored set holds every kept title of this
                        // response.
                        SpHelper.getInstance().put("recommendTitle", labelTitles);
                    }
                    // Passes a fixed 0; the logout path calls the same onSuccess with the response
                    // code, which is also 0 there.
                    mvpView.onSuccess(0);
                } else {
                    mvpView.onFailure(tRetrofitResult.message);
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context);
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(params);
        HttpMethods.getInstance().userLogin(progressSubscriber, getBody(json));
    }

    /**
     * 发送验证码
     */
    public void userCode(Map<String, String> params) {
        // A null map becomes an empty one before it is serialized.
        if (params==null){
            params=new HashMap<>();
        }
        /**
         * 发送验证码
         */
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<CodeBean>>() {
            @Override
            public void onNext(RetrofitResult<CodeBean> tRetrofitResult) {
                // A successful CodeBean goes to onCodeSuccess as it is, with no null check.
                if (tRetrofitResult.getSuccess()) {
                    CodeBean data = tRetrofitResult.getData();
                    mvpView.onCodeSuccess(data);
                } else {
                    mvpView.onFailure(tRetrofitResult.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context);
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(params);
        // Builds the JSON RequestBody directly with a UTF-8 application/json media type, instead
        // of using the inherited getBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpMethods.getInstance().sendVerification(progressSubscriber, requestBody);
    }


    /**
     * 登出
     */
    public void userLoginout(Map<String, String> params) {
        if (params==null){
            params=new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult tRetrofitResult) {

                // Only a successful result with code 0 reaches onSuccess; a successful result with
                // any other code gets no callback at all.
                if (tRetrofitResult.success) {
                    if (tRetrofitResult.getCode() == 0) {
                        mvpView.onSuccess(tRetrofitResult.getCode());
                    }
                } else {
                    mvpView.onFailure(tRetrofitResult.message);
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context);
        // Here the JSON is built before the subscriber is registered; both steps still finish
        // before userLogout is called.
        String json = getGson().toJson(params);
        compositeDisposable.add(progressSubscriber);
        HttpMethods.getInstance().userLogout(progressSubscriber, getBody(json));
    }

    /**
     * 其他方式登录
     */
    public void otherlogin(Map<String, ?> params) {
        // A wildcard value type accepts any map; a null map becomes an empty one.
        if (params==null){
            params=new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult tRetrofitResult) {
                // Success handling is the same as in userLogin, but it ends with
                // onSuccessOtherlogin instead of onSuccess(0).
                if (tRetrofitResult.getSuccess()) {
                    DataBean user = (DataBean) tRetrofitResult.data;
                    UserSession.setUserId(user.id);
                    UserSession.setToken(user.token);
                    UserSession.setPhone(user.mobile);
                    UserSession.setConsumerUserType(user.consumerUserType);
                    List<DataBean.UserAttentionLabelsBean> userAttentionLabels = user.getUserAttentionLabels();
                    if (userAttentionLabels != null && userAttentionLabels.size() > 0) {
                        // Cleared so titles saved by an earlier login on this presenter are
                        // replaced rather than merged.
                        labelTitles.clear();
                        for (int i = 0; i < userAttentionLabels.size(); i++) {
                            if (!DateUtils.isEmpty(userAttentionLabels.get(i).getLabelTitle())) {
                                labelTitles.add(userAttentionLabels.get(i).getLabelTitle());
                            }
                        }
                        SpHelper.getInstance().put("recommendTitle", labelTitles);
                    }
                    mvpView.onSuccessOtherlogin();
                } else {
                    mvpView.onFailure(tRetrofitResult.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context);
        compositeDisposable.add(progressSubscriber);
        String json = getGson().toJson(params);


        // Like userCode, this builds the JSON body directly instead of using getBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpMethods.getInstance().otherlogin(progressSubscriber, requestBody);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs after the base detach, so any request still pending from this screen is stopped.
        cancel();
    }

    /**
     * 取消请求
     */
    public void cancel(){
        // Only the latest subscriber gets onCancelProgress; clear disposes every registered one
        // and leaves the container reusable for later requests.
        if (progressSubscriber!=null){
            progressSubscriber.onCancelProgress();
        }
        if(compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }

}
