/*
 * Handles avatar upload and logout for a LogoutViewInterface view. updateAvatar sends the file as
 * a multipart form part, while userLoginout sends the parameter map as JSON. Both start the call
 * through the HttpMethods singleton with a new ProgressSubscriber stored in progressSubscriber.
 * Avatar results use their own onAvatarSuccess and onAvatarFailure callbacks, but transport errors
 * from either call go to onFailure. With no disposable container, cancel only reaches the last
 * stored subscriber.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.LogoutViewInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LogoutPresenter extends BasePresenter<LogoutViewInterface> {
    ProgressSubscriber progressSubscriber;
    Context context;

    public LogoutPresenter(LogoutViewInterface mvpView, Context context) {
        super(mvpView);
        this.context=context;
    }

    /**
     * Uploads the given file. The data of a successful response reaches the view through toString,
     * so whatever object the server returns arrives as text.
     */
    public void updateAvatar(File file) {
        progressSubscriber  = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if(result.success){
                    // Only code 0 with data counts as success. A response with success set and any
                    // other code, or no data, reaches neither callback.
                    if(result.getCode()==0 && result.data != null){
                        mvpView.onAvatarSuccess(result.data.toString());
                    }
                }else{
                    mvpView.onAvatarFailure(result.message);
                }
            }
            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg/png/jpeg"), file);
        // The part is sent under form field "file" with the fixed file name file.png, whatever the
        // real file is called.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "file.png", requestFile);
        HttpMethods.getInstance().upDateAvatar(progressSubscriber, part);
    }

    /**
     * 退出登录接口
     */
    public void userLoginout(Map<String,String> map){
        if (map == null) {   //使用map集合封装参数
            map = new HashMap<>();
        }
        progressSubscriber  = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if(result.success){
                    if(result.getCode()==0){
                        mvpView.onSuccess(result.getCode());
                    }
                }else{
                    mvpView.onFailure(result.message);
                }
            }
            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context);
        //将Map集合转为json格式
        String json = getGson().toJson(map);
        HttpMethods.getInstance().userLogout(progressSubscriber,getBody(json));
    }
  @Override
public void detachView() {
    super.detachView();
    cancel();
}

/**
 * Only the newest request can be cancelled here, since each call replaces progressSubscriber.
 */
public void cancel() {
    if (progressSubscriber != null) {
        progressSubscriber.onCancelProgress();
    }
}
}
