package com.velvarel.agent.nethttp;

import a.aa;
import a.ab;
import a.ac;
import a.u;
import a.w;
import a.x;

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
import com.velvarel.agent.utils.DeviceUtils2;
import com.meituan.android.walle.WalleChannelReader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.l;
import io.reactivex.s;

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

    private static final int DEFAULT_TIMEOUT = 30;

    private Retrofit retrofit;
    private MovieService movieService;

    private HttpMethods() {
        // The base URL is read once, at construction. If UrlManager.URl changes later, only
        // instances built afterwards see the new value.
        String url=UrlManager.URl;
        //手动创建一个OkHttpClient并设置超时时间和拦截器
        x.a_2 httpClientBuilder = new x.a_2();
        httpClientBuilder.a(30, TimeUnit.SECONDS);
        httpClientBuilder.b(30, TimeUnit.SECONDS);
        httpClientBuilder.c(30, TimeUnit.SECONDS);
        httpClientBuilder.a(new u() {

            @Override
            public ac intercept(a.u.a_2 chain) throws IOException {
                aa original = chain.a();
                aa.a_2 requestBuilder = original.e();

                requestBuilder.b("Content-Type", "application/json");
                //为所有请求添加公共header

                if (UserSession.getUserId() == 0) {
                    // A user id of 0 means no user is signed in. The uid key is still passed, with
                    // an empty value, so every request carries it.
                    requestBuilder.b("iou-uid", "");
                } else {
                    requestBuilder.b("iou-uid", UserSession.getUserId() + "");
                }

                // The channel is read again for every request through the application context. It
                // does not depend on the activity that started the call.
                String channelId = WalleChannelReader.getChannel(AgentApp.getInstance().getApplicationContext());
                // A null or empty channel is passed as "default", so the value is never blank.
                requestBuilder.b("iou-channel", TextUtils.isEmpty(channelId) ? "default" : channelId);
                // If reading the device id throws, an empty value is passed instead and the
                // request still goes ahead.
                try {
                    String deviceID = DeviceUtils2.getDeviceId(AgentApp.getInstance());
                    requestBuilder.b("iou-deviceid", deviceID);
                } catch (Exception e) {
                    requestBuilder.b("iou-deviceid", "");
                }

                requestBuilder.b("iou-devicetype", DeviceUtils2.getDeviceType());
                // The app version is a fixed literal, not read from the package. It changes only
                // when this string is edited.
                requestBuilder.b("iou-appversion", "2.1.0");

                requestBuilder.b("iou-systemversion", DeviceUtils2.getSystemVersion());
                requestBuilder.b("iou-ostype", "Android");
                requestBuilder.b("iou-registerwaytype", "2");
                requestBuilder.b("iou-usertype","1");
                requestBuilder.b("iou-tenant-id","1");
                // A null or empty token is passed as an empty string, so the token key is present
                // even when signed out.
                if (!TextUtils.isEmpty(UserSession.getToken())) {
                    requestBuilder.b("iou-token", UserSession.getToken());
                } else {
                    requestBuilder.b("iou-token", "");
                }

                // This runs on every request, so each call writes both log lines at error level.
                Log.e("header", "iou-uid:" + UserSession.getUserId());
                // token本身不写入日志
                Log.e("header", "iou-token:" + (TextUtils.isEmpty(UserSession.getToken()) ? "" : "***"));

                aa request = requestBuilder.a();
                return chain.a(request);
            }
        });
        //创建Retrofit,并添加转化器,RxJava适配器
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.a())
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
        x.a_2 httpClientBuilder = new x.a_2();
        httpClientBuilder.a(30, TimeUnit.SECONDS);
        httpClientBuilder.b(30, TimeUnit.SECONDS);
        httpClientBuilder.c(30, TimeUnit.SECONDS);
        httpClientBuilder.a(new u() {
            @Override
            public ac intercept(a.u.a_2 chain) throws IOException {
                aa original = chain.a();
                aa.a_2 requestBuilder = original.e();
                // This client passes multipart/form-data as the content type. Unlike the default
                // client, it passes no channel, device, version or token values. The uid value is
                // added only when a user id is set.
                requestBuilder.b("Content-Type", "multipart/form-data");
                if (UserSession.getUserId() != 0) {
                    requestBuilder.b("iou-uid", UserSession.getUserId() + "");
                }
                aa request = requestBuilder.a();
                return chain.a(request);
            }
        });

        // Retrofit asks converter factories in the order they were added and uses the first that
        // accepts the type. ResponseConvertFactory therefore takes precedence, and Gson, which
        // accepts any type, must stay after the more specific factories.
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.a())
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
         * Both fields are initialized together, once, the first time this holder class is touched,
         * and class initialization makes that thread-safe. Calling getInstanceLiveness therefore
         * also constructs INSTANCE.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
        private static final HttpMethods INSTANCE_LIVENESS = new HttpMethods("liveness");
    }

    public void getuserReportAdd(s<RetrofitResult<Object>> subscriber, ab body) {
        toSubscribe(movieService.getuserReportAdd(body), subscriber);
    }

    public void getuserReportNoteAdd(s<RetrofitResult<Object>> subscriber, ab body) {
        toSubscribe(movieService.getuserReportNoteAdd(body), subscriber);
    }

    public void sendable(s<RetrofitResult<NotePerssionBean>> subscriber, ab body) {
        toSubscribe(movieService.sendable(body), subscriber);
    }

    public void getMysysnotity(s<RetrofitResult<MyMsgDataBean>> subscriber, ab body) {
        toSubscribe(movieService.getMysysnotity(body), subscriber);
    }

    public void getSysnotify(s<RetrofitResult<MessageDataBean>> subscriber, ab body) {
        toSubscribe(movieService.getSysnotify(body), subscriber);
    }

    public void getCountBean(s<RetrofitResult<CountBean>> subscriber, ab body) {
        toSubscribe(movieService.getCountBean(body), subscriber);
    }

    public static HttpMethods getInstance() {
        // Each call constructs a new HttpMethods with its own client, Retrofit and service rather
        // than returning a shared one, so it picks up the value of UrlManager.URl current at that
        // moment.
        return new HttpMethods();
    }

    /**
     * Returns the shared holder instance, so every caller gets the same client.
     */
    public static HttpMethods getInstanceLiveness() {
        return SingletonHolder.INSTANCE_LIVENESS;
    }


    /**
     * 封装线程管理和订阅的过程
     */
    private <T> void toSubscribe(l<T> o, s<T> s) {
        // observeOn comes last so that only the subscriber's callbacks run on the Android main
        // thread. The request itself and its disposal run on the scheduler passed to subscribeOn
        // and unsubscribeOn. Subscription starts as soon as this method is called.
        o.subscribeOn(io.reactivex.h.a_2.b())
                .unsubscribeOn(io.reactivex.h.a_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    private <T> void toSubscribe(l<T> o, s<T> s, boolean shouldRetry) {
        if (shouldRetry) {
            // Each retry resubscribes to the Retrofit observable, so the request is sent again
            // through the interceptor and its header values are recomputed on every attempt.
            o.subscribeOn(io.reactivex.h.a_2.b())
                    .retryWhen(new RetryWithDelay(3, 2000))
                    .unsubscribeOn(io.reactivex.h.a_2.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s);
        }

    }

    public void userLogin(s<RetrofitResult<DataBean>> subscriber, ab body) {
        toSubscribe(movieService.userLogin(body), subscriber);
    }

    public void userLogout(s<RetrofitResult> subscriber, ab body) {
        toSubscribe(movieService.userLogout(body), subscriber);
    }

    public void otherlogin(s<RetrofitResult<DataBean>> subscriber, ab body) {
        toSubscribe(movieService.otherlogin(body), subscriber);
    }

    public void upDateNickName(s<RetrofitResult<String>> subscriber, ab body) {
        toSubscribe(movieService.updateNick(body), subscriber);
    }

    public void upDateIntroduction(s<RetrofitResult<String>> subscriber, ab body) {
        toSubscribe(movieService.upDateIntroduction(body), subscriber);
    }


    public void sendVerification(s<RetrofitResult<CodeBean>> subscriber, ab body) {
        toSubscribe(movieService.sendVerification(body), subscriber);
    }

    public void getClobal(s<RetrofitResult<GlobalBean>> subscriber) {
        toSubscribe(movieService.getGlobal(), subscriber);
    }
    //开屏页

    public void getStartUpPage(s<RetrofitResult<StartUpPageBean>> subscriber, ab body) {
        toSubscribe(movieService.getStartUpPage(body), subscriber);
    }

    public void getStartUpPageNote(s<RetrofitResult<StartUpPageBean>> subscriber, ab body) {
        toSubscribe(movieService.getStartUpPageNote(body), subscriber);
    }

    //获取广告

    public void getAd(s<RetrofitResult<List<AdBean>>> subscriber, ab body) {
        toSubscribe(movieService.getAd(body), subscriber);
    }

    public void appRecord(s<RetrofitResult> subscriber, ab body) {
        toSubscribe(movieService.appRecord(body), subscriber);
    }

    /**
     * 关注推荐
     */
    public void getAttention(s<RetrofitResult<List<AttentionBean>>> subscriber, ab body) {
        toSubscribe(movieService.getAttention(body), subscriber);
    }

    /**
     * 感兴趣页面接口
     */
    public void getInterest(s<RetrofitResult<InterestBean>> subscriber, ab body) {
        toSubscribe(movieService.getInterest(body), subscriber);
    }

    //标签详情

    public void getSignDetail(s<RetrofitResult<InterestBean>> subscriber, ab body) {
        toSubscribe(movieService.getSignDetails(body), subscriber);
    }

    //评论详情
    public void getcommentListBean(s<RetrofitResult<ComParentBean>> subscriber, ab body) {
        toSubscribe(movieService.getcommentListBean(body), subscriber);

    }


    //删除评论
    public void getUserDel(s<RetrofitResult<Object>> subscriber, ab body) {

        toSubscribe(movieService.getUserDel(body), subscriber);

    }

    //发布评论
    public void getuserCommentCreate(s<RetrofitResult<Object>> subscriber, ab body) {
        toSubscribe(movieService.getuserCommentCreate(body), subscriber);
    }

    //获取首页推荐标签接口

    public void getRecommendSign(s<RetrofitResult<RecommendSignBean>> subscriber, ab body) {
        toSubscribe(movieService.getRecommendSign(body), subscriber);
    }

    /**
     * 批量上传文件
     */
    public void updateLoadFiles(s<RetrofitResult<String>> subscriber, List<w.b_2> list) {

        toSubscribe(movieService.updateLoadFiles(list), subscriber);
    }

    public void upDateAvatar(s<RetrofitResult<String>> subscriber, w.b_2 body) {
        toSubscribe(movieService.updateAvatar(body), subscriber);
    }
//我的笔记
    public void getPosts(s<RetrofitResult<MineUserNoteBean>> subscriber, ab body) {
        toSubscribe(movieService.getPosts(body), subscriber);
    }
    //他人笔记

    public void getOhterPosts(s<RetrofitResult<MineUserNoteBean>> subscriber, ab body) {
        toSubscribe(movieService.getOhterPosts(body), subscriber);
    }

    public void getminedata(s<RetrofitResult<MineDataBean>> subscriber, ab body) {
        toSubscribe(movieService.getminedata(body), subscriber);

    }

    public void getuserinfo(s<RetrofitResult<MineUserInfoBean>> subscriber, ab body) {
        toSubscribe(movieService.getuserinfo(body), subscriber);
    }

    public void getCollection(s<RetrofitResult<MineUserNoteBean>> subscriber, ab body) {
        toSubscribe(movieService.getCollection(body), subscriber);

    }

    public void getDianzan(s<RetrofitResult<MineUserNoteBean>> subscriber, ab body) {
        toSubscribe(movieService.getDianzan(body), subscriber);
    }

    //点赞

    public void setdianzan(s<RetrofitResult> subscriber, ab body) {
        toSubscribe(movieService.setdianzan(body), subscriber);
    }

    //取消点赞

    public void canceldianzan(s<RetrofitResult> subscriber, ab body) {
        toSubscribe(movieService.canceldianzan(body), subscriber);
    }
//删除

    public void del(s<RetrofitResult> subscriber, ab body) {
        toSubscribe(movieService.del(body), subscriber);
    }

    //收藏
    public void setcollection(s<RetrofitResult> subscriber, ab body) {
        toSubscribe(movieService.setcollection(body), subscriber);
    }

    public void cannelcollection(s<RetrofitResult> subscriber, ab body) {
        toSubscribe(movieService.canceclcollection(body), subscriber);
    }
//消息列表里的点赞收藏都使用这个接口

    public void getmessagezancollectiondata(s<RetrofitResult<MessageZanAndCollectionBean>> subscriber, ab body) {
        toSubscribe(movieService.getmessagezancollectiondata(body), subscriber);
    }

    public void cancelfolow(s<RetrofitResult> subscriber, ab body) {
        toSubscribe(movieService.cancelfollow(body), subscriber);
    }

    //获取标签
    public void getmylabel(s<RetrofitResult<MyLabelBean>> subscriber, ab body) {
        toSubscribe(movieService.getmylabel(body), subscriber);
    }

    //获取我的关注
    public void getmyfollow(s<RetrofitResult<MyfollowBean>> subscriber, ab body) {
        toSubscribe(movieService.getmyfollow(body), subscriber);
    }

    //获取第三方绑定
    public void getThirdPartyBinding(s<RetrofitResult<AccountNumberBean>> subscriber, ab body) {
        toSubscribe(movieService.getThirdPartyBinding(body), subscriber);
    }

    //绑定
    public void binding(s<RetrofitResult<BindingBean>> subscriber, ab body) {
        toSubscribe(movieService.binding(body), subscriber);
    }

    //解绑
    public void Untying(s<RetrofitResult> subscriber, ab body) {
        toSubscribe(movieService.Untying(body), subscriber);
    }

    public void getbindingcode(s<RetrofitResult> subscriber, ab body) {
        toSubscribe(movieService.getbindingcode(body), subscriber);
    }

    //我的粉丝

    public void getmyfans(s<RetrofitResult<MyFansBean>> subscriber, ab body) {
        toSubscribe(movieService.getmyfans(body), subscriber);
    }
    //最新添加粉丝

    public void getmynewaddfans(s<RetrofitResult<MyFansBean>> subscriber, ab body) {
        toSubscribe(movieService.getmynewaddfans(body), subscriber);
    }

    //订单详情

    public void getOrderDetail(s<RetrofitResult<OrderDetailsBean>> subscriber, ab body) {
        toSubscribe(movieService.getOrderDetail(body), subscriber);
    }

    //取消订单
    public void getCancelOrder(s<RetrofitResult<OrderDetailsBean>> subscriber, ab body) {

        toSubscribe(movieService.cancelOrder(body), subscriber);

    }

    //标签详情
    public void getSignDetailData(s<RetrofitResult<SignDetailBean>> subscriber, ab body) {

        toSubscribe(movieService.getSignDetalsData(body), subscriber);
    }

    //    获取购物数据
    public void getshoppingdata(s<RetrofitResult<List<ShoppingBean>>> subscriber, ab body) {
        toSubscribe(movieService.getshoppingdata(body), subscriber);
    }

    public void getrecommenddata(s<RetrofitResult<List<ShoppingBean>>> subscriber, ab body) {
        toSubscribe(movieService.getrecommenddata(body), subscriber);
    }

    public void getshoppinghotwords(s<RetrofitResult<List<HotWordsBean>>> subscriber, ab body) {
        toSubscribe(movieService.getshoppinghotwords(body), subscriber);
    }

}
