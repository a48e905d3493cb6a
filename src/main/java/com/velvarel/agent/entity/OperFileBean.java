/*
 * Path and crop path for a file; postion is -1 until assigned.
 */
package com.velvarel.agent.entity;

public class OperFileBean extends BaseBean {

    public String mPath;
    public String mCropPath;
    public int postion = -1;
}
