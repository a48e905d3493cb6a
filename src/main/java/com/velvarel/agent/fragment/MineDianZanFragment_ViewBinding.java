/*
 * Finds the recycler view and refresh layout in the given view tree and stores them in the
 * fragment's fields, then nulls those fields again in unbind.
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

/**
 * Holds the fragment until unbind and clears its two bound views. Utils.findRequiredViewAsType is called once per view
 * id.
 */
public class MineDianZanFragment_ViewBinding implements Unbinder {
  private MineDianZanFragment target;

  @UiThread
  public MineDianZanFragment_ViewBinding(MineDianZanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks either id or the view is not of the
    // requested type.
    target.mineDianzanRecyclerview = Utils.findRequiredViewAsType(source, R.id.mine_dianzan_recyclerview, "field 'mineDianzanRecyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDianZanFragment target = this.target;
    // A second unbind on the same binding throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineDianzanRecyclerview = null;
    target.refresh = null;
  }
}
