/*
 * Looks up each required view of the order details layout by id, stores it in the matching field
 * of OrderDetailsActivity, and sends clicks on the back icon and the submit text to the activity's
 * single onViewClicked handler. The constructor must run after the layout exists. unbind reverses
 * every step and may run only once, because a second call finds the target already cleared and
 * throws.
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

public class OrderDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind. A null value marks the binding as already
     * released.
     */
    private OrderDetailsActivity target;

    /**
     * Kept separately because unbind clears the activity's ivBack field before it detaches this
     * view's click listener.
     */
    private View ivBackView;

    private View tvSubmitView;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks this id. The description string names the
        // field and method in that error message.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener passes only the first click of a rapid burst to onViewClicked.
        // The anonymous class also holds the target, which is why unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views that only need a field and no listener are found and cast in one step. A view of
        // the wrong class fails here instead of later.
        target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'",
                RelativeLayout.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'",
                ImageView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'",
                TextView.class);
        target.iv_shop_icon = Utils.findRequiredViewAsType(source, R.id.iv_shop_icon, "field 'iv_shop_icon'",
                ImageView.class);
        target.tv_shop_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_nick_name,
                "field 'tv_shop_nick_name'", TextView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'",
                ImageView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'",
                TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'",
                TextView.class);
        // The same local is reused for the second clickable view. tvSubmitView keeps it for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_submit,
                "field 'tv_submit' and method 'onViewClicked'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_call_tel = Utils.findRequiredViewAsType(source, R.id.tv_call_tel, "field 'tv_call_tel'",
                TextView.class);
        target.tv_booking_time = Utils.findRequiredViewAsType(source, R.id.tv_booking_time,
                "field 'tv_booking_time'", TextView.class);
        target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address,
                "field 'tv_shop_address'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be cleared first while the fields are still reachable
        // through the target.
        OrderDetailsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing this before anything else makes a repeated unbind throw above instead of
        // running on half-cleared state.
        this.target = null;

        target.ivBack = null;
        target.layout_top = null;
        target.iv_icon = null;
        target.tv_status = null;
        target.iv_shop_icon = null;
        target.tv_shop_nick_name = null;
        target.iv_img = null;
        target.tv_content = null;
        target.tv_price = null;
        target.tv_submit = null;
        target.tv_call_tel = null;
        target.tv_booking_time = null;
        target.tv_shop_address = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // classes, so a view that outlives the activity does not keep it alive.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
