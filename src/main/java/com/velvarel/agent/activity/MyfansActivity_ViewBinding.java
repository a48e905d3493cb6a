/*
 * Binds MyfansActivity's annotated view fields to views found under the given root, and routes
 * back-button clicks to onViewClicked through a debouncing listener. Every lookup is required and
 * type-checked, so a missing id or a view of the wrong class fails when the binding is built, with
 * a message naming the field. unbind clears those fields and the listener, and it works only once.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyfansActivity_ViewBinding implements Unbinder {
  private MyfansActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's ivBack field has been set to null.
   */
  private View ivBackView;

  @UiThread
  public MyfansActivity_ViewBinding(final MyfansActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerviewMyfans = Utils.findRequiredViewAsType(source, R.id.recyclerview_myfans, "field 'recyclerviewMyfans'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread has
    // finished with the current one, so a double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyfansActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMyfans = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.refreshLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
