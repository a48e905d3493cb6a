/*
 * Value object for one image entry: the image reference plus its two size values, kept exactly as
 * the JSON gave them.
 */
package com.velvarel.agent.entity;

/**
 * The JSON text {image, w, h} held in indexImage/noteImage. w and h are read as Strings and
 * parsed by the callers.
 */
public class ImageBean extends BaseBean {

    private String image;
    private String w;
    private String h;

    public String getImage() {
        return image;
    }

    public String getW() {
        return w;
    }

    public String getH() {
        return h;
    }
}
