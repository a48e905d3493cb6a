/*
 * Links AdActivity's image and countdown text to its layout and sends taps on both to
 * onViewClicked through debouncing listeners. The constructor finds each required view by id,
 * assigns it to the activity and keeps it here. unbind may run once; it nulls the activity's
 * fields and removes both listeners.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarel.agent.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    private View viewImgAd;

    private View viewTvTime;

    @UiThread
    public AdActivity_ViewBinding(final AdActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the layout lacks img_ad or that view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.img_ad, "field 'imgAd' and method 'onViewClicked'");
        target.imgAd = Utils.castView(view, R.id.img_ad, "field 'imgAd'", ImageView.class);
        viewImgAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        viewTvTime = view;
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
        AdActivity target = this.target;
        // Rejects a second unbind, since the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgAd = null;
        target.tvTime = null;

        viewImgAd.setOnClickListener(null);
        viewImgAd = null;
        viewTvTime.setOnClickListener(null);
        viewTvTime = null;
    }
}
