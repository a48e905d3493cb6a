/*
 * Connects AccountNumberSettingActivity's annotated fields to the views in its layout and routes
 * clicks on six views to its onViewClicked. The constructor looks each view up by id in source,
 * checks its type and assigns it to the activity. For clickable views it also keeps the view in a
 * field here so unbind can later remove the listener. unbind undoes all of this and may run only
 * once per instance.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class AccountNumberSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private AccountNumberSettingActivity target;

    /**
     * Views that received click listeners are kept here so unbind can detach the listeners after
     * the activity's fields are nulled.
     */
    private View viewIvBack;

    private View viewLayoutPhone;

    private View viewTextWechatStatus;

    private View viewLayoutWechat;

    private View viewLayoutWeibo;

    private View viewLayoutQq;

    @UiThread
    public AccountNumberSettingActivity_ViewBinding(final AccountNumberSettingActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: a missing id or a view of another type throws with the quoted
        // description instead of leaving the field null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener ignores clicks on any debounced view that arrive before its
        // re-enable step, posted to the main thread, has run, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textPhoneStatus = Utils.findRequiredViewAsType(source, R.id.text_phone_status, "field 'textPhoneStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onViewClicked'");
        target.layoutPhone = Utils.castView(view, R.id.layout_phone, "field 'layoutPhone'", RelativeLayout.class);
        viewLayoutPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The WeChat status text is both a field and a click source, so a tap on it reaches
        // onViewClicked with the text view's own id.
        view = Utils.findRequiredView(source, R.id.text_wechat_status, "field 'textWechatStatus' and method 'onViewClicked'");
        target.textWechatStatus = Utils.castView(view, R.id.text_wechat_status, "field 'textWechatStatus'", TextView.class);
        viewTextWechatStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat' and method 'onViewClicked'");
        target.layoutWechat = Utils.castView(view, R.id.layout_wechat, "field 'layoutWechat'", RelativeLayout.class);
        viewLayoutWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textWeiboStatus = Utils.findRequiredViewAsType(source, R.id.text_weibo_status, "field 'textWeiboStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_weibo, "field 'layoutWeibo' and method 'onViewClicked'");
        target.layoutWeibo = Utils.castView(view, R.id.layout_weibo, "field 'layoutWeibo'", RelativeLayout.class);
        viewLayoutWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textQqStatus = Utils.findRequiredViewAsType(source, R.id.text_qq_status, "field 'textQqStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_qq, "field 'layoutQq' and method 'onViewClicked'");
        target.layoutQq = Utils.castView(view, R.id.layout_qq, "field 'layoutQq'", RelativeLayout.class);
        viewLayoutQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountNumberSettingActivity target = this.target;
        // A second call throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity's fields are nulled so they no longer point at the views after unbinding.
        target.tvTitle = null;
        target.ivBack = null;
        target.textPhoneStatus = null;
        target.layoutPhone = null;
        target.textWechatStatus = null;
        target.layoutWechat = null;
        target.textWeiboStatus = null;
        target.layoutWeibo = null;
        target.textQqStatus = null;
        target.layoutQq = null;

        // The listeners are removed so the views no longer call back into the released activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLayoutPhone.setOnClickListener(null);
        viewLayoutPhone = null;
        viewTextWechatStatus.setOnClickListener(null);
        viewTextWechatStatus = null;
        viewLayoutWechat.setOnClickListener(null);
        viewLayoutWechat = null;
        viewLayoutWeibo.setOnClickListener(null);
        viewLayoutWeibo = null;
        viewLayoutQq.setOnClickListener(null);
        viewLayoutQq = null;
    }
}
