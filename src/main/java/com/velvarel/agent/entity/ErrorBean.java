/*
 * Empty BaseBean subclass with no fields of its own.
 */
package com.velvarel.agent.entity;

public class ErrorBean extends BaseBean {

}
