/*
 * Empty Serializable root, so its subclasses can be serialized.
 */
package com.velvarel.agent.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {

}
