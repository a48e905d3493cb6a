/*
 * Declares the Retrofit contract for the app's backend. Every method is a POST whose path is one
 * of the UrlManager constants, and Retrofit generates the implementation at runtime. Most methods
 * take a prebuilt RequestBody, the kind MyFansPresenter builds from a JSON string. Two upload
 * methods send multipart parts instead. Each call returns an RxJava Observable of a RetrofitResult
 * wrapper, so nothing goes over the network until that Observable is subscribed. Methods declared
 * with the raw RetrofitResult type carry no typed payload and only report success or failure.
 */
package com.velvarel.agent.nethttp;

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

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MovieService {

    /**
     * Returns a DataBean payload inside the wrapper; otherlogin below parses into the same type,
     * so both login routes hand callers the same structure.
     */
    @POST(UrlManager.USER_LOGIN)
    Observable<RetrofitResult<DataBean>> userLogin(@Body RequestBody login);

    /**
     * Uses the raw RetrofitResult type, so no payload bean is parsed and callers can rely only on
     * the success flag and message.
     */
    @POST(UrlManager.USER_LOGOUT)
    Observable<RetrofitResult> userLogout(@Body RequestBody login);

    @POST(UrlManager.SEND_VERIFICATION)
    Observable<RetrofitResult<CodeBean>> sendVerification(@Body RequestBody users);

    /**
     * The only method without a parameter; Retrofit still issues a POST, sending an empty request
     * body.
     */
    @POST(UrlManager.GLOBAL)
    Observable<RetrofitResult<GlobalBean>> getGlobal();

    /**
     * The payload is a JSON array, parsed into a list of AdBean rather than a single object.
     */
    @POST(UrlManager.ADSTART)
    Observable<RetrofitResult<List<AdBean>>> getAd(@Body RequestBody login);

    /**
     * getSignDetails and getInterest post to different paths but both parse into InterestBean, so
     * the two responses must share that shape.
     */
    @POST(UrlManager.LABELSIGN)
    Observable<RetrofitResult<InterestBean>> getSignDetails(@Body RequestBody login);

    @POST(UrlManager.FOLLOWNOTE)
    Observable<RetrofitResult<InterestBean>> getInterest(@Body RequestBody login);

    @POST(UrlManager.COLLECTION)
    Observable<RetrofitResult<MineUserNoteBean>> getCollection(@Body RequestBody login);

    @POST(UrlManager.OTHERLOGIN)
    Observable<RetrofitResult<DataBean>> otherlogin(@Body RequestBody login);

    @POST(UrlManager.BINDING)
    Observable<RetrofitResult<BindingBean>> binding(@Body RequestBody login);

    @POST(UrlManager.BINDINGSTATUS)
    Observable<RetrofitResult<AccountNumberBean>> getThirdPartyBinding(@Body RequestBody login);

    @POST(UrlManager.USERINFO)
    Observable<RetrofitResult<MineUserInfoBean>> getuserinfo(@Body RequestBody login);

    @POST(UrlManager.POSTS)
    Observable<RetrofitResult<MineUserNoteBean>> getPosts(@Body RequestBody login);

    /**
     * Shares MineUserNoteBean with getPosts, getCollection and getDianzan, so a single note-list
     * model is parsed from four different paths.
     */
    @POST(UrlManager.OTHERPOSTS)
    Observable<RetrofitResult<MineUserNoteBean>> getOhterPosts(@Body RequestBody login);

    @POST(UrlManager.MINEDATA)
    Observable<RetrofitResult<MineDataBean>> getminedata(@Body RequestBody login);

    @POST(UrlManager.LABEL)
    Observable<RetrofitResult<MyLabelBean>> getmylabel(@Body RequestBody login);

    @POST(UrlManager.MYFOLLOW)
    Observable<RetrofitResult<MyfollowBean>> getmyfollow(@Body RequestBody login);

    @POST(UrlManager.MY_SYSNOTIFY_PAGING)
    Observable<RetrofitResult<MyMsgDataBean>> getMysysnotify(@Body RequestBody login);

    @POST(UrlManager.SYSNOTIFY_PAGING)
    Observable<RetrofitResult<MessageDataBean>> getSysnotify(@Body RequestBody login);

    /**
     * getmyfans and getmynewaddfans return the same MyFansBean and differ only in path, so a
     * caller can switch between them without changing its parsing.
     */
    @POST(UrlManager.FANS)
    Observable<RetrofitResult<MyFansBean>> getmyfans(@Body RequestBody login);

    @POST(UrlManager.NEWADDFANS)
    Observable<RetrofitResult<MyFansBean>> getmynewaddfans(@Body RequestBody login);

    /**
     * Posts to the path held in CANCEL and adds nothing to the given body, so the body alone tells
     * the server what to do.
     */
    @POST(UrlManager.CANCEL)
    Observable<RetrofitResult> cancelfollow(@Body RequestBody login);

    @POST(UrlManager.CANCELCOLLECTION)
    Observable<RetrofitResult> cancelcollection(@Body RequestBody login);

    @POST(UrlManager.POSTCOLLECTION)
    Observable<RetrofitResult> setcollection(@Body RequestBody login);

    @POST(UrlManager.CANCELPOSTDIANZAN)
    Observable<RetrofitResult> canceldianzan(@Body RequestBody login);

    @POST(UrlManager.POSTDIANZAN)
    Observable<RetrofitResult> setdianzan(@Body RequestBody login);

    @POST(UrlManager.DEL)
    Observable<RetrofitResult> del(@Body RequestBody login);

    @POST(UrlManager.COMMENTS_ANDRESP)
    Observable<RetrofitResult<ComParentBean>> getcommentListBean(@Body RequestBody login);

    @POST(UrlManager.MESSAGEZANCOLLECTION)
    Observable<RetrofitResult<MessageZanAndCollectionBean>> getmessagezancollectiondata(@Body RequestBody login);

    @POST(UrlManager.DIANZAN)
    Observable<RetrofitResult<MineUserNoteBean>> getDianzan(@Body RequestBody login);

    /**
     * RECOMMEND and RECOMEND are separate constants with different paths; this one parses into
     * AttentionBean items, getrecommenddata into ShoppingBean items.
     */
    @POST(UrlManager.RECOMMEND)
    Observable<RetrofitResult<List<AttentionBean>>> getAttention(@Body RequestBody login);

    @POST(UrlManager.RECOMEND)
    Observable<RetrofitResult<List<ShoppingBean>>> getrecommenddata(@Body RequestBody login);

    @POST(UrlManager.SHOPPINGDATA)
    Observable<RetrofitResult<List<ShoppingBean>>> getshoppingdata(@Body RequestBody login);

    /**
     * Object as the payload type leaves the data untyped, so callers can only depend on the
     * wrapper's status.
     */
    @POST(UrlManager.USERCOMMENT_CREATE)
    Observable<RetrofitResult<Object>> getuserCommentCreate(@Body RequestBody login);

    @Multipart
    @POST(UrlManager.USERNOTE_CREATE)
    Observable<RetrofitResult<String>> updateLoadFiles(@Part List<MultipartBody.Part> file);

    @POST(UrlManager.UPDATEINTRODUCTION)
    Observable<RetrofitResult<String>> upDateIntroduction(@Body RequestBody login);

    @POST(UrlManager.UPDATENICKNAME)
    Observable<RetrofitResult<String>> updateNick(@Body RequestBody login);

    /**
     * Same multipart rule as updateLoadFiles but with exactly one part, so that part's own name is
     * what the server receives.
     */
    @Multipart
    @POST(UrlManager.UPDATEAVATAR)
    Observable<RetrofitResult<String>> updateAvatar(@Part MultipartBody.Part login);

    @POST(UrlManager.USERCOMMENT_DEL)
    Observable<RetrofitResult<Object>> getUserDel(@Body RequestBody login);

    @POST(UrlManager.USERNOTE_SENDABLE)
    Observable<RetrofitResult<NotePerssionBean>> sendable(@Body RequestBody login);

    @POST(UrlManager.USERMESSAGE_INFO)
    Observable<RetrofitResult<CountBean>> getCountBean(@Body RequestBody login);

    @POST(UrlManager.UNTYING)
    Observable<RetrofitResult> Untying(@Body RequestBody login);

    //获取推荐标签
    @POST(UrlManager.HOMEPAGE)
    Observable<RetrofitResult<RecommendSignBean>> getRecommendSign(@Body RequestBody login);

    //标签详情
    @POST(UrlManager.SIGN_DETAIL)
    Observable<RetrofitResult<SignDetailBean>> getSignDetalsData(@Body RequestBody login);

    //获取热门关键字
    @POST(UrlManager.HOTWORDS)
    Observable<RetrofitResult<List<HotWordsBean>>> getshoppinghotwords(@Body RequestBody login);

    //启动页开屏信息
    @POST(UrlManager.STARTUPPAGE)
    Observable<RetrofitResult<StartUpPageBean>> getStartUpPage(@Body RequestBody login);

    //启动页横版帖子
    @POST(UrlManager.STARTUPPAGE_NOTE)
    Observable<RetrofitResult<StartUpPageBean>> getStartUpPageNote(@Body RequestBody login);

    /**
     * Untyped payload like getuserCommentCreate; getuserReportNoteAdd further down posts to a
     * different report path with the same signature.
     */
    @POST(UrlManager.USERREPORT_ADD)
    Observable<RetrofitResult<Object>> getuserReportAdd(@Body RequestBody login);

    //获取验证码
    @POST(UrlManager.BINDINGCODE)
    Observable<RetrofitResult> getbindingcode(@Body RequestBody login);

    /**
     * The raw result type means callers learn only whether the call succeeded.
     */
    @POST(UrlManager.APPRECORD)
    Observable<RetrofitResult> appRecord(@Body RequestBody login);

    //获取订单详情
    @POST(UrlManager.GET_ORDER_DETAIL)
    Observable<RetrofitResult<OrderDetailsBean>> getOrderDetail(@Body RequestBody login);

    //取消预约
    @POST(UrlManager.GET_ORDER_CANCEL)
    Observable<RetrofitResult<OrderDetailsBean>> cancelOrder(@Body RequestBody login);

    //举报
    @POST(UrlManager.REPORT_NOTE)
    Observable<RetrofitResult<Object>> getuserReportNoteAdd(@Body RequestBody login);
}
