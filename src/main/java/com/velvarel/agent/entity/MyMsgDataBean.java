/*
 * Wraps a list of messages. Each MyMsgBean carries its display fields plus a jumpAction, an
 * ActionExtraBean whose doAction opens that message's target.
 */
package com.velvarel.agent.entity;

import java.util.List;

/**
 * 消息列表
 */
public class MyMsgDataBean extends BaseBean {

    public List<MyMsgBean> data;

    public static class MyMsgBean extends BaseBean {

        public int id;
        public int tenantId;
        public int isDeleted;
        public String title;
        public String content;
        public String url;
        public String image;
        public int type;
        public int status;
        public long createTime;
        public int groupId;
        public String headPortrait;

        public ActionExtraBean jumpAction;

    }


}
