/*
 * Binds the PersionCenterActivity layout: seven views go into the activity's fields and four views
 * forward clicks to its onViewClicked. layout_nick_content is the only click view with no activity
 * field, so this binding is the only place it is kept, for its listener. unbind nulls the fields,
 * detaches the four listeners, and throws if called a second time.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

    /**
     * target stays set until unbind; null means the bindings are already cleared.
     */
    public class PersionCenterActivity_ViewBinding implements Unbinder {
        private PersionCenterActivity target;

        /**
         * These views are kept so unbind can remove their listeners. layoutNickContentView is the
         * only reference to its view in this binding.
         */
        private View ivBackView;

        private View layoutHeadView;

        private View layoutNickNameView;

        private View layoutNickContentView;

        /**
         * source must contain every id below; a missing id or a wrong view type fails the lookup,
         * with the quoted description in the error message.
         */
        @UiThread
        public PersionCenterActivity_ViewBinding(final PersionCenterActivity target,
                                          View source) {
            this.target = target;

            View view;
            target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
            view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
            target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
            ivBackView = view;
            // Debounced, so a quick double tap on back or on a row does not start the same action
            // twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = Utils.findRequiredView(source, R.id.layout_head, "field 'layout_head' and method 'onViewClicked'");
            target.layout_head = Utils.castView(view, R.id.layout_head, "field 'layout_head'", LinearLayout.class);
            layoutHeadView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
            target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
            target.tv_nick_content = Utils.findRequiredViewAsType(source, R.id.tv_nick_content, "field 'tv_nick_content'", TextView.class);
            view = Utils.findRequiredView(source, R.id.layout_nick_name, "field 'layout_nick_name' and method 'onViewClicked'");
            target.layout_nick_name = Utils.castView(view, R.id.layout_nick_name, "field 'layout_nick_name'", LinearLayout.class);
            layoutNickNameView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // Only a method is bound here, because the activity has no field for this row.
            view = Utils.findRequiredView(source, R.id.layout_nick_content, "method 'onViewClicked'");
            layoutNickContentView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        /**
         * Single use: a second call throws because the first call cleared target.
         */
        @Override
        @CallSuper
        public void unbind() {
            PersionCenterActivity target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;

            target.tv_title = null;
            target.iv_back = null;
            target.layout_head = null;
            target.iv_head = null;
            target.tv_nick_name = null;
            target.tv_nick_content = null;
            target.layout_nick_name = null;

            // The listeners capture target, so they are removed before the stored views are
            // dropped.
            ivBackView.setOnClickListener(null);
            ivBackView = null;
            layoutHeadView.setOnClickListener(null);
            layoutHeadView = null;
            layoutNickNameView.setOnClickListener(null);
            layoutNickNameView = null;
            layoutNickContentView.setOnClickListener(null);
            layoutNickContentView = null;
        }
    }
