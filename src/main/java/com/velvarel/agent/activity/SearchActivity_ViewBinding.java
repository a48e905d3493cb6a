/*
 * Connects SearchActivity's annotated fields to views found by id under the given source view. It
 * also routes clicks on the back, clear and search views to onViewClicked. The constructor must
 * run before any of those fields are read, and each lookup throws with the field's name when the
 * id is absent or the view has another type. unbind reverses this: it nulls the six fields and
 * removes the three click listeners, and it may run only once.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private SearchActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View viewIvBack;

  private View viewImgSearchDel;

  private View viewTextSearch;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that follows another before the next main-thread
    // frame, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step.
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
    target.recyclerviewSearchResou = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_resou, "field 'recyclerviewSearchResou'", RecyclerView.class);
    target.layoutSearchHotword = Utils.findRequiredViewAsType(source, R.id.layout_search_hotword, "field 'layoutSearchHotword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.editSearch = null;
    target.imgSearchDel = null;
    target.textSearch = null;
    target.recyclerviewSearchResou = null;
    target.layoutSearchHotword = null;

    // Listeners are removed through the kept views, since the target fields pointing at them were
    // just set to null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewImgSearchDel.setOnClickListener(null);
    viewImgSearchDel = null;
    viewTextSearch.setOnClickListener(null);
    viewTextSearch = null;
  }
}
