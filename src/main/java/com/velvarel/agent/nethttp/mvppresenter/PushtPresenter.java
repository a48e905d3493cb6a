/*
 * Publishes a post made of text fields and image files as one multipart form and reports the
 * result to an image-push view. updateLoadFiles builds a ProgressSubscriber with its flag set to
 * false. It collects each image's width and height into a JSON list, adds the text fields and one
 * part per file, and hands the built parts to the HttpMethods singleton. cancel, which detachView
 * also runs, stops the latest subscriber's progress and clears the CompositeDisposable.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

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

import io.reactivex.disposables.CompositeDisposable;

public class PushtPresenter extends BasePresenter<ImagePushViewInterface> {
    /**
     * Replaced on every call to updateLoadFiles, so cancel reaches only the most recent upload.
     */
    ProgressSubscriber progressSubscriber;
    private CompositeDisposable compositeDisposable;
    Context context;

    public PushtPresenter(ImagePushViewInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /*发布动态信息*/
    public void updateLoadFiles(String title, String content, String labelJson, String status, String lon, String lat,
                                String position, List<CachedImage> filelist, int noteType, String price) {

        // Unlike the other requests, this subscriber is never handed to compositeDisposable.add, so
        // cancel() reaches it only through onCancelProgress. Business failures pass the server
        // code along through onErrorFailure.
        progressSubscriber = new ProgressSubscriber<RetrofitResult<String>>(new SubscriberOnNextListener<RetrofitResult<String>
                >() {
            @Override
            public void onNext(RetrofitResult<String> result) {
                if (result.success) {
                    // On success the view receives the server's message text, not a data payload.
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
        // Holds one entry per image, in the same order as the file parts added below. filelist
        // must not be null; an empty list gives an empty JSON array.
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
        MultipartBody.Builder builderNormal = new MultipartBody.Builder();
        // Every text field is always sent; a null value is replaced by an empty string.
        builderNormal.addFormDataPart("title", title == null ? "" : title);
        builderNormal.addFormDataPart("content", content == null ? "" : content);
        builderNormal.addFormDataPart("status", status == null ? "" : status);
        builderNormal.addFormDataPart("lon", lon == null ? "" : lon);
        builderNormal.addFormDataPart("lat", lat == null ? "" : lat);
        builderNormal.addFormDataPart("position", position == null ? "" : position);
        builderNormal.addFormDataPart("labelJson", labelJson == null ? "" : labelJson);
        // noteType is an int, so it is sent as its decimal text; for example, 2 becomes "2".
        builderNormal.addFormDataPart("noteType", "" + noteType);
        builderNormal.addFormDataPart("price", price == null ? "" : price);
        builderNormal.addFormDataPart("imageSizes", json);
        // OkHttp's build() requires at least one part. The text fields always supply those, so an
        // empty filelist still builds.
        builderNormal.setType(MultipartBody.FORM);
        for (int i = 0; i < filelist.size(); i++) {
            CachedImage img = filelist.get(i);
            // Each file goes under the same part name "file" with its own file name, so several
            // images become repeated parts that share one name.
            RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), img.file);
            builderNormal.addFormDataPart("file", img.file.getName(), photo);
        }

        // The built parts, text fields included, are sent whether or not a file was added.
        if (filelist.size() > 0) {
            List<MultipartBody.Part> parts = builderNormal.build().parts();
            HttpMethods.getInstance().updateLoadFiles(progressSubscriber, parts);
        } else {
            HttpMethods.getInstance().updateLoadFiles(progressSubscriber, builderNormal.build().parts());
        }
    }


    /*解绑视图时取消http请求*/
    @Override
    public void detachView() {
        super.detachView();
        // Cancelling on detach stops an upload whose view is going away.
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
            compositeDisposable.clear();
        }
    }
}
