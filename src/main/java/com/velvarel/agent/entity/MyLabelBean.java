/*
 * Wraps the list of labels a user follows, one DataBean per label with its id, title and
 * description.
 */
package com.velvarel.agent.entity;

import java.util.List;

/**
 * 我关注的标签
 */
public class MyLabelBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * labelId is a number as text.
     */
    public static class DataBean extends BaseBean {

        /**
         * Where a numeric id is needed, Integer.parseInt is required, and it throws
         * NumberFormatException on a null or non-digit value.
         */
        private String labelId;
        private String labelTitle;
        private String labelDescription;

        public String getLabelId() {
            return labelId;
        }

        public String getLabelTitle() {
            return labelTitle;
        }

        public String getLabelDescription() {
            return labelDescription;
        }
    }
}
