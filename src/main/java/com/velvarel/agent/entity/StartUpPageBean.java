/*
 * Wraps the label groups used by the startup page and by label choice for notes. Each DataBean is
 * a named group holding its LabelsBean list. Each label carries a select flag that can be changed,
 * plus a parentid that the client fills in.
 */
package com.velvarel.agent.entity;

import java.util.List;

/**
 * 标签分组 (startUpPage and label/note): each group holds its labels.
 */
public class StartUpPageBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseBean {

        private int id;
        private String classificationName;
        private List<LabelsBean> labels;

        public int getId() {
            return id;
        }

        public String getClassificationName() {
            return classificationName;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        /**
         * Travels in a Bundle, so it is Serializable through BaseBean. parentid is set on the
         * client to the id of the group the label was picked from.
         */
        public static class LabelsBean extends BaseBean {

            /**
             * Public, with no accessor. It stays 0 until the client sets it, so a label taken
             * straight from the response names no group.
             */
            public int parentid;
            private int id;
            private String title;
            private String image;
            /**
             * False unless the JSON carries it. setSelect marks the label as picked, and the mark
             * travels with the object through the Bundle.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
