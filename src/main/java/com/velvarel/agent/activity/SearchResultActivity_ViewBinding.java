/*
 * Connects SearchResultActivity's annotated fields to views found by id under the given source
 * view, and routes clicks on the back, clear and search views to onViewClicked. It binds six
 * fields. noDataLayout is not among them, because the activity finds it in its adapter header.
 * Each lookup throws with the field's name when the id is absent or the view has another type.
 * unbind nulls the fields and removes the three listeners, and it may run only once.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private SearchResultActivity target;

  /**
   * The clickable views are kept here so unbind can still reach them after the target's fields are
   * nulled.
   */
  private View viewIvBack;

  private View viewImgSearchDel;

  private View viewTextSearch;

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Clicks go through DebouncingOnClickListener, which ignores a click that follows another
    // before the next main-thread frame, so a double tap on search sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_search_del, "field 'imgSearchDel' and method 'onViewClicked'");
    target.imgSearchDel = Utils.castView(view, R.id.img_search_del, "field 'imgSearchDel'", ImageView.class);
    viewImgSearchDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_search, "field 'textSearch' and method 'onViewClicked'");
    target.textSearch = Utils.castView(view, R.id.text_search, "field 'textSearch'", TextView.class);
    viewTextSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerviewSearchResult = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_result, "field 'recyclerviewSearchResult'", RecyclerView.class);
    // The refresh layout is bound like any other view. Its pull behaviour is then turned off in
    // the activity's initView.
    target.refreshSearch = Utils.findRequiredViewAsType(source, R.id.refresh_search, "field 'refreshSearch'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.editSearch = null;
    target.imgSearchDel = null;
    target.textSearch = null;
    target.recyclerviewSearchResult = null;
    target.refreshSearch = null;

    // Listeners are detached through the kept views, since the target fields were just set to
    // null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewImgSearchDel.setOnClickListener(null);
    viewImgSearchDel = null;
    viewTextSearch.setOnClickListener(null);
    viewTextSearch = null;
  }
}
