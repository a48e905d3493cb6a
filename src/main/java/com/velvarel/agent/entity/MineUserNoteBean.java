/*
 * Wraps a list of note cards for a user's own or another user's notes, likes or collections. Each
 * DataBean carries display fields, a publication status, and like and collection state that can be
 * changed, so a screen can update one card after a user action without a reload.
 */
package com.velvarel.agent.entity;

import java.util.List;

/**
 * 我的/他人的笔记、点赞、收藏
 */
public class MineUserNoteBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status "1" draft, "2"/"4" in release, "3"/"5" failed, "6" published. isLiked and isFavorited
     * are "1" when set and null otherwise. indexImage is JSON text {image, w, h}.
     */
    public static class DataBean extends BaseBean {

        private String noteCode;
        private String maxRate;
        /**
         * A String code, so compare it with equals, never with ==.
         */
        private String status;
        private int tenantId;
        /**
         * Null means not set; it is not "0". "1".equals(isLiked) tests the flag without a separate
         * null check.
         */
        private String isLiked;
        /**
         * setLikeCount is separate from setIsLiked, so flipping the flag leaves the count alone: a
         * like needs null to "1" and also, e.g., 4 to 5.
         */
        private int likeCount;
        private String isFavorited;
        /**
         * Changed through setFavoriteCount by the same two-call rule as likes, alongside
         * setIsFavorited.
         */
        private int favoriteCount;
        /**
         * There is no setter, so the view count only changes when a new response arrives.
         */
        private int viewCount;
        private String indexImage;
        private String title;
        private String noteType;
        private String productPrice;
        private String headPortrait;
        private String nickName;

        public String getNoteCode() {
            return noteCode;
        }

        public String getMaxRate() {
            return maxRate;
        }

        public String getStatus() {
            return status;
        }

        public int getTenantId() {
            return tenantId;
        }

        public String getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(String isLiked) {
            this.isLiked = isLiked;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getIsFavorited() {
            return isFavorited;
        }

        public void setIsFavorited(String isFavorited) {
            this.isFavorited = isFavorited;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public int getViewCount() {
            return viewCount;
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

        public String getProductPrice() {
            return productPrice;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
