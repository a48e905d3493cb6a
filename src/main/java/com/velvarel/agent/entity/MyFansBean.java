/*
 * Wraps a list of users who follow a given user. Each DataBean holds one fan: the two user ids,
 * profile fields, the two follow states and the follow time.
 */
package com.velvarel.agent.entity;

import java.util.List;

/**
 * 我的粉丝 / 新增粉丝
 */
public class MyFansBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * userId is the fan and followerId the followed user. idolStatus is "1" when I follow the fan
     * back and status "1" while the fan still follows me; fansNum is the fan's own fan count as
     * text.
     */
    public static class DataBean extends BaseBean {

        private String userId;
        private String followerId;
        private String headPortrait;
        private String nickName;
        private String status;
        /**
         * Can be changed so a follow-back can update the row in place. Test it with "1".equals, so
         * a null value reads as not following back.
         */
        private String idolStatus;
        /**
         * Held as text, so changing it through setFansNum needs a parse and a reformat, e.g. "12"
         * to "13".
         */
        private String fansNum;
        private long createTime;

        public String getUserId() {
            return userId;
        }

        public String getFollowerId() {
            return followerId;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getNickName() {
            return nickName;
        }

        public String getStatus() {
            return status;
        }

        public String getIdolStatus() {
            return idolStatus;
        }

        public void setIdolStatus(String idolStatus) {
            this.idolStatus = idolStatus;
        }

        public String getFansNum() {
            return fansNum;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
