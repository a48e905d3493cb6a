/*
 * Connects SettingActivity's annotated view fields to the views in the given layout and sends
 * clicks on five of them to onViewClicked(View); unbind undoes this. The constructor looks up each
 * view by id, and a missing id or wrong view type throws an exception naming the field. The five
 * clickable views are also kept in private fields, so unbind can detach their listeners after the
 * activity's own fields are nulled. unbind works once per binding; a second call throws.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewLoginOut;

  private View viewBack;

  private View viewAbout;

  private View viewHead;

  private View viewAccountNumberSetting;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // The view is fetched and cast in two steps because the uncast view is also stored and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tv_login_out' and method 'onViewClicked'");
    target.tv_login_out = Utils.castView(view, R.id.tv_login_out, "field 'tv_login_out'", TextView.class);
    viewLoginOut = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has
    // handled the first, so a quick double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'layout_about' and method 'onViewClicked'");
    target.layout_about = Utils.castView(view, R.id.layout_about, "field 'layout_about'", LinearLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_head, "field 'layout_head' and method 'onViewClicked'");
    target.layout_head = Utils.castView(view, R.id.layout_head, "field 'layout_head'", LinearLayout.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_head gets no listener; taps on the avatar reach the handler through its parent
    // layout_head.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_account_number_setting, "field 'layoutAccountNumberSetting' and method 'onViewClicked'");
    target.layoutAccountNumberSetting = Utils.castView(view, R.id.layout_account_number_setting, "field 'layoutAccountNumberSetting'", LinearLayout.class);
    viewAccountNumberSetting = view;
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
    SettingActivity target = this.target;
    // target doubles as the "still bound" flag: it is nulled first, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the destroyed layout be released even if the activity
    // object lives on.
    target.tv_version = null;
    target.tv_login_out = null;
    target.tv_title = null;
    target.iv_back = null;
    target.layout_about = null;
    target.layout_head = null;
    target.iv_head = null;
    target.layoutAccountNumberSetting = null;

    // Removing each listener breaks the listener's reference back to the activity before the
    // stored view is dropped.
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewAccountNumberSetting.setOnClickListener(null);
    viewAccountNumberSetting = null;
  }
}
