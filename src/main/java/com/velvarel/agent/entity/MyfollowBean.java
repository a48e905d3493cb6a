/*
 * Wraps the list of users someone follows. Each DataBean gives the follower and followed ids, the
 * followed user's profile fields and two counts.
 */
package com.velvarel.agent.entity;

import java.util.List;

/**
 * 我的关注
 */
public class MyfollowBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * followerId is the followed user. noteNum and fansNum are counts as text.
     */
    public static class DataBean extends BaseBean {

        private String userId;
        private String followerId;
        private String headPortrait;
        private String nickName;
        /**
         * With no setters, both counts change only when a new response arrives, and they must be
         * parsed before any arithmetic.
         */
        private String noteNum;
        private String fansNum;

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

        public String getNoteNum() {
            return noteNum;
        }

        public String getFansNum() {
            return fansNum;
        }
    }
}
