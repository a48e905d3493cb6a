/*
 * A bottom sheet listing the report reasons from DensityUtils.reportTypes. Tapping a reason
 * dismisses the sheet and passes its list position to the ReasonListener; cancel only dismisses.
 */
package com.velvarel.agent.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvarel.agent.R;
import com.velvarel.agent.utils.DensityUtils;

/**
 * 举报原因选择：列出 DensityUtils.reportTypes，选中项的下标交给 ReasonListener
 */
public class ReportPostDialog extends BaseDialogFragment {

    /**
     * May stay null, in which case choosing a reason only closes the sheet.
     */
    private ReasonListener listener;

    public interface ReasonListener {
        void onReasonSelected(int reason);
    }

    public void setReasonListener(ReasonListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report, container, false);
        ListView reasonList = view.findViewById(R.id.list_report);
        // ArrayAdapter with this constructor needs item_report_reason to be a single TextView,
        // into which each reason's toString is put.
        reasonList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_report_reason, DensityUtils.reportTypes));
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                dismiss();
                if (listener != null) {
                    // position is the index into reportTypes; tapping the third row reports 2.
                    // Mapping the index to a reason is left to the listener.
                    listener.onReasonSelected(position);
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
