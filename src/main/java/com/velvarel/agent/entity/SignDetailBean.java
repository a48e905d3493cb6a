/*
 * Holds the detail of one label: its title, image reference and description text, as read from the
 * response.
 */
package com.velvarel.agent.entity;

/**
 * 标签详情
 */
public class SignDetailBean extends BaseBean {

    private String title;
    private String image;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
