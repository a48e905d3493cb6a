/*
 * Looks up the follow list and refresh layout in a MyfollowFragment's root view and assigns them
 * to its fields. unbind sets both to null and drops the target. Each instance can be unbound only
 * once.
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

public class MyfollowFragment_ViewBinding implements Unbinder {
  private MyfollowFragment target;

  @UiThread
  public MyfollowFragment_ViewBinding(MyfollowFragment target, View source) {
    this.target = target;

    // This throws at bind time if the id is missing from the layout or the view cannot be cast to
    // RecyclerView.
    target.recyclerviewMyfollow = Utils.findRequiredViewAsType(source, R.id.recyclerview_myfollow, "field 'recyclerviewMyfollow'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyfollowFragment target = this.target;
    // A repeated unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMyfollow = null;
    target.refreshLayout = null;
  }
}
