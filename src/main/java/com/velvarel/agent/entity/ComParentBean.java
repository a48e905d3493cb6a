/*
 * Holds a list of comment and reply records; each CommtentBean is a plain set of public fields
 * with no logic.
 */
package com.velvarel.agent.entity;

import java.util.List;

/**
 * 评论和回复列表: the rows are in data.
 */
public class ComParentBean extends BaseBean {

    public List<CommtentBean> data;

    /**
     * bizType 111 is a comment on my note, 112 a reply to a comment (then commentedUserId,
     * commentedUserNickName and parentContent are set). noteIndexImageUrl is JSON text {image}.
     */
    public static class CommtentBean extends BaseBean {

        public String commentCode;
        public String parentCommentCode;
        public String bizCode;
        public int bizType;
        public String content;
        public String nickName;
        public String headPortrait;
        public String userId;
        /**
         * A long number rather than text, unlike the id fields.
         */
        public long updateTime;
        public long noteUserId;
        public String noteIndexImageUrl;
        /**
         * noteExist and isDeleted are ints, so compare them with numbers, not with true or false.
         */
        public int noteExist;
        public int isDeleted;
        public String commentedUserId;
        public String commentedUserNickName;
        public String parentContent;
    }
}
