/*
 * Holds attention, fans, praise-and-attention and isFollow values, all as String with plain
 * getters and setters. It does not extend BaseBean, so unlike its siblings it is not Serializable.
 * Any numeric or yes/no meaning in these strings is left to callers to interpret.
 */
package com.velvarel.agent.entity;

/**
 * 首页我的信息展示
 */
public class MineDataBean {

    /**
     * 关注
     */
    private String attention;
    /**
     * 粉丝
     */
    private String fansNumber;
    /**
     * 获赞与收藏
     */
    private String praiseAndAttention;

    /**
     * 是否关注
     */
    private String isFollow;

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(String fansNumber) {
        this.fansNumber = fansNumber;
    }

    public String getPraiseAndAttention() {
        return praiseAndAttention;
    }

    public void setPraiseAndAttention(String praiseAndAttention) {
        this.praiseAndAttention = praiseAndAttention;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
