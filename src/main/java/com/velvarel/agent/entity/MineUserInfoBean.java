/*
 * Profile data for one user: nickname, avatar, mcNumber and introduction, plus consumerUserType
 * and a merchant address. All fields are private, with getters and setters that store values
 * unchanged. Strings stay null if never set.
 */
package com.velvarel.agent.entity;

/**
 * 首页我的信息展示
 */
public class MineUserInfoBean extends BaseBean {

    private String nickName;
    private String avatar;
    private String mcNumber;//用户号
    private String introduction;//自我介绍

    /**
     * Held as an int, as in DataBean and IphoneInfoBean, and so 0 until set.
     */
    private int consumerUserType;
    private String merchantAddress;


    public void setConsumerUserType(int consumerUserType) {
        this.consumerUserType = consumerUserType;
    }

    public int getConsumerUserType() {
        return consumerUserType;
    }


    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMcNumber() {
        return mcNumber;
    }

    public void setMcNumber(String mcNumber) {
        this.mcNumber = mcNumber;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
