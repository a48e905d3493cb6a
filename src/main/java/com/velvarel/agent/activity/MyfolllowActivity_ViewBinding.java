/*
 * Binds MyfolllowActivity's view fields to views under the given root. It routes clicks on three
 * views, the back arrow and the two tab headers, to the activity's single onViewClicked, which
 * tells them apart by id. Every lookup is required and type-checked, so a missing id or a
 * mismatched view class fails when the binding is built, with a message naming the field. The
 * three clickable views are also kept in fields of their own, because unbind detaches their
 * listeners after the activity's references have been cleared. unbind works once; a later call
 * throws IllegalStateException.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class MyfolllowActivity_ViewBinding implements Unbinder {
  private MyfolllowActivity target;

  /**
   * One saved view per click target, used only by unbind to remove its listener.
   */
  private View ivBackView;

  private View layoutMyfollowView;

  private View layoutLabelView;

  @UiThread
  public MyfolllowActivity_ViewBinding(final MyfolllowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced like the other two click targets. A repeat click arriving before the main thread
    // has finished with the current one is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvClose and tvRight, like every field here, must exist in the layout with the stated type.
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.textMyfollow = Utils.findRequiredViewAsType(source, R.id.text_myfollow, "field 'textMyfollow'", TextView.class);
    target.imgMyfollowImg1 = Utils.findRequiredViewAsType(source, R.id.img_myfollow_img1, "field 'imgMyfollowImg1'", ImageView.class);
    // findRequiredView comes before the cast, so the same view can be saved for unbind and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.layout_myfollow, "field 'layoutMyfollow' and method 'onViewClicked'");
    target.layoutMyfollow = Utils.castView(view, R.id.layout_myfollow, "field 'layoutMyfollow'", RelativeLayout.class);
    layoutMyfollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textLayoutLabel = Utils.findRequiredViewAsType(source, R.id.text_layout_label, "field 'textLayoutLabel'", TextView.class);
    target.imgLayoutLabelImg2 = Utils.findRequiredViewAsType(source, R.id.img_layout_label_img2, "field 'imgLayoutLabelImg2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_label, "field 'layoutLabel' and method 'onViewClicked'");
    target.layoutLabel = Utils.castView(view, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    layoutLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTabBar = Utils.findRequiredViewAsType(source, R.id.ll_tab_bar, "field 'llTabBar'", LinearLayout.class);
    target.vpGoods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vpGoods'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyfolllowActivity target = this.target;
    // A null target shows unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvClose = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.textMyfollow = null;
    target.imgMyfollowImg1 = null;
    target.layoutMyfollow = null;
    target.textLayoutLabel = null;
    target.imgLayoutLabelImg2 = null;
    target.layoutLabel = null;
    target.llTabBar = null;
    target.vpGoods = null;

    // Listeners are removed through the saved views because the activity's own references were set
    // to null above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutMyfollowView.setOnClickListener(null);
    layoutMyfollowView = null;
    layoutLabelView.setOnClickListener(null);
    layoutLabelView = null;
  }
}
