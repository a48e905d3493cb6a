/*
 * Private String fields with plain getters and setters: telephone, qq, an audit state, a
 * service-time message, a bank list URL and an index image. Every value, the audit state included,
 * is kept as text, so any comparison or parsing is left to callers. Setters store whatever they
 * receive, null included.
 */
package com.velvarel.agent.entity;

public class GlobalBean extends BaseBean {
    private String telephone;

    private String qq;
    private String auditState;
    private String serviceTimeMsg;
    private String bankListUrl;
    private String indexImg;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getServiceTimeMsg() {
        return serviceTimeMsg;
    }

    public void setServiceTimeMsg(String serviceTimeMsg) {
        this.serviceTimeMsg = serviceTimeMsg;
    }

    public String getBankListUrl() {
        return bankListUrl;
    }

    public void setBankListUrl(String bankListUrl) {
        this.bankListUrl = bankListUrl;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }
}
