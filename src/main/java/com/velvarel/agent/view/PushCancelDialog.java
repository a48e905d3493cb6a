/*
 * A bottom sheet asking whether to abandon the current screen. One button finishes the host
 * activity; the other only closes the sheet.
 */
package com.velvarel.agent.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvarel.agent.R;

/**
 * 放弃发布确认：确定后关闭发布页，取消则继续编辑
 */
public class PushCancelDialog extends BaseDialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_push_cancel, container, false);
        view.findViewById(R.id.tv_give_up).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // getActivity is null once the fragment is detached, so a late tap does not crash. Every
        // tap dismisses the sheet either way.
        if (v.getId() == R.id.tv_give_up && getActivity() != null) {
            getActivity().finish();
        }
    }
}
