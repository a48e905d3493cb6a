/*
 * A WebView that enables JavaScript and DOM storage and registers a JSConfirm object under
 * JS_NAME. It keeps that object told of the current page url, both when loadUrl is called and,
 * through XWebViewClient, when any page starts. Screens reach the bridge through getJs and
 * setH5Finish, and subclass the two nested clients.
 */
package com.velvarel.agent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvarel.agent.common.JSConfirm;

/**
 * App WebView: JavaScript on, and the JSConfirm bridge registered for the H5 pages under the name
 * JS_NAME.
 */
public class XWebView extends WebView {

    /**
     * Name of the bridge object the pages call (window.android.toLogin() ...).
     */
    public static final String JS_NAME = "android";

    /**
     * Created by init from the constructor, so it is set before any loadUrl call.
     */
    private JSConfirm js;

    public XWebView(Context context) {
        // Passes null attrs to the two-argument constructor, so every instance goes through init.
        this(context, null);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        js = new JSConfirm(context);
        // Registered before the first load, so the bridge object is present in the first page's
        // JavaScript.
        addJavascriptInterface(js, JS_NAME);
    }

    @Override
    public void loadUrl(String url) {
        // The url is recorded before super.loadUrl. Loads started by links or redirects do not
        // pass through here.
        js.setPageUrl(url);
        super.loadUrl(url);
    }

    public JSConfirm getJs() {
        return js;
    }

    /**
     * The listener runs when the page asks to go back past its first page.
     */
    public void setH5Finish(JSConfirm.H5BackListener listener) {
        js.setH5BackFinish(listener);
    }

    /**
     * Base clients of the screens that host an XWebView; they override the callbacks they need.
     */
    public static class XWebViewClient extends WebViewClient {
        /**
         * The XWebView this client serves. It must be the view the client is set on, or getJs
         * reaches a different bridge.
         */
        protected XWebView webView;

        public XWebViewClient(XWebView webView) {
            this.webView = webView;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updates the bridge on every page start, including link clicks and redirects that
            // loadUrl does not see. Subclasses that override this must call super to keep that.
            webView.getJs().setPageUrl(url);
        }
    }

    public static class XWebChromeClient extends WebChromeClient {
        protected XWebView webView;

        public XWebChromeClient(XWebView webView) {
            this.webView = webView;
        }
    }
}
