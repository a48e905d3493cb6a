/*
 * Wraps the labels recommended on the home page. Each DataBean pairs a numeric label id with its
 * title.
 */
package com.velvarel.agent.entity;

import java.util.List;

/**
 * 首页推荐标签
 */
public class RecommendSignBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseBean {

        /**
         * An int here, unlike the text labelId in MyLabelBean.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
