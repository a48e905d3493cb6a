/*
 * A plain SurfaceView subtype with the three standard view constructors, so it can be inflated
 * from XML or built in code.
 */
package com.velvarel.agent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 登录页背景视频的画面。loginOtherActivity plays its MediaPlayer into this view's holder and sizes
 * it through its layout params.
 */
public class LoginVideo extends SurfaceView {

    public LoginVideo(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one used when the view is inflated from a layout.
     */
    public LoginVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
