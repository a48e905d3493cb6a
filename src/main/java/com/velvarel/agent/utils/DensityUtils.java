/*
 * Holds the report-reason labels and a dp-to-pixel conversion that uses the display density of the
 * given context.
 */
package com.velvarel.agent.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * 举报原因, indexed by the reason sent as reportType. Reason 0 needs a description with the
     * link to the original content.
     */
    public static final String[] reportTypes = {"侵犯原创", "色情低俗", "广告营销", "违法违规", "其他"};

    /**
     * dp to whole pixels, rounded.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
