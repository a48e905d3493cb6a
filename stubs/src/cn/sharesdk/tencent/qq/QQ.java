// Stand-in for ShareSDK 3.x (sign-in and share service, not rebuilt): the platform's name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
