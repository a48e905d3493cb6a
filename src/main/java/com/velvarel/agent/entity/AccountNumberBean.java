/*
 * Read-only holder for a phone number and, for each of three third-party platforms, a nickname and
 * an open id.
 */
package com.velvarel.agent.entity;

/**
 * 第三方账号绑定状态。A platform counts as bound when its nickname is not empty.
 */
public class AccountNumberBean extends BaseBean {

    /**
     * How many of phone, WeChat, Weibo and QQ are bound; may be null.
     */
    private Integer number;
    private String mobile;
    private String wechatNickName;
    /**
     * Paired with wechatNickName; whether the account is bound is judged by the nickname, not by
     * this id.
     */
    private String wechatOpenId;
    private String weiboNickName;
    private String weiboOpenId;
    private String qqNickName;
    private String qqOpenId;

    /**
     * The value is boxed, so it can be null; unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer getNumber() {
        return number;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public String getWeiboNickName() {
        return weiboNickName;
    }

    public String getWeiboOpenId() {
        return weiboOpenId;
    }

    public String getQqNickName() {
        return qqNickName;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }
}
