/*
 * Holds the views of the crop and filter preview layout, each found once by id in root and kept in
 * a final field for callers.
 */
package com.velvarel.agent.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarel.agent.R;

/**
 * Binding of R.layout.activity_push_viewpager (裁剪/滤镜预览页).
 */
public class ActivityPushViewpagerBase extends ViewDataBinding {
    public final LinearLayout lin;
    public final ViewPager viewPager;
    public final TextView tvCount;
    public final TextView tvNext;
    public final TextView tvCro;
    public final TextView tvFilter;

    public ActivityPushViewpagerBase(View root) {
        super(root);
        // A missing id gives a null field rather than an error.
        lin = root.findViewById(R.id.lin);
        viewPager = root.findViewById(R.id.view_pager);
        tvCount = root.findViewById(R.id.tv_count);
        tvNext = root.findViewById(R.id.tv_next);
        tvCro = root.findViewById(R.id.tv_cro);
        tvFilter = root.findViewById(R.id.tv_filter);
    }
}
