/*
 * Connects MessageNewConcernsActivity's layout to its fields. The constructor finds each required
 * view, assigns it to the activity and sends back-button clicks to onViewClicked(). unbind()
 * clears those fields and the listener.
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

public class MessageNewConcernsActivity_ViewBinding implements Unbinder {
  private MessageNewConcernsActivity target;

  /**
   * Held so that unbind() can remove the click listener from the back button.
   */
  private View backView;

  @UiThread
  public MessageNewConcernsActivity_ViewBinding(final MessageNewConcernsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerviewMynewfans = Utils.findRequiredViewAsType(source, R.id.recyclerview_mynewfans, "field 'recyclerviewMynewfans'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a repeated click that arrives before the first one has been
    // handled, so a double tap finishes the screen once.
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
    MessageNewConcernsActivity target = this.target;
    // Bindings can be cleared only once; target is set to null right after this check, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerviewMynewfans = null;
    target.tvTitle = null;
    target.iv_back = null;

    backView.setOnClickListener(null);
    backView = null;

  }
}
