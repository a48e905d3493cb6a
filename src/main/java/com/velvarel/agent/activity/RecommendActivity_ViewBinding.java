/*
 * Connects RecommendActivity's three @BindView fields to views found in the source and routes
 * clicks on btn_submit to onViewClicked. unbind nulls the fields and removes the click listener. A
 * second unbind throws IllegalStateException, because the first call already cleared target.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  private View btnSubmitView;

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    // Kept so unbind can detach the listener after the activity's btnSubmit field has been nulled.
    btnSubmitView = view;
    // The debouncing listener guards against a rapid double tap calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llNoNot = Utils.findRequiredViewAsType(source, R.id.ll_no_not, "field 'llNoNot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.recyclerview = null;
    target.llNoNot = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
