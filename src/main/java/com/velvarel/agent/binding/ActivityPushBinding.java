/*
 * Holds the views of the publish layout. The constructor looks each one up once by id in the
 * inflated root, so callers use the fields instead of searching the view tree again.
 */
package com.velvarel.agent.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarel.agent.R;

/**
 * Binding of R.layout.activity_push (发布页); each field is the view with the matching id.
 */
public class ActivityPushBinding extends ViewDataBinding {
    /**
     * The fields are final and set only in the constructor; they point at views inside root for as
     * long as that layout lives.
     */
    public final ImageView ivType;
    public final EditText etContent;
    public final EditText etTitle;
    public final ImageView ivCancel;
    public final RelativeLayout relayoutAdd;
    public final RelativeLayout relayoutChoose;
    public final TextView tvContentCount;
    public final TextView tvLabels;
    public final TextView tvSubmit;
    public final TextView tvTitleCount;
    public final TextView tvPrice;

    public ActivityPushBinding(View root) {
        super(root);
        // Each lookup gives null when the id is absent from the layout; a view of another type
        // under the same id fails with ClassCastException on assignment.
        ivType = root.findViewById(R.id.iv_type);
        etContent = root.findViewById(R.id.et_content);
        etTitle = root.findViewById(R.id.et_title);
        ivCancel = root.findViewById(R.id.iv_cancel);
        relayoutAdd = root.findViewById(R.id.relayout_add);
        relayoutChoose = root.findViewById(R.id.relayout_choose);
        tvContentCount = root.findViewById(R.id.tv_content_count);
        tvLabels = root.findViewById(R.id.tv_labels);
        tvSubmit = root.findViewById(R.id.tv_submit);
        tvTitleCount = root.findViewById(R.id.tv_title_count);
        tvPrice = root.findViewById(R.id.tv_price);
    }
}
