/*
 * Wraps a list of MessageTypeBean entries in one data field.
 */
package com.velvarel.agent.entity;

import java.util.List;

public class MessageDataBean extends BaseBean {

    public List<MessageTypeBean> data;
}
