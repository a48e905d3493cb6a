/*
 * Binds an OtherPersionCollectionFragment's recycler view and SmartRefreshLayout by id from the
 * given source view and stores them in its fields. unbind later nulls them and the target, so a
 * second unbind throws.
 */
package com.velvarel.agent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarel.agent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherPersionCollectionFragment_ViewBinding implements Unbinder {
  private OtherPersionCollectionFragment target;

  @UiThread
  public OtherPersionCollectionFragment_ViewBinding(OtherPersionCollectionFragment target,
      View source) {
    this.target = target;

    // The lookup fails immediately if the layout lacks the id or the view has another type; the
    // quoted field name appears in that error.
    target.mineCollectionRecyclerview = Utils.findRequiredViewAsType(source, R.id.mine_collection_recyclerview, "field 'mineCollectionRecyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPersionCollectionFragment target = this.target;
    // Target is null only after an earlier unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineCollectionRecyclerview = null;
    target.refresh = null;
  }
}
