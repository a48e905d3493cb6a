/*
 * Pairs a description with an int resource, both set by the constructor.
 */
package com.velvarel.agent.entity;

public class PostEditImageInfo {
    public String desc;
    public int resource;

    public PostEditImageInfo(String desc, int resource) {
        this.desc = desc;
        this.resource = resource;
    }
}
