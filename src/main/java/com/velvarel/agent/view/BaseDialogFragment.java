/*
 * Gives the app's dialog fragments a shared style and bottom-sheet window placement, and a
 * one-call way to show them from an activity.
 */
package com.velvarel.agent.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velvarel.agent.R;

/**
 * Base of the app's DialogFragments: no title, and by default a full-width sheet at the bottom of
 * the screen. Subclasses that want another size set it after super.onStart().
 */
public class BaseDialogFragment extends DialogFragment {

    public BaseDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the DialogFragment builds its dialog, or the style and
        // no-title flag would not apply.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after the dialog has been created, so gravity and size are set in
        // onStart; getDialog is null when the fragment is not shown as a dialog.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentActivity activity) {
        // The simple class name is used as the fragment tag, so all instances of one subclass
        // share a tag.
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }
}
