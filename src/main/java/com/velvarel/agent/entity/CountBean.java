/*
 * Four public int counters, each 0 until assigned.
 */
package com.velvarel.agent.entity;

public class CountBean extends BaseBean {

    public int follower;

    public int favoriteLike;

    public int comment;

    public int totalNumber;
}
