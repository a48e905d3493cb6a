/*
 * Binds the views of an OthersPersonalCenterActivity layout into the activity's fields and routes
 * nine clickable views to its single onViewClicked(View) handler. The constructor looks up each id
 * under the given source view and casts it to the field's type. For the clickable ones it installs
 * a debouncing listener that forwards the clicked view. Those click views are also kept in private
 * fields here, so unbind can later detach their listeners. Construction must run on the UI thread
 * once the layout is in place, and unbind may be called only once; a second call throws.
 */
package com.velvarel.agent.activity;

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

    /**
     * Holds the bound activity until unbind. A null target marks the binding as cleared, which is
     * what the guard in unbind checks.
     */
    public class OthersPersonalCenterActivity_ViewBinding implements Unbinder {
        private OthersPersonalCenterActivity target;

        /**
         * Each View field below keeps one view that received a click listener. unbind nulls the
         * activity's own fields first, so it could not reach these views through them to remove
         * the listeners.
         */
        private View imgMineSettingView;

        private View imgMineSettingblackView;

        private View layoutCancelfansYesView;

        private View layoutFollowNoView;

        private View layoutCancelfansYesRightView;

        private View layoutFollowNoRightView;

        private View layoutPostTabView;

        private View layoutCollectionTabView;

        private View layoutZanTabView;

        /**
         * target is final because the anonymous listeners capture it. source must be a root
         * containing every id used below; findRequiredView and findRequiredViewAsType fail on a
         * missing id or a wrong view type, and the quoted text names the field in that error.
         */
        @UiThread
        public OthersPersonalCenterActivity_ViewBinding(final OthersPersonalCenterActivity target,
                                          View source) {
            this.target = target;

            // Reused scratch variable: each clickable view is looked up once as a plain View, then
            // cast for the activity field and also stored for unbind, so the field and the
            // listener sit on the same instance.
            View view;
            target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'viewpager'", ViewPager.class);
            target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mainappbar, "field 'mAppBarLayout'", AppBarLayout.class);
            target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
            // The description names both the field and the method because this view serves the
            // field binding and the click binding.
            view = Utils.findRequiredView(source, R.id.img_mine_setting, "field 'imgMineSetting' and method 'onViewClicked'");
            target.imgMineSetting = Utils.castView(view, R.id.img_mine_setting, "field 'imgMineSetting'", ImageView.class);
            imgMineSettingView = view;
            // DebouncingOnClickListener ignores further clicks until the current one has been
            // handled, so a quick double tap does not run onViewClicked twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every listener passes the clicked view, so onViewClicked has to tell the
                    // nine sources apart by the view's id.
                    target.onViewClicked(v);
                }
            });
            // Display-only fields such as the head image and the follow and fans texts are looked
            // up by type, with no listener.
            target.imgMineUserhead = Utils.findRequiredViewAsType(source, R.id.img_mine_userhead, "field 'imgMineUserhead'", ImageView.class);
            target.textMineFollow = Utils.findRequiredViewAsType(source, R.id.text_mine_follow, "field 'textMineFollow'", TextView.class);
            target.textMineFans = Utils.findRequiredViewAsType(source, R.id.text_mine_fans, "field 'textMineFans'", TextView.class);
            target.textMintZanandcollection = Utils.findRequiredViewAsType(source, R.id.text_mint_zanandcollection, "field 'textMintZanandcollection'", TextView.class);
            target.textMineAutograph = Utils.findRequiredViewAsType(source, R.id.text_mine_autograph, "field 'textMineAutograph'", TextView.class);
            // This second settings image has its own id but shares the same handler; the only
            // difference onViewClicked sees is v's id.
            view = Utils.findRequiredView(source, R.id.img_mine_settingblack, "field 'imgMineSettingblack' and method 'onViewClicked'");
            target.imgMineSettingblack = Utils.castView(view, R.id.img_mine_settingblack, "field 'imgMineSettingblack'", ImageView.class);
            imgMineSettingblackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.textMineNickname1 = Utils.findRequiredViewAsType(source, R.id.text_mine_nickname1, "field 'textMineNickname1'", TextView.class);
            target.textMineNickname = Utils.findRequiredViewAsType(source, R.id.text_mine_nickname, "field 'textMineNickname'", TextView.class);
            target.textMineMcnumber = Utils.findRequiredViewAsType(source, R.id.text_mine_mcnumber, "field 'textMineMcnumber'", TextView.class);
            target.layoutMyfollow = Utils.findRequiredViewAsType(source, R.id.layout_myfollow, "field 'layoutMyfollow'", LinearLayout.class);
            target.layoutMyfans = Utils.findRequiredViewAsType(source, R.id.layout_myfans, "field 'layoutMyfans'", LinearLayout.class);
            // Four follow-state layouts, a left pair and a right pair, are bound here. Each has
            // its own listener, so each needs its own stored view for unbind.
            view = Utils.findRequiredView(source, R.id.layout_cancelfans_yes, "field 'layoutCancelfansYes' and method 'onViewClicked'");
            target.layoutCancelfansYes = Utils.castView(view, R.id.layout_cancelfans_yes, "field 'layoutCancelfansYes'", LinearLayout.class);
            layoutCancelfansYesView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = Utils.findRequiredView(source, R.id.layout_follow_no, "field 'layoutFollowNo' and method 'onViewClicked'");
            target.layoutFollowNo = Utils.castView(view, R.id.layout_follow_no, "field 'layoutFollowNo'", LinearLayout.class);
            layoutFollowNoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = Utils.findRequiredView(source, R.id.layout_cancelfans_yes_right, "field 'layoutCancelfansYesRight' and method 'onViewClicked'");
            target.layoutCancelfansYesRight = Utils.castView(view, R.id.layout_cancelfans_yes_right, "field 'layoutCancelfansYesRight'", LinearLayout.class);
            layoutCancelfansYesRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = Utils.findRequiredView(source, R.id.layout_follow_no_right, "field 'layoutFollowNoRight' and method 'onViewClicked'");
            target.layoutFollowNoRight = Utils.castView(view, R.id.layout_follow_no_right, "field 'layoutFollowNoRight'", LinearLayout.class);
            layoutFollowNoRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.imgOtherhead = Utils.findRequiredViewAsType(source, R.id.img_otherhead, "field 'imgOtherhead'", ImageView.class);
            // Bound by type as SmartRefreshLayout, so the layout must declare that class for this
            // id or the lookup fails.
            target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
            target.textPostTab = Utils.findRequiredViewAsType(source, R.id.text_post_tab, "field 'textPostTab'", TextView.class);
            target.imgPostTab1 = Utils.findRequiredViewAsType(source, R.id.img_post_tab1, "field 'imgPostTab1'", ImageView.class);
            // The three tab containers (post, collection, zan) are clickable RelativeLayouts,
            // while their text and image children are bound only as fields with no listeners of
            // their own.
            view = Utils.findRequiredView(source, R.id.layout_post_tab, "field 'layoutPostTab' and method 'onViewClicked'");
            target.layoutPostTab = Utils.castView(view, R.id.layout_post_tab, "field 'layoutPostTab'", RelativeLayout.class);
            layoutPostTabView = view;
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
            layoutCollectionTabView = view;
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
            layoutZanTabView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The remaining fields are display-only: bound for the activity to update, with no
            // click handling.
            target.textFollowNo = Utils.findRequiredViewAsType(source, R.id.text_follow_no, "field 'textFollowNo'", TextView.class);
            target.tvFollowNoRight = Utils.findRequiredViewAsType(source, R.id.tv_follow_no_right, "field 'tvFollowNoRight'", TextView.class);
            target.layoutOtherToobar = Utils.findRequiredViewAsType(source, R.id.layout_other_toobar, "field 'layoutOtherToobar'", RelativeLayout.class);
            target.imgBusiness = Utils.findRequiredViewAsType(source, R.id.img_business, "field 'imgBusiness'", ImageView.class);
        }

        /**
         * Undoes the binding and may run at most once, because target is cleared at the start and
         * a second call hits the guard.
         */
        @Override
        @CallSuper
        public void unbind() {
            // Copies target into a local before this.target is cleared, so the activity fields can
            // still be nulled afterward.
            OthersPersonalCenterActivity target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;

            // Nulls every bound field so the activity no longer holds views from this layout; any
            // later use of these fields in the activity sees null.
            target.viewpager = null;
            target.mAppBarLayout = null;
            target.toolbar = null;
            target.imgMineSetting = null;
            target.imgMineUserhead = null;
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
            target.layoutCancelfansYes = null;
            target.layoutFollowNo = null;
            target.layoutCancelfansYesRight = null;
            target.layoutFollowNoRight = null;
            target.imgOtherhead = null;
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
            target.textFollowNo = null;
            target.tvFollowNoRight = null;
            target.layoutOtherToobar = null;
            target.imgBusiness = null;

            // Each listener is removed before its view is dropped, because the listeners capture
            // target and would otherwise keep the activity reachable from the views. The stored
            // views are then nulled so this binding holds no views either.
            imgMineSettingView.setOnClickListener(null);
            imgMineSettingView = null;
            imgMineSettingblackView.setOnClickListener(null);
            imgMineSettingblackView = null;
            layoutCancelfansYesView.setOnClickListener(null);
            layoutCancelfansYesView = null;
            layoutFollowNoView.setOnClickListener(null);
            layoutFollowNoView = null;
            layoutCancelfansYesRightView.setOnClickListener(null);
            layoutCancelfansYesRightView = null;
            layoutFollowNoRightView.setOnClickListener(null);
            layoutFollowNoRightView = null;
            layoutPostTabView.setOnClickListener(null);
            layoutPostTabView = null;
            layoutCollectionTabView.setOnClickListener(null);
            layoutCollectionTabView = null;
            layoutZanTabView.setOnClickListener(null);
            layoutZanTabView = null;
        }
    }
