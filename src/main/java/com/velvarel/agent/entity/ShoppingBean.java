/*
 * Holds one note card as listed in the shop or in search results, with a like flag and a like
 * count that can be changed in place.
 */
package com.velvarel.agent.entity;

/**
 * 商城/搜索的笔记卡片. isLike is "1" when the current user liked it, else null; tenantId is text
 * here. indexImage is JSON text {image, w, h}.
 */
public class ShoppingBean extends BaseBean {

    private String noteCode;
    private String tenantId;
    /**
     * Named isLike, not isLiked as in the other note beans. Test it with "1".equals, since an
     * unset flag is null.
     */
    private String isLike;
    private int likeCount;
    private String indexImage;
    private String title;
    private String productPrice;

    public String getNoteCode() {
        return noteCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Does not follow setIsLike, so the caller must change both, e.g. null to "1" and 9 to 10.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public String getTitle() {
        return title;
    }

    public String getProductPrice() {
        return productPrice;
    }
}
