/*
 * Builds OkHttp and Retrofit clients that stamp shared identity headers on outgoing requests, and
 * exposes one wrapper method per backend endpoint of MovieService. Each wrapper takes an RxJava
 * Observer plus the request payload, gets the Observable from the Retrofit-generated MovieService
 * proxy, and passes both to toSubscribe. toSubscribe runs the call on an IO thread and delivers
 * results on the Android main thread. The no-argument constructor sends a JSON content type and
 * the full header set, read per request from UserSession, DeviceUtils and the Walle channel; the
 * String constructor sends a multipart type and only the user id. UrlManager.URl must hold a valid
 * base URL before either constructor runs.
 */
package com.velvarel.agent.nethttp;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import android.text.TextUtils;
import android.util.Log;

import com.velvarel.agent.AgentApp;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.AccountNumberBean;
import com.velvarel.agent.entity.AdBean;
import com.velvarel.agent.entity.AttentionBean;
import com.velvarel.agent.entity.BindingBean;
import com.velvarel.agent.entity.CodeBean;
import com.velvarel.agent.entity.ComParentBean;
import com.velvarel.agent.entity.CountBean;
import com.velvarel.agent.entity.DataBean;
import com.velvarel.agent.entity.GlobalBean;
import com.velvarel.agent.entity.HotWordsBean;
import com.velvarel.agent.entity.InterestBean;
import com.velvarel.agent.entity.MessageDataBean;
import com.velvarel.agent.entity.MessageZanAndCollectionBean;
import com.velvarel.agent.entity.MineDataBean;
import com.velvarel.agent.entity.MineUserInfoBean;
import com.velvarel.agent.entity.MineUserNoteBean;
import com.velvarel.agent.entity.MyFansBean;
import com.velvarel.agent.entity.MyLabelBean;
import com.velvarel.agent.entity.MyMsgDataBean;
import com.velvarel.agent.entity.MyfollowBean;
import com.velvarel.agent.entity.NotePerssionBean;
import com.velvarel.agent.entity.OrderDetailsBean;
import com.velvarel.agent.entity.RecommendSignBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.entity.ShoppingBean;
import com.velvarel.agent.entity.SignDetailBean;
import com.velvarel.agent.entity.StartUpPageBean;
import com.velvarel.agent.nethttp.subscribers.RetryWithDelay;
import com.velvarel.agent.utils.DeviceUtils;
import com.meituan.android.walle.WalleChannelReader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Description: 请求方法，对外暴露的接口
 */

public class HttpMethods {

    public static String DEBUG_URL = "";

    /**
     * Timeout in seconds, applied separately to connect, read and write in both constructors, so
     * each phase has its own 30-second limit rather than the whole call sharing one.
     */
    private static final int DEFAULT_TIMEOUT = 30;

    /**
     * Both fields are set once in the constructor and never reassigned; every wrapper goes through
     * movieService, the proxy that Retrofit generates from the MovieService annotations.
     */
    private Retrofit retrofit;
    private MovieService movieService;

    private HttpMethods() {
        // The base URL is captured once here, so changing UrlManager.URl later only affects
        // instances built afterwards; Retrofit rejects a base URL that does not end in a slash.
        String url=UrlManager.URl;
        //手动创建一个OkHttpClient并设置超时时间和拦截器
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // The interceptor runs for every call made by this client, so session values are read at
        // send time: after UserSession changes, the next request carries the new id and token
        // without rebuilding the client.
        httpClientBuilder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();

                requestBuilder.addHeader("Content-Type", "application/json");
                //为所有请求添加公共header

                if (UserSession.getUserId() == 0) {
                    // A user id of 0 still sends the header, with an empty value, so the server
                    // always receives iou-uid from this client.
                    requestBuilder.addHeader("iou-uid", "");
                } else {
                    // Concatenating with an empty string turns the numeric id into its decimal
                    // text, for example 1024 becomes "1024".
                    requestBuilder.addHeader("iou-uid", UserSession.getUserId() + "");
                }

                // The channel is read from the installed package on every request;
                // TextUtils.isEmpty covers both a null and an empty result, which falls back to
                // "default".
                String channelId = WalleChannelReader.getChannel(AgentApp.getInstance().getApplicationContext());
                requestBuilder.addHeader("iou-channel", TextUtils.isEmpty(channelId) ? "default" : channelId);
                // Any exception from the device id lookup is caught and an empty iou-deviceid is
                // sent instead, so a failed lookup never stops the request from being sent.
                try {
                    String deviceID = DeviceUtils.getDeviceId(AgentApp.getInstance());
                    requestBuilder.addHeader("iou-deviceid", deviceID);
                } catch (Exception e) {
                    requestBuilder.addHeader("iou-deviceid", "");
                }

                requestBuilder.addHeader("iou-devicetype", DeviceUtils.getDeviceType());
                // These fixed header values are identical on every request from this client and
                // never change at runtime.
                requestBuilder.addHeader("iou-appversion", "2.1.0");

                requestBuilder.addHeader("iou-systemversion", DeviceUtils.getSystemVersion());
                requestBuilder.addHeader("iou-ostype", "Android");
                requestBuilder.addHeader("iou-registerwaytype", "2");
                requestBuilder.addHeader("iou-usertype","1");
                requestBuilder.addHeader("iou-tenant-id","1");
                // The token is read again for each check, and an absent token sends an empty
                // iou-token rather than omitting the header.
                if (!TextUtils.isEmpty(UserSession.getToken())) {
                    requestBuilder.addHeader("iou-token", UserSession.getToken());
                } else {
                    requestBuilder.addHeader("iou-token", "");
                }

                // Only the user id is logged in clear; the token line logs at most a mask.
                Log.e("header", "iou-uid:" + UserSession.getUserId());
                // token本身不写入日志
                Log.e("header", "iou-token:" + (TextUtils.isEmpty(UserSession.getToken()) ? "" : "***"));

                Request request = requestBuilder.build();
                // Passing the rebuilt request, not the original, is what makes the added headers
                // reach the network.
                return chain.proceed(request);
            }
        });
        //创建Retrofit,并添加转化器,RxJava适配器
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(ResponseConvertFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(url)
                .build();
        //创建所有的请求
        movieService = retrofit.create(MovieService.class);
    }
//这是另外一个实例化的
    private HttpMethods(String url) {
        //手动创建一个OkHttpClient并设置超时时间和拦截器
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Same 30-second limits as the JSON client, but this client has its own interceptor, so
        // none of the iou-channel, device, version or token headers are sent from it.
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Unlike the JSON client, iou-uid is omitted entirely when the user id is 0 instead of
        // being sent empty.
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.addHeader("Content-Type", "multipart/form-data");
                if (UserSession.getUserId() != 0) {
                    requestBuilder.addHeader("iou-uid", UserSession.getUserId() + "");
                }
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Retrofit tries converter factories in the order they are added, so
        // ResponseConvertFactory gets the first chance at every request and response type in both
        // constructors, and Gson or Scalars are reached only when it declines; the call adapter is
        // kept in a separate list, so its position among the converters has no effect.
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(ResponseConvertFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(UrlManager.URl)
                .build();

        //创建所有的请求
        movieService = retrofit.create(MovieService.class);
    }


    //单例
    private static class SingletonHolder {
        /**
         * JVM class initialisation builds both holder fields together, once and thread-safely, the
         * first time SingletonHolder is touched.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
        /**
         * The string passed here selects the constructor with the multipart interceptor; the base
         * URL still comes from UrlManager.URl.
         */
        private static final HttpMethods INSTANCE_LIVENESS = new HttpMethods("liveness");
    }

    public void getuserReportAdd(Observer<RetrofitResult<Object>> subscriber, RequestBody body) {
        // Like every wrapper below, this returns immediately; the response or error arrives later
        // on the main thread through the given Observer.
        toSubscribe(movieService.getuserReportAdd(body), subscriber);
    }

    public void getuserReportNoteAdd(Observer<RetrofitResult<Object>> subscriber, RequestBody body) {
        toSubscribe(movieService.getuserReportNoteAdd(body), subscriber);
    }

    public void sendable(Observer<RetrofitResult<NotePerssionBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.sendable(body), subscriber);
    }

    public void getMysysnotify(Observer<RetrofitResult<MyMsgDataBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getMysysnotify(body), subscriber);
    }

    public void getSysnotify(Observer<RetrofitResult<MessageDataBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getSysnotify(body), subscriber);
    }

    public void getCountBean(Observer<RetrofitResult<CountBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getCountBean(body), subscriber);
    }

    /**
     * Each call builds a new HttpMethods with its own OkHttpClient, interceptor, Retrofit and
     * service proxy, so instances from here share no connection pool.
     */
    public static HttpMethods getInstance() {
        return new HttpMethods();
    }

    /**
     * Returns the same instance on every call, created lazily through SingletonHolder.
     */
    public static HttpMethods getInstanceLiveness() {
        return SingletonHolder.INSTANCE_LIVENESS;
    }


    /**
     * 封装线程管理和订阅的过程
     */
    private <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        // subscribeOn moves the blocking network call to the IO pool and observeOn posts onNext,
        // onError and onComplete to the main thread so observers can touch views; unsubscribeOn
        // keeps the disposal, which cancels the underlying call, off the main thread.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    private <T> void toSubscribe(Observable<T> o, Observer<T> s, boolean shouldRetry) {
        if (shouldRetry) {
            // retryWhen sits after subscribeOn, so each resubscription it triggers runs the call
            // again on the IO pool; the values 3 and 2000 are handed to RetryWithDelay.
            o.subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2000))
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s);
        }

    }

    public void userLogin(Observer<RetrofitResult<DataBean>> subscriber, RequestBody body) {
        // The generic type T in toSubscribe ties the Observer to the exact Observable type
        // declared in MovieService, so the result type here must match that declaration.
        toSubscribe(movieService.userLogin(body), subscriber);
    }

    public void userLogout(Observer<RetrofitResult> subscriber, RequestBody body) {
        // The raw RetrofitResult type lets any payload through unchecked; callers must not assume
        // a typed data field.
        toSubscribe(movieService.userLogout(body), subscriber);
    }

    public void otherlogin(Observer<RetrofitResult<DataBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.otherlogin(body), subscriber);
    }

    public void upDateNickName(Observer<RetrofitResult<String>> subscriber, RequestBody body) {
        // The wrapper name differs from the service method it calls, updateNick.
        toSubscribe(movieService.updateNick(body), subscriber);
    }

    public void upDateIntroduction(Observer<RetrofitResult<String>> subscriber, RequestBody body) {
        toSubscribe(movieService.upDateIntroduction(body), subscriber);
    }


    public void sendVerification(Observer<RetrofitResult<CodeBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.sendVerification(body), subscriber);
    }

    public void getGlobal(Observer<RetrofitResult<GlobalBean>> subscriber) {
        // Takes no body, so the request carries only the interceptor headers.
        toSubscribe(movieService.getGlobal(), subscriber);
    }
    //开屏页

    public void getStartUpPage(Observer<RetrofitResult<StartUpPageBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getStartUpPage(body), subscriber);
    }

    public void getStartUpPageNote(Observer<RetrofitResult<StartUpPageBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getStartUpPageNote(body), subscriber);
    }

    //获取广告

    public void getAd(Observer<RetrofitResult<List<AdBean>>> subscriber, RequestBody body) {
        // The result wraps a list, so an empty list is a valid success distinct from an error.
        toSubscribe(movieService.getAd(body), subscriber);
    }

    public void appRecord(Observer<RetrofitResult> subscriber, RequestBody body) {
        toSubscribe(movieService.appRecord(body), subscriber);
    }

    /**
     * 关注推荐
     */
    public void getAttention(Observer<RetrofitResult<List<AttentionBean>>> subscriber, RequestBody body) {
        toSubscribe(movieService.getAttention(body), subscriber);
    }

    /**
     * 感兴趣页面接口
     */
    public void getInterest(Observer<RetrofitResult<InterestBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getInterest(body), subscriber);
    }

    //标签详情

    public void getSignDetail(Observer<RetrofitResult<InterestBean>> subscriber, RequestBody body) {
        // Delegates to getSignDetails, not getSignDetailData below, and yields an InterestBean.
        toSubscribe(movieService.getSignDetails(body), subscriber);
    }

    //评论详情
    public void getcommentListBean(Observer<RetrofitResult<ComParentBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getcommentListBean(body), subscriber);

    }


    //删除评论
    public void getUserDel(Observer<RetrofitResult<Object>> subscriber, RequestBody body) {

        toSubscribe(movieService.getUserDel(body), subscriber);

    }

    //发布评论
    public void getuserCommentCreate(Observer<RetrofitResult<Object>> subscriber, RequestBody body) {
        toSubscribe(movieService.getuserCommentCreate(body), subscriber);
    }

    //获取首页推荐标签接口

    public void getRecommendSign(Observer<RetrofitResult<RecommendSignBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getRecommendSign(body), subscriber);
    }

    /**
     * 批量上传文件
     */
    public void updateLoadFiles(Observer<RetrofitResult<String>> subscriber, List<MultipartBody.Part> list) {

        // Each part in the list becomes one multipart section; the multipart encoding comes from
        // the service declaration, not from this client's interceptor.
        toSubscribe(movieService.updateLoadFiles(list), subscriber);
    }

    public void upDateAvatar(Observer<RetrofitResult<String>> subscriber, MultipartBody.Part body) {
        // A single part is sent; the result's data is typed as a String.
        toSubscribe(movieService.updateAvatar(body), subscriber);
    }
//我的笔记
    public void getPosts(Observer<RetrofitResult<MineUserNoteBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getPosts(body), subscriber);
    }
    //他人笔记

    public void getOhterPosts(Observer<RetrofitResult<MineUserNoteBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getOhterPosts(body), subscriber);
    }

    public void getminedata(Observer<RetrofitResult<MineDataBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getminedata(body), subscriber);

    }

    public void getuserinfo(Observer<RetrofitResult<MineUserInfoBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getuserinfo(body), subscriber);
    }

    public void getCollection(Observer<RetrofitResult<MineUserNoteBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getCollection(body), subscriber);

    }

    public void getDianzan(Observer<RetrofitResult<MineUserNoteBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getDianzan(body), subscriber);
    }

    //点赞

    public void setdianzan(Observer<RetrofitResult> subscriber, RequestBody body) {
        // Uses the raw RetrofitResult like the other action calls here, so only the outcome, not a
        // typed payload, is checked by callers.
        toSubscribe(movieService.setdianzan(body), subscriber);
    }

    //取消点赞

    public void canceldianzan(Observer<RetrofitResult> subscriber, RequestBody body) {
        toSubscribe(movieService.canceldianzan(body), subscriber);
    }
//删除

    public void del(Observer<RetrofitResult> subscriber, RequestBody body) {
        toSubscribe(movieService.del(body), subscriber);
    }

    //收藏
    public void setcollection(Observer<RetrofitResult> subscriber, RequestBody body) {
        toSubscribe(movieService.setcollection(body), subscriber);
    }

    public void cancelcollection(Observer<RetrofitResult> subscriber, RequestBody body) {
        toSubscribe(movieService.cancelcollection(body), subscriber);
    }
//消息列表里的点赞收藏都使用这个接口

    public void getmessagezancollectiondata(Observer<RetrofitResult<MessageZanAndCollectionBean>> subscriber, RequestBody body) {
        // One call serves both likes and collections in the message list, so callers tell them
        // apart from the request body they send.
        toSubscribe(movieService.getmessagezancollectiondata(body), subscriber);
    }

    public void cancelfollow(Observer<RetrofitResult> subscriber, RequestBody body) {
        toSubscribe(movieService.cancelfollow(body), subscriber);
    }

    //获取标签
    public void getmylabel(Observer<RetrofitResult<MyLabelBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getmylabel(body), subscriber);
    }

    //获取我的关注
    public void getmyfollow(Observer<RetrofitResult<MyfollowBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getmyfollow(body), subscriber);
    }

    //获取第三方绑定
    public void getThirdPartyBinding(Observer<RetrofitResult<AccountNumberBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getThirdPartyBinding(body), subscriber);
    }

    //绑定
    public void binding(Observer<RetrofitResult<BindingBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.binding(body), subscriber);
    }

    //解绑
    public void Untying(Observer<RetrofitResult> subscriber, RequestBody body) {
        // The capitalised name is used as it stands in MovieService.
        toSubscribe(movieService.Untying(body), subscriber);
    }

    public void getbindingcode(Observer<RetrofitResult> subscriber, RequestBody body) {
        toSubscribe(movieService.getbindingcode(body), subscriber);
    }

    //我的粉丝

    public void getmyfans(Observer<RetrofitResult<MyFansBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getmyfans(body), subscriber);
    }
    //最新添加粉丝

    public void getmynewaddfans(Observer<RetrofitResult<MyFansBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getmynewaddfans(body), subscriber);
    }

    //订单详情

    public void getOrderDetail(Observer<RetrofitResult<OrderDetailsBean>> subscriber, RequestBody body) {
        toSubscribe(movieService.getOrderDetail(body), subscriber);
    }

    //取消订单
    public void getCancelOrder(Observer<RetrofitResult<OrderDetailsBean>> subscriber, RequestBody body) {

        // Delegates to cancelOrder and reuses OrderDetailsBean as the result type.
        toSubscribe(movieService.cancelOrder(body), subscriber);

    }

    //标签详情
    public void getSignDetailData(Observer<RetrofitResult<SignDetailBean>> subscriber, RequestBody body) {

        // Delegates to the service method spelled getSignDetalsData and yields a SignDetailBean,
        // unlike getSignDetail.
        toSubscribe(movieService.getSignDetalsData(body), subscriber);
    }

    //    获取购物数据
    public void getshoppingdata(Observer<RetrofitResult<List<ShoppingBean>>> subscriber, RequestBody body) {
        toSubscribe(movieService.getshoppingdata(body), subscriber);
    }

    public void getrecommenddata(Observer<RetrofitResult<List<ShoppingBean>>> subscriber, RequestBody body) {
        toSubscribe(movieService.getrecommenddata(body), subscriber);
    }

    public void getshoppinghotwords(Observer<RetrofitResult<List<HotWordsBean>>> subscriber, RequestBody body) {
        // Like the other list endpoints, the observer receives the list inside RetrofitResult on
        // the main thread.
        toSubscribe(movieService.getshoppinghotwords(body), subscriber);
    }

}
