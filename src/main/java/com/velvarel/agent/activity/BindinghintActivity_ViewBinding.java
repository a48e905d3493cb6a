/*
 * Connects BindinghintActivity's annotated fields to the views under source and routes clicks on
 * the back, confirm and cancel views to onViewClicked. Each required view is found by id and
 * type-checked, and the three clickable ones are also stored here so unbind can remove their
 * listeners. unbind nulls all nine view fields on the activity and throws if it runs twice.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class BindinghintActivity_ViewBinding implements Unbinder {
    private BindinghintActivity target;

    /**
     * Kept only so unbind can detach the click listeners set in the constructor.
     */
    private View backView;
    private View sureView;
    private View cancelView;

    @UiThread
    public BindinghintActivity_ViewBinding(BindinghintActivity target, View source) {
        this.target = target;

        // A missing id under source makes findRequiredView throw, with the description string
        // naming the field and the handler.
        View ivBackView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(ivBackView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = ivBackView;
        // DebouncingOnClickListener filters out rapid repeat clicks before onViewClicked sees
        // them.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are found and cast in a single call each.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.textExplain = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'textExplain'", TextView.class);
        target.imgBindingHeadPortrait = Utils.findRequiredViewAsType(source, R.id.img_bindingHeadPortrait, "field 'imgBindingHeadPortrait'", ImageView.class);
        target.textBindingNickName = Utils.findRequiredViewAsType(source, R.id.text_bindingNickName, "field 'textBindingNickName'", TextView.class);
        target.imgLoginHeadPortrait = Utils.findRequiredViewAsType(source, R.id.img_loginHeadPortrait, "field 'imgLoginHeadPortrait'", ImageView.class);
        View hintSureView = Utils.findRequiredView(source, R.id.btn_hint_sure, "field 'btnHintSure' and method 'onViewClicked'");
        target.btnHintSure = Utils.castView(hintSureView, R.id.btn_hint_sure, "field 'btnHintSure'", Button.class);
        sureView = hintSureView;
        // Confirm and cancel share onViewClicked, which tells them apart by view id.
        hintSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View hintCancelView = Utils.findRequiredView(source, R.id.btn_hint_cancel, "field 'btnHintCancel' and method 'onViewClicked'");
        target.btnHintCancel = Utils.castView(hintCancelView, R.id.btn_hint_cancel, "field 'btnHintCancel'", Button.class);
        cancelView = hintCancelView;
        hintCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound after the buttons; the order does not matter because every lookup finishes before
        // the constructor returns.
        target.textLoginnickname = Utils.findRequiredViewAsType(source, R.id.text_loginnickname, "field 'textLoginnickname'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BindinghintActivity target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.textExplain = null;
        target.imgBindingHeadPortrait = null;
        target.textBindingNickName = null;
        target.imgLoginHeadPortrait = null;
        target.btnHintSure = null;
        target.btnHintCancel = null;
        target.textLoginnickname = null;

        // Removing the listeners keeps the views from invoking onViewClicked after unbind.
        backView.setOnClickListener(null);
        backView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
