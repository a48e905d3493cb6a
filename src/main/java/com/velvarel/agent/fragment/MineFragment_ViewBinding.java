/*
 * Looks up the views of MineFragment's layout by resource id and stores them in that fragment's
 * fields. It also hooks nine of those views to one click handler, target.onViewClicked, which
 * tells them apart by the view it receives. The constructor does all binding at once and must run
 * on the UI thread. Every lookup is required, so a layout that lacks any of these ids makes
 * construction fail with a message naming the field. The clickable views are also kept in this
 * object so that unbind can take their listeners off; unbind clears the fragment's fields as well
 * and may run only once.
 */
package com.velvarel.agent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * Each of the nine View fields below holds a view that was given a click listener. They are kept
   * only so that unbind can remove that listener; the constructor assigns them and unbind nulls
   * them.
   */
  private View textMineEditView;

  private View relativeSettingView;

  private View userheadView;

  private View settingBlackView;

  private View myFollowView;

  private View myFansView;

  private View postTabView;

  private View collectionTabView;

  private View zanTabView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: the view is found as a plain View, cast
    // into the fragment's typed field, kept in its own field here, then given the listener.
    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'viewpager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mainappbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgMineSetting = Utils.findRequiredViewAsType(source, R.id.img_mine_setting, "field 'imgMineSetting'", ImageView.class);
    // The description string names both the field and the method, so the error for a missing view
    // says which binding needed it.
    view = Utils.findRequiredView(source, R.id.img_mine_userhead, "field 'imgMineUserhead' and method 'onViewClicked'");
    target.imgMineUserhead = Utils.castView(view, R.id.img_mine_userhead, "field 'imgMineUserhead'", ImageView.class);
    userheadView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_mine_edit, "field 'textMineEdit' and method 'onViewClicked'");
    target.textMineEdit = Utils.castView(view, R.id.text_mine_edit, "field 'textMineEdit'", TextView.class);
    textMineEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here until the next listener are only stored for the fragment to fill in;
    // they get no listener.
    target.textMineFollow = Utils.findRequiredViewAsType(source, R.id.text_mine_follow, "field 'textMineFollow'", TextView.class);
    target.textMineFans = Utils.findRequiredViewAsType(source, R.id.text_mine_fans, "field 'textMineFans'", TextView.class);
    target.textMintZanandcollection = Utils.findRequiredViewAsType(source, R.id.text_mint_zanandcollection, "field 'textMintZanandcollection'", TextView.class);
    target.textMineAutograph = Utils.findRequiredViewAsType(source, R.id.text_mine_autograph, "field 'textMineAutograph'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_mine_settingblack, "field 'imgMineSettingblack' and method 'onViewClicked'");
    target.imgMineSettingblack = Utils.castView(view, R.id.img_mine_settingblack, "field 'imgMineSettingblack'", ImageView.class);
    settingBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textMineNickname1 = Utils.findRequiredViewAsType(source, R.id.text_mine_nickname1, "field 'textMineNickname1'", TextView.class);
    target.textMineNickname = Utils.findRequiredViewAsType(source, R.id.text_mine_nickname, "field 'textMineNickname'", TextView.class);
    target.textMineMcnumber = Utils.findRequiredViewAsType(source, R.id.text_mine_mcnumber, "field 'textMineMcnumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_myfollow, "field 'layoutMyfollow' and method 'onViewClicked'");
    target.layoutMyfollow = Utils.castView(view, R.id.layout_myfollow, "field 'layoutMyfollow'", LinearLayout.class);
    myFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_myfans, "field 'layoutMyfans' and method 'onViewClicked'");
    target.layoutMyfans = Utils.castView(view, R.id.layout_myfans, "field 'layoutMyfans'", LinearLayout.class);
    myFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id must name a SmartRefreshLayout or a subclass, or the typed lookup fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.textPostTab = Utils.findRequiredViewAsType(source, R.id.text_post_tab, "field 'textPostTab'", TextView.class);
    target.imgPostTab1 = Utils.findRequiredViewAsType(source, R.id.img_post_tab1, "field 'imgPostTab1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_post_tab, "field 'layoutPostTab' and method 'onViewClicked'");
    target.layoutPostTab = Utils.castView(view, R.id.layout_post_tab, "field 'layoutPostTab'", RelativeLayout.class);
    postTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textCollectionTab = Utils.findRequiredViewAsType(source, R.id.text_collection_tab, "field 'textCollectionTab'", TextView.class);
    target.imgCollectionTab2 = Utils.findRequiredViewAsType(source, R.id.img_collection_tab2, "field 'imgCollectionTab2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_collection_tab, "field 'layoutCollectionTab' and method 'onViewClicked'");
    target.layoutCollectionTab = Utils.castView(view, R.id.layout_collection_tab, "field 'layoutCollectionTab'", RelativeLayout.class);
    collectionTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textZanTab = Utils.findRequiredViewAsType(source, R.id.text_zan_tab, "field 'textZanTab'", TextView.class);
    target.imgZanTab3 = Utils.findRequiredViewAsType(source, R.id.img_zan_tab3, "field 'imgZanTab3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_zan_tab, "field 'layoutZanTab' and method 'onViewClicked'");
    target.layoutZanTab = Utils.castView(view, R.id.layout_zan_tab, "field 'layoutZanTab'", RelativeLayout.class);
    zanTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.imgBusiness = Utils.findRequiredViewAsType(source, R.id.img_business, "field 'imgBusiness'", ImageView.class);
    // Despite the field name, the view is cast to RelativeLayout, so the layout must declare a
    // RelativeLayout or a subclass at this id or castView fails.
    view = Utils.findRequiredView(source, R.id.img_relative_setting, "field 'img_relative_setting' and method 'onViewClicked'");
    target.img_relative_setting = Utils.castView(view, R.id.img_relative_setting, "field 'img_relative_setting'", RelativeLayout.class);
    relativeSettingView = view;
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
    // The target is read into a local and the field is cleared before anything else, so a repeated
    // call hits the null check and throws instead of clearing twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the fragment no longer reaches the old view tree through
    // these fields once its view is gone.
    target.viewpager = null;
    target.mAppBarLayout = null;
    target.toolbar = null;
    target.imgMineSetting = null;
    target.imgMineUserhead = null;
    target.textMineEdit = null;
    target.textMineFollow = null;
    target.textMineFans = null;
    target.textMintZanandcollection = null;
    target.textMineAutograph = null;
    target.imgMineSettingblack = null;
    target.textMineNickname1 = null;
    target.textMineNickname = null;
    target.textMineMcnumber = null;
    target.layoutMyfollow = null;
    target.layoutMyfans = null;
    target.refreshLayout = null;
    target.textPostTab = null;
    target.imgPostTab1 = null;
    target.layoutPostTab = null;
    target.textCollectionTab = null;
    target.imgCollectionTab2 = null;
    target.layoutCollectionTab = null;
    target.textZanTab = null;
    target.imgZanTab3 = null;
    target.layoutZanTab = null;
    target.layoutToolbar = null;
    target.imgBusiness = null;
    target.img_relative_setting = null;

    // Each kept view loses its listener, whose anonymous class holds the fragment, and then the
    // reference here is dropped. Within each pair the field must be read before it is nulled.
    userheadView.setOnClickListener(null);
    userheadView = null;
    textMineEditView.setOnClickListener(null);
    textMineEditView = null;
    settingBlackView.setOnClickListener(null);
    settingBlackView = null;
    myFollowView.setOnClickListener(null);
    myFollowView = null;
    myFansView.setOnClickListener(null);
    myFansView = null;
    postTabView.setOnClickListener(null);
    postTabView = null;
    collectionTabView.setOnClickListener(null);
    collectionTabView = null;
    zanTabView.setOnClickListener(null);
    zanTabView = null;
    relativeSettingView.setOnClickListener(null);
    relativeSettingView = null;
  }
}
