/*
 * A label string with its int id, both public.
 */
package com.velvarel.agent.entity;

public class UpLodLableBean extends BaseBean {


    public String label;

    public int id;
}
