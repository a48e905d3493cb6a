/*
 * Connects LogincheckActivity's view fields to the views in its layout and sends clicks on five of
 * them to onViewClicked. The constructor looks up each id in the source view, casts it to the
 * field's type and stores it in the activity. Views that take clicks are also kept in this object,
 * so unbind can clear the activity's fields and detach each listener.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class LogincheckActivity_ViewBinding implements Unbinder {
  private LogincheckActivity target;

  private View btnGetcodeView;

  private View btnCheckView;

  private View imgCheckBackView;

  private View textAgreementcheckView;

  private View textPhone1View;

  /**
   * Every lookup is a required one, so if the layout lacks an id or its view has the wrong type,
   * binding fails right there and does not leave a null field.
   */
  @UiThread
  public LogincheckActivity_ViewBinding(final LogincheckActivity target, View source) {
    this.target = target;

    View view;
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    btnGetcodeView = view;
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_check_back, "field 'imgCheckBack' and method 'onViewClicked'");
    target.imgCheckBack = Utils.castView(view, R.id.img_check_back, "field 'imgCheckBack'", ImageView.class);
    imgCheckBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTopcheck = Utils.findRequiredViewAsType(source, R.id.layout_topcheck, "field 'layoutTopcheck'", LinearLayout.class);
    target.activityLogincheck = Utils.findRequiredViewAsType(source, R.id.activity_logincheck, "field 'activityLogincheck'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_agreementcheck, "field 'textAgreementcheck' and method 'onViewClicked'");
    target.textAgreementcheck = Utils.castView(view, R.id.text_agreementcheck, "field 'textAgreementcheck'", TextView.class);
    textAgreementcheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_phone1, "field 'textPhone1' and method 'onViewClicked'");
    target.textPhone1 = Utils.castView(view, R.id.text_phone1, "field 'textPhone1'", TextView.class);
    textPhone1View = view;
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
    // target is cleared first, so a second unbind call throws rather than nulling the fields
    // again.
    LogincheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCode = null;
    target.btnGetcode = null;
    target.btnCheck = null;
    target.textPhone = null;
    target.imgCheckBack = null;
    target.layoutTopcheck = null;
    target.activityLogincheck = null;
    target.textAgreementcheck = null;
    target.textPhone1 = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it after unbind.
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    imgCheckBackView.setOnClickListener(null);
    imgCheckBackView = null;
    textAgreementcheckView.setOnClickListener(null);
    textAgreementcheckView = null;
    textPhone1View.setOnClickListener(null);
    textPhone1View = null;
  }
}
