// Stand-in for ShareSDK 3.x (sign-in and share service, not rebuilt): app content carried by a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
}
