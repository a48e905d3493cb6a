/*
 * Public identity fields; consumerUserType is an int, usertype a String.
 */
package com.velvarel.agent.entity;

public class IphoneInfoBean extends BaseBean {

    public String uid;
    public String mobile;
    public String token;
    public String deviceid;
    public int consumerUserType;
    public String usertype;

}
