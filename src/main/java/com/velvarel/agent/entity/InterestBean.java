/*
 * Wraps the note cards shown for followed users or for one label. Each DataBean holds the card's
 * text, image JSON, author fields and like state. Only isLiked and likeCount have setters, so
 * those are the only fields a screen can change without reloading.
 */
package com.velvarel.agent.entity;

import java.util.List;

/**
 * 关注的人的笔记 / 标签下的笔记
 */
public class InterestBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * isLiked is 1 when the current user liked the note, else 0. noteType "1" is an article,
     * "2" a service with productPrice. indexImage is JSON text {image, w, h}.
     */
    public static class DataBean extends BaseBean {

        private String noteCode;
        private String maxRate;
        /**
         * An int here, while ShoppingBean keeps tenantId as text, so moving a value between the
         * two needs a conversion.
         */
        private int tenantId;
        /**
         * setIsLiked does not touch likeCount, so a like needs both setters, e.g. 0 to 1 and 7 to
         * 8. Because the flag is an int, it needs no null check.
         */
        private int isLiked;
        private int likeCount;
        private String indexImage;
        private String title;
        private String noteType;
        private String headPortrait;
        private String nickName;
        private String productPrice;

        public String getNoteCode() {
            return noteCode;
        }

        public String getMaxRate() {
            return maxRate;
        }

        public int getTenantId() {
            return tenantId;
        }

        public int getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getIndexImage() {
            return indexImage;
        }

        public String getTitle() {
            return title;
        }

        public String getNoteType() {
            return noteType;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProductPrice() {
            return productPrice;
        }
    }
}
