/*
 * Holds one ad or banner entry: the image to show and an optional link target.
 */
package com.velvarel.agent.entity;

/**
 * 广告/轮播图。skipUrl is opened in a web page when it is not empty.
 */
public class AdBean extends BaseBean {

    private String imageUrl;
    private String skipUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }
}
