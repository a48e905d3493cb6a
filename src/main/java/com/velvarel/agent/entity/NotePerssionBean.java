/*
 * Send flag plus endTime as a long; extends no BaseBean.
 */
package com.velvarel.agent.entity;

public class NotePerssionBean {

    /**
     * 当天是否可发
     */
    public boolean sendAble;

    public long endTime;
}
