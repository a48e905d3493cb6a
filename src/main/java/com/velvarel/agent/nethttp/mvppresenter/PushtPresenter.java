package com.velvarel.agent.nethttp.mvppresenter;

import a.ab;
import a.v;
import a.w;

import android.content.Context;

import com.velvarel.agent.activity.CachedImage;
import com.velvarel.agent.activity.ImageSize;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.ImagePushViewInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.a.a_2;

public class PushtPresenter extends BasePresenter<ImagePushViewInterface> {
    ProgressSubscriber progressSubscriber;
    private a_2 compositeDisposable;
    Context context;

    public PushtPresenter(ImagePushViewInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
        compositeDisposable = new a_2();
    }

    /*发布动态信息*/
    public void updateLoadFiles(String title, String content, String labelJson, String status, String lon, String lat,
                                String position, List<CachedImage> filelist, int noteType, String price) {

        // Unlike the other requests, this subscriber is never handed to compositeDisposable.a, so
        // cancel() reaches it only through onCancelProgress. Business failures pass the server
        // code along through onErrorFailure.
        progressSubscriber = new ProgressSubscriber<RetrofitResult<String>>(new SubscriberOnNextListener<RetrofitResult<String>
                >() {
            @Override
            public void onNext(RetrofitResult<String> result) {
                if (result.success) {
                    mvpView.onSuccess(result.message);
                } else {
                    mvpView.onErrorFailure(result.code, result.message);
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, false);
        // filelist must not be null, because it is iterated here and below without a check. Sizes
        // are collected in list order, so entry i describes file part i.
        ArrayList<ImageSize> imageSizes = new ArrayList<>();
        for (CachedImage image : filelist) {
            ImageSize imageSize = new ImageSize();
            imageSize.w = image.width;
            imageSize.h = image.height;
            imageSizes.add(imageSize);
        }
        String json = getGson().toJson(imageSizes);
        System.out.println("json=" + json);

        //创建表单构建器，用于添加请求的数据
        w.a_2 builderNormal = new w.a_2();
        // Null text fields are sent as empty strings, so every field is always present in the
        // form.
        builderNormal.a("title", title == null ? "" : title);
        builderNormal.a("content", content == null ? "" : content);
        builderNormal.a("status", status == null ? "" : status);
        builderNormal.a("lon", lon == null ? "" : lon);
        builderNormal.a("lat", lat == null ? "" : lat);
        builderNormal.a("position", position == null ? "" : position);
        builderNormal.a("labelJson", labelJson == null ? "" : labelJson);
        // noteType is sent as its decimal text, so 2 becomes "2".
        builderNormal.a("noteType", "" + noteType);
        builderNormal.a("price", price == null ? "" : price);
        builderNormal.a("imageSizes", json);
        builderNormal.a(w.e);
        for (int i = 0; i < filelist.size(); i++) {
            CachedImage img = filelist.get(i);
            // Every image goes out under the same field name "file" and keeps its own file name.
            ab photo = ab.create(v.a("multipart/form-data"), img.file);
            builderNormal.a("file", img.file.getName(), photo);
        }

        // The built parts are extracted only when at least one file was added. Otherwise null is
        // passed in their place.
        if (filelist.size() > 0) {
            List<w.b_2> parts = builderNormal.a().a();
            HttpMethods.getInstance().updateLoadFiles(progressSubscriber, parts);
        } else {
            HttpMethods.getInstance().updateLoadFiles(progressSubscriber, null);
        }
    }


    /*解绑视图时取消http请求*/
    @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    /**
     * 取消正在加载的网络请求
     */
    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        if (compositeDisposable != null) {
            compositeDisposable.a();
        }
    }
}
