/*
 * One note card, held in memory for the feed and stored as a row through AttentionBeanDao; the
 * table columns follow the order of these fields.
 */
package com.velvarel.agent.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 推荐流的笔记卡片; also kept in the local database through AttentionBeanDao (SqlMcShopDao).
 * indexImage is JSON text {image, w, h}; select is true when the current user liked the note.
 */
@Entity
public class AttentionBean {

    /**
     * null until the row is inserted; a null id lets the database assign one, and the DAO then
     * copies the new row id in here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String noteCode;
    private String nickName;
    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    private String indexImage;
    private String title;
    private String headPortrait;
    /**
     * A string, not a number, both here and in the table.
     */
    private String maxRate;
    /**
     * Primitive fields map to NOT NULL columns and default to 0 when never set.
     */
    private int tenantId;
    private int likeCount;
    /**
     * Stored as 1 or 0 in an integer column.
     */
    private boolean select;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoteCode() {
        return noteCode;
    }

    public void setNoteCode(String noteCode) {
        this.noteCode = noteCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public void setIndexImage(String indexImage) {
        this.indexImage = indexImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(String maxRate) {
        this.maxRate = maxRate;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
