/*
 * Holds one hot search term as read from a server response.
 */
package com.velvarel.agent.entity;

/**
 * 热门搜索词
 */
public class HotWordsBean extends BaseBean {

    private String hotSearchTerm;

    public String getHotSearchTerm() {
        return hotSearchTerm;
    }
}
