/*
 * A bottom sheet with three entries that dismisses itself on every tap and reports the chosen
 * source to a listener as an int code.
 */
package com.velvarel.agent.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvarel.agent.R;

/**
 * 选择图片来源：拍照(1) / 相册(2) / 取消
 */
public class PhoneCameraDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * This field is not saved with the fragment, so after the system recreates it the listener is
     * null until set again, and taps then report nothing.
     */
    private OnTypeClickListener listener;

    public interface OnTypeClickListener {
        void onTypeSelected(int type);
    }

    /**
     * May be set after show(); the listener is read when an entry is tapped.
     */
    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_phone_camera, container, false);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // dismiss runs before the listener is called, so the sheet closes whatever the listener
        // goes on to do.
        dismiss();
        // Maps the tapped id to 1 for camera and 2 for gallery. Cancel, or any other id, gives 0,
        // which is never reported.
        int type = v.getId() == R.id.tv_camera ? 1 : v.getId() == R.id.tv_gallery ? 2 : 0;
        if (type != 0 && listener != null) {
            listener.onTypeSelected(type);
        }
    }
}
