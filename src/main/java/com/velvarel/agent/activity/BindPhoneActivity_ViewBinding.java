/*
 * Wires BindPhoneActivity's annotated fields to the views under source and sends clicks on the
 * back, get-code and submit views to onViewClicked. The constructor looks up each view by id,
 * checks its type, and keeps the three clickable views in fields so unbind can detach their
 * listeners. unbind then nulls every view field on the activity and may run only once.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View ivBackClickView;
    private View getCodeClickView;
    private View submitClickView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing under source; the description string names
        // the field and method in that error.
        View ivBackView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(ivBackView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackClickView = ivBackView;
        // Each click passes through DebouncingOnClickListener, which drops rapid repeat clicks
        // before they reach onViewClicked.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views get no listener, so each is looked up and type-checked in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editBingphonePhone = Utils.findRequiredViewAsType(source, R.id.edit_bingphone_phone, "field 'editBingphonePhone'", EditText.class);
        target.editBingphoneCode = Utils.findRequiredViewAsType(source, R.id.edit_bingphone_code, "field 'editBingphoneCode'", EditText.class);
        View getCodeView = Utils.findRequiredView(source, R.id.btn_bingphone_getcode, "field 'btnBingphoneGetcode' and method 'onViewClicked'");
        target.btnBingphoneGetcode = Utils.castView(getCodeView, R.id.btn_bingphone_getcode, "field 'btnBingphoneGetcode'", Button.class);
        getCodeClickView = getCodeView;
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View submitView = Utils.findRequiredView(source, R.id.btn_bingphone_submit, "field 'btnBingphoneSubmit' and method 'onViewClicked'");
        target.btnBingphoneSubmit = Utils.castView(submitView, R.id.btn_bingphone_submit, "field 'btnBingphoneSubmit'", Button.class);
        submitClickView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.editBingphonePhone = null;
        target.editBingphoneCode = null;
        target.btnBingphoneGetcode = null;
        target.btnBingphoneSubmit = null;

        // Clearing the listeners stops the views from calling into the activity after unbind.
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        getCodeClickView.setOnClickListener(null);
        getCodeClickView = null;
        submitClickView.setOnClickListener(null);
        submitClickView = null;
    }
}
