/*
 * Connects SignDetailsActivity's eight view fields to the views in the given layout by id, and
 * sends clicks on the back image to onViewClicked(); unbind undoes this. A missing id or wrong
 * view type throws an exception naming the field. Only the back image gets a listener, so it is
 * the only view this binding keeps for itself.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignDetailsActivity_ViewBinding implements Unbinder {
  private SignDetailsActivity target;

  private View viewImgBack;

  @UiThread
  public SignDetailsActivity_ViewBinding(final SignDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvSignTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_title, "field 'tvSignTitle'", TextView.class);
    // The back image is fetched and cast in two steps because the uncast view is also stored and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.img_sign, "field 'imgSign'", ImageView.class);
    target.tvDer = Utils.findRequiredViewAsType(source, R.id.tv_der, "field 'tvDer'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDetailsActivity target = this.target;
    // target is nulled first, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvSignTitle = null;
    target.imgBack = null;
    target.smartRefresh = null;
    target.imgSign = null;
    target.tvDer = null;
    target.tvTitle = null;
    target.recyclerview = null;

    // Removing the listener breaks its reference back to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
