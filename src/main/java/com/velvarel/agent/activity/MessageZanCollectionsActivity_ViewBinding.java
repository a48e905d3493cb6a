/*
 * Binds MessageZanCollectionsActivity's view fields to views found in source by id, and routes
 * back-button clicks to onViewClicked. The findRequired calls throw if a view is missing or has
 * the wrong type, and the message names the field. The binding keeps target until unbind, which
 * nulls every field and detaches the click listener held in backView. A second unbind is refused
 * with IllegalStateException.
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

public class MessageZanCollectionsActivity_ViewBinding implements Unbinder {
  private MessageZanCollectionsActivity target;

  @UiThread
  public MessageZanCollectionsActivity_ViewBinding(MessageZanCollectionsActivity target,
      View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_zanandcollection, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the iv_back field and the click method. The same view is cast for the
    // field and kept in backView for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageZanCollectionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any repeat call hits the exception above.
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.tvTitle = null;
    target.iv_back = null;

    // backView is kept only so this listener can be removed here.
    backView.setOnClickListener(null);
    backView = null;
  }

  private View backView;
}
