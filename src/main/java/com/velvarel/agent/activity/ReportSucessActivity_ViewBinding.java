/*
 * Fills ReportSucessActivity's back image, title and complete views from the source by id,
 * checking that each has the expected type, and clears them in unbind. The activity sets its own
 * click listeners, so unbind only nulls fields. A second call throws IllegalStateException, since
 * target was already cleared.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class ReportSucessActivity_ViewBinding implements Unbinder {
  private ReportSucessActivity target;

  @UiThread
  public ReportSucessActivity_ViewBinding(ReportSucessActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportSucessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_complete = null;
  }
}
