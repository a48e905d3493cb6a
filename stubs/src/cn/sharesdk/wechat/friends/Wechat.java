// Stand-in for ShareSDK 3.x (sign-in and share service, not rebuilt): the platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
