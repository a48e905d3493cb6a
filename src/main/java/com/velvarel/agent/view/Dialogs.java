/*
 * Holds a plain Dialog subclass that only forwards a theme to the platform Dialog.
 */
package com.velvarel.agent.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Holder of the app's plain Dialog bases.
 */
public class Dialogs {

    /**
     * A Dialog with the given theme; subclasses set their own content in onCreate.
     */
    public static class CustomProgressDialog extends Dialog {

        /**
         * theme is a style resource id, passed unchanged to Dialog(Context, int).
         */
        public CustomProgressDialog(Context context, int theme) {
            super(context, theme);
        }
    }
}
