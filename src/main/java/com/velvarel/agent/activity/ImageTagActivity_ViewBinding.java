/*
 * Binds ImageTagActivity's five view fields from a source view by id and clears them again. The
 * constructor fills each field with a required, typed lookup. unbind nulls the same fields once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.velvarel.agent.R;

public class ImageTagActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private ImageTagActivity target;

  @UiThread
  public ImageTagActivity_ViewBinding(ImageTagActivity target, View source) {
    this.target = target;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.kingoit_cur_layout = Utils.findRequiredViewAsType(source, R.id.kingoit_cur_layout, "field 'kingoit_cur_layout'", FlexboxLayout.class);
    target.kingoit_his_layout = Utils.findRequiredViewAsType(source, R.id.kingoit_his_layout, "field 'kingoit_his_layout'", FlexboxLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.kingoit_cur_layout = null;
    target.kingoit_his_layout = null;
    target.tv_submit = null;
    target.tv_back = null;
  }
}
