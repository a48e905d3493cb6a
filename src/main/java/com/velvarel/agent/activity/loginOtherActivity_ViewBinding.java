/*
 * Wires the views of the alternative-login screen into the fields of a loginOtherActivity and
 * sends their clicks to its onViewClicked method, using ButterKnife's Unbinder contract. The
 * constructor finds each required view by id under source, casts it to the field's type and stores
 * it on the target. The nine clickable views are also kept in this class's own fields, so that
 * unbind can detach their listeners after the target's fields have been cleared. unbind may run
 * once per binding; the target field is the shared state that records whether it has already run.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;
import com.velvarel.agent.view.LoginVideo;

public class loginOtherActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind; a null value means the bindings are already
   * cleared.
   */
  private loginOtherActivity target;

  /**
   * Each view field holds the same object as one of the target's typed fields, so unbind can still
   * reach it after those fields are nulled.
   */
  private View viewBtnOtherloginGetcode;

  private View viewImgOtherloginBack;

  private View viewImgOtherloginDel;

  private View viewTextOtherloginGetcode;

  private View viewBtnOtherloginLogin;

  private View viewImgWechatlogin;

  private View viewImgQqlogin;

  private View viewImgWeibologin;

  private View viewTextOhterXieyi;

  @UiThread
  public loginOtherActivity_ViewBinding(final loginOtherActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast into the target field, remembered here,
    // then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.img_otherlogin_back, "field 'imgOtherloginBack' and method 'onViewClicked'");
    target.imgOtherloginBack = Utils.castView(view, R.id.img_otherlogin_back, "field 'imgOtherloginBack'", ImageView.class);
    viewImgOtherloginBack = view;
    // The debouncing listener collapses rapid repeat clicks, so a double tap on these controls
    // reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same onViewClicked with the clicked view, so the activity
        // must tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step, and no private field is kept
    // for them.
    target.editOtherloginPhone = Utils.findRequiredViewAsType(source, R.id.edit_otherlogin_phone, "field 'editOtherloginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_otherlogin_del, "field 'imgOtherloginDel' and method 'onViewClicked'");
    target.imgOtherloginDel = Utils.castView(view, R.id.img_otherlogin_del, "field 'imgOtherloginDel'", ImageView.class);
    viewImgOtherloginDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_otherlogin_getcode, "field 'btnOtherloginGetcode' and method 'onViewClicked'");
    target.btnOtherloginGetcode = Utils.castView(view, R.id.btn_otherlogin_getcode, "field 'btnOtherloginGetcode'", Button.class);
    viewBtnOtherloginGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editOtherloginCode = Utils.findRequiredViewAsType(source, R.id.edit_otherlogin_code, "field 'editOtherloginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_otherlogin_getcode, "field 'textOtherloginGetcode' and method 'onViewClicked'");
    target.textOtherloginGetcode = Utils.castView(view, R.id.text_otherlogin_getcode, "field 'textOtherloginGetcode'", TextView.class);
    viewTextOtherloginGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_otherlogin_login, "field 'btnOtherloginLogin' and method 'onViewClicked'");
    target.btnOtherloginLogin = Utils.castView(view, R.id.btn_otherlogin_login, "field 'btnOtherloginLogin'", Button.class);
    viewBtnOtherloginLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wechatlogin, "field 'imgWechatlogin' and method 'onViewClicked'");
    target.imgWechatlogin = Utils.castView(view, R.id.img_wechatlogin, "field 'imgWechatlogin'", ImageView.class);
    viewImgWechatlogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qqlogin, "field 'imgQqlogin' and method 'onViewClicked'");
    target.imgQqlogin = Utils.castView(view, R.id.img_qqlogin, "field 'imgQqlogin'", ImageView.class);
    viewImgQqlogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weibologin, "field 'imgWeibologin' and method 'onViewClicked'");
    target.imgWeibologin = Utils.castView(view, R.id.img_weibologin, "field 'imgWeibologin'", ImageView.class);
    viewImgWeibologin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ohter_xieyi, "field 'textOhterXieyi' and method 'onViewClicked'");
    target.textOhterXieyi = Utils.castView(view, R.id.text_ohter_xieyi, "field 'textOhterXieyi'", TextView.class);
    viewTextOhterXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three views get no listener, so unbind only has to clear their target fields.
    target.layoutOtherCode = Utils.findRequiredViewAsType(source, R.id.layout_other_code, "field 'layoutOtherCode'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoview'", LoginVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken because this.target is set to null before the target's fields are
    // cleared.
    loginOtherActivity target = this.target;
    // A second unbind on the same binding throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOtherloginBack = null;
    target.editOtherloginPhone = null;
    target.imgOtherloginDel = null;
    target.btnOtherloginGetcode = null;
    target.editOtherloginCode = null;
    target.textOtherloginGetcode = null;
    target.btnOtherloginLogin = null;
    target.imgWechatlogin = null;
    target.imgQqlogin = null;
    target.imgWeibologin = null;
    target.textOhterXieyi = null;
    target.layoutOtherCode = null;
    target.mRecyclerView = null;
    target.videoview = null;

    // Listeners are removed through the private copies, because the target's fields were nulled
    // just above.
    viewImgOtherloginBack.setOnClickListener(null);
    viewImgOtherloginBack = null;
    viewImgOtherloginDel.setOnClickListener(null);
    viewImgOtherloginDel = null;
    viewBtnOtherloginGetcode.setOnClickListener(null);
    viewBtnOtherloginGetcode = null;
    viewTextOtherloginGetcode.setOnClickListener(null);
    viewTextOtherloginGetcode = null;
    viewBtnOtherloginLogin.setOnClickListener(null);
    viewBtnOtherloginLogin = null;
    viewImgWechatlogin.setOnClickListener(null);
    viewImgWechatlogin = null;
    viewImgQqlogin.setOnClickListener(null);
    viewImgQqlogin = null;
    viewImgWeibologin.setOnClickListener(null);
    viewImgWeibologin = null;
    viewTextOhterXieyi.setOnClickListener(null);
    viewTextOhterXieyi = null;
  }
}
