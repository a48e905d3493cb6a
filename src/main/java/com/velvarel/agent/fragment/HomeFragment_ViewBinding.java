/*
 * Binds HomeFragment's six views and its two tab-header click handlers, and undoes both on unbind.
 * The constructor finds each view by id, failing if one is missing or of the wrong type, and wires
 * both headers to onViewClicked. The header views are kept in fields so unbind can remove their
 * listeners.
 */
package com.velvarel.agent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewRlDiscover;

  private View viewRlAttention;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.vpGoods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vpGoods'", ViewPager.class);
    target.tvDiscover = Utils.findRequiredViewAsType(source, R.id.tv_discover, "field 'tvDiscover'", TextView.class);
    target.imgLineDiscover = Utils.findRequiredViewAsType(source, R.id.img_line_discover, "field 'imgLineDiscover'", ImageView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.imgLineAttention = Utils.findRequiredViewAsType(source, R.id.img_line_attention, "field 'imgLineAttention'", ImageView.class);
    target.layoutHomeTabbar = Utils.findRequiredViewAsType(source, R.id.layout_Home_tabbar, "field 'layoutHomeTabbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_discover, "method 'onViewClicked'");
    viewRlDiscover = view;
    // ButterKnife's debouncing listener swallows rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_attention, "method 'onViewClicked'");
    viewRlAttention = view;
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
    HomeFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGoods = null;
    target.tvDiscover = null;
    target.imgLineDiscover = null;
    target.tvAttention = null;
    target.imgLineAttention = null;
    target.layoutHomeTabbar = null;

    // Removing the listeners drops the link from the views back to the fragment.
    viewRlDiscover.setOnClickListener(null);
    viewRlDiscover = null;
    viewRlAttention.setOnClickListener(null);
    viewRlAttention = null;
  }
}
