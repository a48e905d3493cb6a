/*
 * Holds a token, user id, mobile and an int consumerUserType, plus a list of attention labels
 * reached only through its getter and setter. The nested label class holds just a title and does
 * not extend BaseBean.
 */
package com.velvarel.agent.entity;

import java.util.List;

public class DataBean extends BaseBean {

    public String token;

    public int id;

    public String mobile;

    public int consumerUserType;

    private List<UserAttentionLabelsBean> userAttentionLabels;

    public List<UserAttentionLabelsBean> getUserAttentionLabels() {
        return userAttentionLabels;
    }

    public void setUserAttentionLabels(List<UserAttentionLabelsBean> userAttentionLabels) {
        this.userAttentionLabels = userAttentionLabels;
    }

    public static class UserAttentionLabelsBean {

        public String labelTitle;

        public String getLabelTitle() {
            return labelTitle;
        }

        public void setLabelTitle(String labelTitle) {
            this.labelTitle = labelTitle;
        }
    }
}
