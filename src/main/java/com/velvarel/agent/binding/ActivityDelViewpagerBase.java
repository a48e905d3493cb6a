/*
 * Gives typed access to the views of the image preview layout; the constructor looks each one up
 * once by id in root and keeps it in a final field.
 */
package com.velvarel.agent.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarel.agent.R;

/**
 * Binding of R.layout.activity_del_viewpager (图片预览/删除页).
 */
public class ActivityDelViewpagerBase extends ViewDataBinding {
    public final LinearLayout lin;
    public final ViewPager viewPager;
    public final TextView tvCount;
    public final ImageView ivDel;
    public final ImageView ivBack;

    public ActivityDelViewpagerBase(View root) {
        super(root);
        // findViewById returns null when the layout has no view with that id, and that field then
        // stays null.
        lin = root.findViewById(R.id.lin);
        viewPager = root.findViewById(R.id.view_pager);
        tvCount = root.findViewById(R.id.tv_count);
        ivDel = root.findViewById(R.id.iv_del);
        ivBack = root.findViewById(R.id.iv_back);
    }
}
