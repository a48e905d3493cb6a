/*
 * Binds MyWebViewActivity's four view fields by id from source, failing with an exception that
 * names the field if a view is missing or has the wrong type. No click listeners are attached
 * here, since the activity sets its own. unbind nulls the fields and releases target, and a second
 * call throws IllegalStateException.
 */
package com.velvarel.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarel.agent.R;
import com.velvarel.agent.view.XWebView;

public class MyWebViewActivity_ViewBinding implements Unbinder {
  private MyWebViewActivity target;

  @UiThread
  public MyWebViewActivity_ViewBinding(MyWebViewActivity target, View source) {
    this.target = target;

    target.webViewback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'webViewback'", ImageView.class);
    target.webViewClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'webViewClose'", TextView.class);
    target.webViewtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'webViewtitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.my_webview, "field 'webView'", XWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat unbind hits the check above.
    this.target = null;

    target.webViewback = null;
    target.webViewClose = null;
    target.webViewtitle = null;
    target.webView = null;
  }
}
