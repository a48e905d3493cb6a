// Stand-in for SmartRefreshLayout 1.x (no registry serves it): the text footer shown under the content
// while it is pulled up. The texts are read each time the footer changes state, so the app may set them.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (18 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }
}
