/*
 * Holds the endpoint strings of the backend: a base address, relative paths that MovieService uses
 * in its @POST annotations, and a few full page addresses. The relative paths are final so they
 * can serve as annotation values; only the base address is a plain mutable static. The comments
 * group the paths by feature area: login, recommendation, personal center, other users, messages,
 * social actions and publishing.
 */
package com.velvarel.agent.nethttp;

public class UrlManager {
    /**
     * Not final, so any code may reassign it at runtime; for the same reason it is not a constant
     * expression and could not appear in an annotation the way the paths below do.
     */
    public static String URl = "http://api.example/";

    //登陆
    public static final String USER_LOGIN = "user/login";
    //注销
    public static final String USER_LOGOUT = "user/logout";
    //第三方登录
    public static final String OTHERLOGIN = "/user/thirdPartyLogin";

    //全局属性
    public static final String GLOBAL = "global";
    //获取验证码
    public static final String BINDINGCODE = "/mustLogin/thirdparty/sendSMS";
    /**
     * Path behind MovieService.sendVerification, whose response parses into a CodeBean.
     */
    public static final String SEND_VERIFICATION = "sendVerification";
    //绑定
    public static final String BINDING = "mustLogin/thirdparty/binding";
    //解绑
    public static final String UNTYING = "mustLogin/thirdparty/releaseBinding";
    //标签详情
    public static final String SIGN_DETAIL = "social/recommend/label/detail";
    //verify
    public static final String VALIDATECODE = "mustLogin/repay/validateCodeByYB";

    /**
     * Path behind MovieService.appRecord, whose raw result is read only for success.
     */
    public static final String APPRECORD = "thirdapi/drainage/appRecord";

    //APP推荐页
    public static final String HOMEPAGE = "social/recommend/label/homePage";
    //用户条件检索
    public static final String RECOMEND = "/social/userNote/es/recommendByLike";
    //动态搜索列表
    public static final String SHOPPINGDATA = "/social/userNote/es/list";
    //获取热门关键字
    public static final String HOTWORDS = "/social/hotWord/list";
    //启动页开屏信息
    public static final String STARTUPPAGE = "social/recommend/label/startUpPage";
    //启动页横版帖子
    public static final String STARTUPPAGE_NOTE = "social/recommend/label/note";
    //轮播
    public static final String ADSTART = "banner/findByType";
    //绑定状态
    public static final String BINDINGSTATUS = "mustLogin/thirdparty/queryBinding";

    /**
     * 推荐
     */

    //推荐
    public static final String RECOMMEND = "social/userNote/es/recommend";
    //精选
    public static final String FOLLOWNOTE = "social/mustLogin/userNote/followNote";
    //标签
    public static final String LABELSIGN = "social/userNote/label";

    /**
     * 个人中心模块
     */

    //用户信息
    public static final String USERINFO = "user/userInfo";
    //我的帖子
    public static final String POSTS = "social/mustLogin/userNote/paging";
    //我的关注
    public static final String MYFOLLOW = "social/mustLogin/userFollow/idolPaging";
    //我的收藏
    public static final String COLLECTION = "social/userNote/favorite";
    //我的点赞
    public static final String DIANZAN = "social/userNote/like";

    /**
     * 他人首页
     */

    //他人帖子
    public static final String OTHERPOSTS = "social/userNote/list";

    /**
     * 个人信息
     */

    //收到的赞和收藏
    public static final String MESSAGEZANCOLLECTION = "social/mustLogin/userFavoriteLike/myFavoritedAndLiked/paging";
    //评论列表
    public static final String COMMENTS_ANDRESP = "social/mustLogin/userComment/commentsAndResp";
    //订单详情
    public static final String GET_ORDER_DETAIL = "social/mustLogin/bookingOrder/getOrderDetail";
    //预约取消
    public static final String GET_ORDER_CANCEL = "social/mustLogin/bookingOrder/cancel";
    //交易通知-系统消息我的消息
    public static final String MY_SYSNOTIFY_PAGING = "message/mustLogin/sysNotify/paging";
    //交易通知-系统消息
    public static final String SYSNOTIFY_PAGING = "social/mustLogin/talkMessage/sysNotify/paging";
    //我的粉丝
    public static final String FANS = "social/mustLogin/userFollow/fansPaging";
    /**
     * Used by getmynewaddfans and parsed into the same MyFansBean as FANS, so only the server's
     * handling of this path differs.
     */
    public static final String NEWADDFANS = "social/mustLogin/userFollow/fansPagingAndUpdateStatus";
    //删除帖子
    public static final String DEL = "social/mustLogin/userNote/del";

    /**
     * 社交模块
     */

    //动态详情网页
    public static final String DETAILS_URL = "http://h5.example/dist/detailsPosts/index.html#/?noteCode=";
    //首页个人信息
    public static final String MINEDATA = "social/userHomepage/follower";
    //我关注的标签
    public static final String LABEL = "social/mustLogin/attention/label/myAttention/paging";
    //关注
    public static final String CANCEL = "social/mustLogin/userFollow/follow";
    //取消收藏
    public static final String CANCELCOLLECTION = "social/mustLogin/userFavorite/cancel";
    //收藏
    public static final String POSTCOLLECTION = "social/mustLogin/userFavorite/create";
    //点赞
    public static final String POSTDIANZAN = "social/mustLogin/userLike/create";
    //取消点赞
    public static final String CANCELPOSTDIANZAN = "social/mustLogin/userLike/cancel";
    //评论
    public static final String USERCOMMENT_CREATE = "social/mustLogin/userComment/create";
    /**
     * Path behind MovieService.getUserDel; like USERCOMMENT_CREATE it yields an untyped Object
     * payload.
     */
    public static final String USERCOMMENT_DEL = "social/mustLogin/userComment/del";

    //发布模块 上传图片
    public static final String USERNOTE_CREATE = "social/mustLogin/userNote/create";
    /**
     * Path behind MovieService.sendable, whose answer parses into NotePerssionBean.
     */
    public static final String USERNOTE_SENDABLE = "social/mustLogin/userNote/sendAble";
    /**
     * This path and UPDATENICKNAME receive JSON bodies from MovieService and return a String
     * payload.
     */
    public static final String UPDATEINTRODUCTION = "mustLogin/user/updateIntroduction";
    public static final String UPDATENICKNAME = "mustLogin/user/updateNickName";
    /**
     * Unlike the two text updates above, this path is called as a multipart request with a single
     * part by MovieService.updateAvatar.
     */
    public static final String UPDATEAVATAR = "mustLogin/user/updateAvatar";
    //动态已读数
    public static final String USERMESSAGE_INFO = "social/mustLogin/userMessage/getInfo";
    //举报
    public static final String USERREPORT_ADD = "social/mustLogin/userReport/add";
    /**
     * Distinct from USERREPORT_ADD; MovieService maps the two to getuserReportNoteAdd and
     * getuserReportAdd, both with untyped payloads.
     */
    public static final String REPORT_NOTE = "social/mustLogin/userReport/reportNote";
    //关于我们
    public static final String ABOUTMC = "http://h5.example/App/about.html";
    //用户协议
    public static final String USERAGREMENT = "http://h5.example/App/useragreement.html";
}
