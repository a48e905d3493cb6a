/*
 * Links ShoppingMallFragment's four bound fields to views in the inflated tree and sends title-bar
 * clicks to onViewClicked. unbind clears those fields and the listener, and works only once per
 * binding.
 */
package com.velvarel.agent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingMallFragment_ViewBinding implements Unbinder {
  private ShoppingMallFragment target;

  private View layoutShoptItleView;

  @UiThread
  public ShoppingMallFragment_ViewBinding(final ShoppingMallFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.layout_shopt_itle, "field 'layoutShoptItle' and method 'onViewClicked'");
    target.layoutShoptItle = Utils.castView(view, R.id.layout_shopt_itle, "field 'layoutShoptItle'", RelativeLayout.class);
    layoutShoptItleView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerviewShopping = Utils.findRequiredViewAsType(source, R.id.recyclerview_shopping, "field 'recyclerviewShopping'", RecyclerView.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", TextView.class);
    target.refreshShopping = Utils.findRequiredViewAsType(source, R.id.refresh_shopping, "field 'refreshShopping'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingMallFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutShoptItle = null;
    target.recyclerviewShopping = null;
    target.textSearch = null;
    target.refreshShopping = null;

    // Removing the listener stops the view from holding a reference to the fragment.
    layoutShoptItleView.setOnClickListener(null);
    layoutShoptItleView = null;
  }
}
