/*
 * A code-only subclass that keeps its parent's rounded corners and center crop unchanged.
 */
package com.velvarel.agent.view;

import android.content.Context;

/**
 * 轮播图的一页：圆角图片（BannerView 按需改缩放方式）
 */
public class FilletBannerImageCenterView extends FilletImageCenterView {

    public FilletBannerImageCenterView(Context context) {
        super(context);
    }
}
