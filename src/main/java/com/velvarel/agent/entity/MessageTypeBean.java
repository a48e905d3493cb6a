/*
 * One message entry: dependent user details, last content, a long update time and an unread count.
 */
package com.velvarel.agent.entity;

public class MessageTypeBean extends BaseBean {

    public int id;
    public int type;
    public String dependentUserHeadImageUrl;
    public int dependentUserId;
    public String dependentUserNickName;
    public String lastContent;
    public long updateTime;
    public int unreadNumber;
}
