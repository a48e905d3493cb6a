/*
 * Connects LoginAndRegistActivity to its layout with Butter Knife. The constructor looks up each
 * required view, assigns it to the activity's field and routes clicks on the four clickable views
 * to onViewClicked; unbind removes those listeners and clears the fields.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class LoginAndRegistActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the binding as released.
   */
  private LoginAndRegistActivity target;

  /**
   * Kept only so unbind can remove their click listeners; text_agreement has no matching field in
   * the activity.
   */
  private View btnCodeView;
  private View imgLoginBackView;
  private View textPhone1View;
  private View textAgreementView;

  @UiThread
  public LoginAndRegistActivity_ViewBinding(final LoginAndRegistActivity target, View source) {
    this.target = target;

    View view;
    target.edittextPhone = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'edittextPhone'", EditText.class);
    // findRequiredView throws if the id is not under source; the description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so one tap gives one
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_login_back, "field 'imgLoginBack' and method 'onViewClicked'");
    target.imgLoginBack = Utils.castView(view, R.id.img_login_back, "field 'imgLoginBack'", ImageView.class);
    imgLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_phone1, "field 'textPhone1' and method 'onViewClicked'");
    target.textPhone1 = Utils.castView(view, R.id.text_phone1, "field 'textPhone1'", TextView.class);
    textPhone1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_agreement, "method 'onViewClicked'");
    textAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginAndRegistActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity.
    target.edittextPhone = null;
    target.btnCode = null;
    target.imgLoginBack = null;
    target.textPhone1 = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    imgLoginBackView.setOnClickListener(null);
    imgLoginBackView = null;
    textPhone1View.setOnClickListener(null);
    textPhone1View = null;
    textAgreementView.setOnClickListener(null);
    textAgreementView = null;
  }
}
