// Stand-in for ShareSDK 3.x (sign-in and share service, not rebuilt): the platform's name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
