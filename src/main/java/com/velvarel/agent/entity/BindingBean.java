/*
 * Plain data holder with a binding side and a login side, each holding a head portrait and a
 * nickname, plus a binding count stored as a String. Every field is private with a matching getter
 * and setter that do no checks, so any value, null included, is stored and returned exactly as
 * given.
 */
package com.velvarel.agent.entity;

public class BindingBean extends BaseBean {

    private String bindingCount;
    private String bindingHeadPortrait;
    private String bindingNickName;
    private String loginHeadPortrait;
    private String loginNickName;

    public String getBindingCount() {
        return bindingCount;
    }

    public void setBindingCount(String bindingCount) {
        this.bindingCount = bindingCount;
    }

    public String getBindingHeadPortrait() {
        return bindingHeadPortrait;
    }

    public void setBindingHeadPortrait(String bindingHeadPortrait) {
        this.bindingHeadPortrait = bindingHeadPortrait;
    }

    public String getBindingNickName() {
        return bindingNickName;
    }

    public void setBindingNickName(String bindingNickName) {
        this.bindingNickName = bindingNickName;
    }

    public String getLoginHeadPortrait() {
        return loginHeadPortrait;
    }

    public void setLoginHeadPortrait(String loginHeadPortrait) {
        this.loginHeadPortrait = loginHeadPortrait;
    }

    public String getLoginNickName() {
        return loginNickName;
    }

    public void setLoginNickName(String loginNickName) {
        this.loginNickName = loginNickName;
    }
}
