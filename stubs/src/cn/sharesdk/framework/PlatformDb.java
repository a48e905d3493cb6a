// Stand-in for ShareSDK 3.x (sign-in and share service, not rebuilt): the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    /**
     * Memory only; ShareSDK keeps it across app restarts.
     */
    private String userId, userName, userIcon;

    void set(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
