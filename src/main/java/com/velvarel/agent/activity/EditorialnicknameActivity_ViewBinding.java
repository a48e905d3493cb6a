/*
 * Finds EditorialnicknameActivity's views by id into its fields. Clicks on iv_back and tv_right
 * are routed to onViewClicked. Those two views are kept so unbind can detach their listeners.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class EditorialnicknameActivity_ViewBinding implements Unbinder {
  private EditorialnicknameActivity target;

  private View backView;

  private View rightView;

  @UiThread
  public EditorialnicknameActivity_ViewBinding(EditorialnicknameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.iv_back, "field 'imgBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // on confirm does not send two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'textTltleRight' and method 'onViewClicked'");
    target.textTltleRight = Utils.castView(view, R.id.tv_right, "field 'textTltleRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editNickname'", EditText.class);
    target.tv_title_count = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tv_title_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorialnicknameActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tv_title = null;
    target.textTltleRight = null;
    target.editNickname = null;
    target.tv_title_count = null;

    // Detaching the listeners drops their reference to the activity, so the views no longer keep
    // it reachable.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
