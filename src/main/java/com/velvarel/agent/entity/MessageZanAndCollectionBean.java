/*
 * Wraps the likes and collections received on the user's content. Each DataBean names the acting
 * user, the action and target kinds, the target note and the time.
 */
package com.velvarel.agent.entity;

import java.util.List;

/**
 * 收到的赞和收藏
 */
public class MessageZanAndCollectionBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type "115" is a like and "114" a collection; bizType "111" is a note and "112" a comment.
     * bizImage is JSON text {image}. noteExist is 0 once the note is gone.
     */
    public static class DataBean extends BaseBean {

        /**
         * Public and read directly, with no getter. It is an int, unlike the type codes, which are
         * text.
         */
        public int noteExist;
        private String userId;
        private String userNickName;
        private String userHeadPortrait;
        private String type;
        private String bizType;
        /**
         * A long here, while the note beans keep noteCode as a String, so it must be converted
         * before it is passed where text is expected.
         */
        private long noteCode;
        private String bizImage;
        private long createTime;

        public String getUserId() {
            return userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserHeadPortrait() {
            return userHeadPortrait;
        }

        public String getType() {
            return type;
        }

        public String getBizType() {
            return bizType;
        }

        public long getNoteCode() {
            return noteCode;
        }

        public String getBizImage() {
            return bizImage;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
