/*
 * Binds a MyLableFragment's recycler view and refresh layout from its inflated root, and clears
 * both fields again on unbind.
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

public class MyLableFragment_ViewBinding implements Unbinder {
  private MyLableFragment target;

  @UiThread
  public MyLableFragment_ViewBinding(MyLableFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or it is of another type; the
    // quoted field name goes into that error message.
    target.recyclerviewMylabel = Utils.findRequiredViewAsType(source, R.id.recyclerview_mylabel, "field 'recyclerviewMylabel'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLableFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMylabel = null;
    target.refreshLayout = null;
  }
}
