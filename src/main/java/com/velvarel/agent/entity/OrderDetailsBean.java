/*
 * Public fields for one order: ids, merchant and user details, status and type codes, title and
 * amount. Time fields are mixed, with appointmentTime a long while createTime and updateTime are
 * Strings, so each kind needs its own handling.
 */
package com.velvarel.agent.entity;

public class OrderDetailsBean extends BaseBean {

    public long id;
    public long appointmentTime;
    public String createTime;
    public double createUserId;
    public int isDeleted;
    public String merchantAddress;
    public String merchantHead;
    public int merchantId;
    public String merchantMobile;
    public String merchantNickName;
    public String noteImage;
    public String orderNumber;
    public int orderStatus;
    public int orderType;
    public String remark;
    public String serviceType;
    public int technicianName;
    public int tenantId;
    public String updateTime;
    public String updateUserId;
    public int userId;
    public String userMobile;
    public String userNickName;

    public String title;
    public double amount;
}
