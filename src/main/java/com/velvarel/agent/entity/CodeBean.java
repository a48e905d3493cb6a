/*
 * Verify code plus an isRegister flag; it extends no BaseBean.
 */
package com.velvarel.agent.entity;

public class CodeBean {

    public String verifyCode;

    public boolean isRegister;
}
