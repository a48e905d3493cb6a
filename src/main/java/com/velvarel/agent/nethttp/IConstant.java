package com.velvarel.agent.nethttp;

/**
 * Marker implemented by BaseActivity; it declares no constants.
 */
public interface IConstant {
}
