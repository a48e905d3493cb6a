/*
 * Holds actionExtra as one String rather than an ActionExtraBean.
 */
package com.velvarel.agent.entity;

public class PushBean extends BaseBean {

    public String actionExtra;

}
