/*
 * Sets the fragment's two ButterKnife fields to the views with the matching ids inside the given
 * source view, and sets them back to null in unbind. Utils.findRequiredViewAsType throws if a view
 * is missing or has the wrong type, and its text names the field. The fragment gets this object
 * from ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.velvarel.agent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarel.agent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherPersionDianZanFragment_ViewBinding implements Unbinder {
    private OtherPersionDianZanFragment target;

    @UiThread
    public OtherPersionDianZanFragment_ViewBinding(OtherPersionDianZanFragment target, View source) {
        this.target = target;

        target.mineDianzanRecyclerview = Utils.findRequiredViewAsType(source, R.id.mine_dianzan_recyclerview, "field 'mineDianzanRecyclerview'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherPersionDianZanFragment target = this.target;
        // target is set to null before the fields are cleared, so a second unbind on the same
        // binding throws instead of passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mineDianzanRecyclerview = null;
        target.refresh = null;
    }
}
