/*
 * A FrameLayout subtype that offers only the three-argument constructor and adds no layout or
 * drawing of its own.
 */
package com.velvarel.agent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout base of BannerView, which lays its pager and indicator out inside it.
 */
public class ZoomFrameLayout extends FrameLayout {

    public ZoomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
