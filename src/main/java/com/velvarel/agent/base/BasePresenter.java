/*
 * Holds a presenter's view between attachView and detachView, and gives subclasses a shared Gson
 * and a helper that wraps a string as a JSON request body for OkHttp.
 */
package com.velvarel.agent.base;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BasePresenter<V> {

    /** http media type*/
    private static final String MEDIA_TYPE = "application/json; charset=utf-8";

    protected V mvpView;
    private Gson gson;
    private GsonBuilder builder;

    public BasePresenter(V mvpView) {
        attachView(mvpView);
        initGson();
    }

    public Gson getGson() {
        if (gson == null) {
            initGson();
        }
        return gson;
    }

    private void initGson() {
        builder = new GsonBuilder();
        gson = builder.create();
    }

    protected RequestBody getBody(String content) {
        return RequestBody.create(MediaType.parse(MEDIA_TYPE), content);
    }


    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    /**
     * After this mvpView is null, so subclasses must check it in callbacks that can arrive once
     * the screen is gone.
     */
    public void detachView() {
        this.mvpView = null;
    }
}
