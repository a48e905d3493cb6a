/*
 * Looks up ReportNoteActivity's four bound views in the source, by id and expected type, and
 * stores them in its fields; unbind nulls them again. The activity attaches its own click
 * listeners, so this binding has no listener to remove. Calling unbind twice throws
 * IllegalStateException, because the first call clears target.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class ReportNoteActivity_ViewBinding implements Unbinder {
  private ReportNoteActivity target;

  @UiThread
  public ReportNoteActivity_ViewBinding(ReportNoteActivity target, View source) {
    this.target = target;

    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_submit = null;
    target.tv_back = null;
    target.et_input = null;
    target.tv_num = null;
  }
}
