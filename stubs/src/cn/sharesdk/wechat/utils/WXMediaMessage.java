// Stand-in for ShareSDK 3.x (sign-in and share service, not rebuilt): a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
