/*
 * Turns an action code into navigation: doAction reads action and opens its target from whichever
 * activity AgentApp reports on top. The tab actions reuse the main activity. If it is not on top,
 * it is started with a tab index, and if it already exists its tab is switched too. Web and note
 * actions open pages from url or code. UserSession login state gates the message, mine and
 * personal targets.
 */
package com.velvarel.agent.entity;

import android.text.TextUtils;

import com.velvarel.agent.AgentApp;
import com.velvarel.agent.activity.BaseActivity;
import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.nethttp.UrlManager;

/**
 * 根据推送跳转
 */
public class ActionExtraBean extends BaseBean {

    /**
     * Codes 1 to 8 are handled; 0 makes doAction return at once, and any other value matches no
     * case and does nothing.
     */
    public static final int ACTION_DISCOVER = 1;
    public static final int ACTION_SHOP = 2;
    public static final int ACTION_MESSAGE = 3;
    public static final int ACTION_MINE = 4;
    public static final int ACTION_WEB = 5;
    public static final int ACTION_NOTE_DETAIL = 6;
    public static final int ACTION_SHOP_NOTE = 7;
    public static final int ACTION_PERSONAL = 8;
    public int action;
    /**
     * Address opened by ACTION_WEB and ACTION_PERSONAL; the tab and note actions ignore it.
     */
    public String url;
    /**
     * Appended to UrlManager.DETAILS_URL by the note actions and also passed on as its own
     * argument.
     */
    public String code;

    public void doAction() {
        MainActivity mainActivity = (MainActivity) AgentApp.findActivity(MainActivity.class.getSimpleName());
        BaseActivity currentActivity = (BaseActivity) AgentApp.getTopActivity();
        if (action == 0) {
            return;
        } else {
            switch (action) {
                case ACTION_DISCOVER:
                    // Launch only when main is not the top screen; when main already sits lower in
                    // the stack, switchTab below sets its tab as well.
                    if (mainActivity != currentActivity) {
                        ActivityLauncher.startMainActivityWithIndex(currentActivity, 0);
                    }
                    if (mainActivity != null) {
                        mainActivity.switchTab(0);
                    }
                    break;
                case ACTION_SHOP:
                    if (mainActivity != currentActivity) {
                        ActivityLauncher.startMainActivityWithIndex(currentActivity, 1);
                    }
                    if (mainActivity != null) {
                        mainActivity.switchTab(1);
                    }
                    break;
                case ACTION_MESSAGE:
                    if (mainActivity != currentActivity) {
                        // A logged-out user gets the main activity without an index, and the
                        // switchTab below is skipped, so tab 2 is never selected for them.
                        if (UserSession.isLoggedIn()) {
                            ActivityLauncher.startMainActivityWithIndex(currentActivity, 2);
                        } else {
                            ActivityLauncher.startMainActivity(currentActivity);
                        }
                    }
                    if (mainActivity != null && UserSession.isLoggedIn()) {
                        mainActivity.switchTab(2);
                    }
                    break;
                case ACTION_MINE:
                    if (mainActivity != currentActivity) {
                        if (UserSession.isLoggedIn()) {
                            ActivityLauncher.startMainActivityWithIndex(currentActivity, 3);
                        } else {
                            ActivityLauncher.startMainActivity(currentActivity);
                        }
                    }
                    if (mainActivity != null && UserSession.isLoggedIn()) {
                        mainActivity.switchTab(3);
                    }
                    break;
                case ACTION_WEB:
                    if (!TextUtils.isEmpty(url)) {
                        ActivityLauncher.startMyWebViewActivity(currentActivity, url);
                    }
                    break;
                case ACTION_NOTE_DETAIL:
                case ACTION_SHOP_NOTE:
                    // Both note actions open the same page, e.g. code "42" opens DETAILS_URL +
                    // "42" and also passes "42".
                    ActivityLauncher.startDetailsWebActivity(currentActivity, UrlManager.DETAILS_URL + code, code);
                    break;
                case ACTION_PERSONAL:
                    // Needs a session and a non-empty url; missing either falls back to the main
                    // activity.
                    if (UserSession.isLoggedIn() && !TextUtils.isEmpty(url)) {
                        ActivityLauncher.startDetailsWebActivity(currentActivity, url, code);
                    } else {
                        ActivityLauncher.startMainActivity(currentActivity);
                    }
                    break;

            }
        }
    }


    /**
     * Adds consumerUserType from the session once: "a?x=1" gets "&consumerUserType=" plus the
     * value, while "a" gets "?consumerUserType=" plus the value. A URL already holding the
     * parameter, or null, comes back unchanged.
     */
    private String getUrl(String url) {
        if (url != null) {
            if (url.contains("?")) {
                if (!(url.contains("consumerUserType=") || url.contains("/consumerUserType"))) {
                    url += "&consumerUserType=" + UserSession.getConsumerUserType();
                }
            } else {
                if (!url.contains("/consumerUserType")) {
                    url += "?consumerUserType=" + UserSession.getConsumerUserType();
                }
            }
        }
        return url;
    }
}
