/*
 * Shows a row of filter previews, each made by running the same source bitmap through one
 * GPUImageFilter, with a text label and a selected highlight. Previews are produced by
 * FilterImageLoader on a single background thread, under a key made from the row position plus a
 * suffix. A tap hands the bitmap found in the preview view's tag to an optional listener, together
 * with the row position.
 */
package com.velvarel.agent.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.utils.FilterImageLoader;
import com.velvarel.agent.view.FilletImageCenterView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FillterAdapter extends BaseQuickAdapter<GPUImageFilter, BaseViewHolder> {

    private OnFilterSelectListener filterListener;

    /**
     * A single thread runs the filter work for every row one task at a time, in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * -1 means no row is highlighted, since layout positions start at 0.
     */
    private int selectedPosition = -1;
    /**
     * Appended to the row position to form the loader key; for example, position 3 with suffix
     * "_a" gives "3_a".
     */
    private String keySuffix;
    private Bitmap sourceBitmap;
    /**
     * Indexed by layout position, so it needs one entry for each filter in the data.
     */
    private String[] labels;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GPUImageFilter filter) {
        bindFilter(baseViewHolder, filter);
    }

    public FillterAdapter(int layoutResId, Bitmap sourceBitmap, List<GPUImageFilter> data,
                          String[] labels, String keySuffix) {
        super(layoutResId, data);
        this.keySuffix = keySuffix;
        this.sourceBitmap = sourceBitmap;
        this.labels = labels;
    }

    public void setFilterListener(OnFilterSelectListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Swaps the backing list and the highlighted row together, then redraws every row.
     */
    public void setData(List<GPUImageFilter> dataList, int selectedPosition) {
        this.mData = dataList;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * This does not notify the adapter, so the highlight moves only when rows are next rebound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    protected void bindFilter(final BaseViewHolder baseViewHolder, GPUImageFilter filter) {
        final RelativeLayout layoutAll = baseViewHolder.getView(R.id.relayout_all);
        final FilletImageCenterView imageView = baseViewHolder.getView(R.id.img_pic);

        TextView textView= baseViewHolder.getView(R.id.tv_content);
        textView.setText(labels[baseViewHolder.getLayoutPosition()]);


        if (selectedPosition == baseViewHolder.getLayoutPosition()) {
            layoutAll.setSelected(true);
        } else {
            layoutAll.setSelected(false);
        }

        FilterImageLoader.applyFilter(executor, filter, baseViewHolder.getLayoutPosition() + keySuffix, sourceBitmap, imageView);
        layoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (filterListener != null) {
                    // The listener is called only when the view's tag holds a Bitmap; with no tag,
                    // the tap still marks this row as selected but reports nothing.
                    Bitmap bitmap = (Bitmap) imageView.getTag();

                    if(bitmap!=null) {
                        filterListener.onFilterSelected(bitmap, baseViewHolder.getLayoutPosition());
                    }

                }
                // Only this row is marked selected. Other rows and selectedPosition keep their
                // values until the next rebind.
                layoutAll.setSelected(true);
            }
        });
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(Bitmap bitmap, int position);
    }
}
