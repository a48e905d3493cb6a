/*
 * Shows each classification as a titled row of toggleable label chips laid out in a FlexboxLayout.
 * bindClassification rebuilds the chips from the item's labels on every bind, styling each from
 * its isSelect flag. A tap flips only the chip's own selected look and then reports the row and
 * label index through OnLabelSelectListener. The listener set with setOnLabelSelectListener must
 * be in place before any chip is tapped, since onClick calls it without a check.
 */
package com.velvarel.agent.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.StartUpPageBean;

import java.util.ArrayList;
import java.util.List;

public   class RecommendAdapter extends BaseQuickAdapter<StartUpPageBean.DataBean,BaseViewHolder>  {

    /**
     * Shared by every chip; reloaded on each bind and swapped in as the compound drawable when a
     * chip toggles.
     */
    Drawable noSelectIcon;
    Drawable selectIcon;


    /**
     * Holds the labels of the most recently bound row only, since each bind replaces it.
     */
    private List<StartUpPageBean.DataBean.LabelsBean> labels = new ArrayList<>();

    private OnLabelSelectListener listener;

    @Override
    protected void convert(BaseViewHolder helper, StartUpPageBean.DataBean item) {
        bindClassification(helper, item );
    }

    public RecommendAdapter(int layoutId, @Nullable List<StartUpPageBean.DataBean> data) {
        super(layoutId, data);
    }

    protected void bindClassification(BaseViewHolder holder, StartUpPageBean.DataBean itemBean) {

        noSelectIcon = mContext.getResources().getDrawable(R.mipmap.icon_recommend_no_select);
        selectIcon = mContext.getResources().getDrawable(R.mipmap.icon_recommend_select);


        holder.setText(R.id.tv_title,itemBean.getClassificationName());

        final int position = holder.getLayoutPosition();

        // 刷新标签之前，先移除原有的view
            final FlexboxLayout flexLayout = holder.getView(R.id.fbl);
            // Recycled rows still hold the previous item's chips, so without this the new labels
            // would be appended after the old ones.
            flexLayout.removeAllViews();

        labels = itemBean.getLabels();


        for (int i = 0; i < labels.size(); i++) {

                final TextView label = new TextView(mContext);
                label.setText(labels.get(i).getTitle());
                label.setTextSize(14);


                flexLayout.addView(label);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // Margins and drawable padding of 10 are raw pixels, while setTextSize(14) is in
                // sp.
                layoutParams.setMargins(10, 10, 10, 10);
                label.setLayoutParams(layoutParams);

                if (labels.get(i).isSelect()) {
                    //设置选中
                    label.setSelected(true);
                    label.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                    label.setCompoundDrawablesWithIntrinsicBounds(selectIcon, null, null, null);
                    label.setBackgroundResource(R.drawable.recommend_frame_select);

                } else {
                    //设置不选中
                    label.setSelected(false);
                    label.setTextColor(mContext.getResources().getColor(R.color.color_FF666666));
                    label.setCompoundDrawablesWithIntrinsicBounds(noSelectIcon, null, null, null);
                    label.setBackgroundResource(R.drawable.recommend_no_select);

                }
                label.setCompoundDrawablePadding(10);

                // labelIndex points into both the labels list and flexLayout, since the
                // layout was emptied and then filled in order.
                int labelIndex = i;
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chip's current view state decides the toggle. The bean's isSelect is
                        // not written here, so a later rebind redraws from isSelect unless the
                        // listener's receiver updates it.
                        if (flexLayout.getChildAt(labelIndex).isSelected()) {
                            // 点击前是已选中，点击后改为未选中
                            label.setSelected(false);
                            label.setTextColor(mContext.getResources().getColor(R.color.color_FF666666));
                            label.setBackgroundResource(R.drawable.recommend_no_select);
                            label.setCompoundDrawablesWithIntrinsicBounds(noSelectIcon, null, null, null);

                        } else {
                            // 点击前是未选中，点击后改为选中
                            label.setSelected(true);
                            label.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                            label.setBackgroundResource(R.drawable.recommend_frame_select);
                            label.setCompoundDrawablesWithIntrinsicBounds(selectIcon, null, null, null);

                        }
                        // The row index passed is the layout position captured at bind time minus
                        // one, and the label index is the chip's place in the list. A tap on the
                        // third chip of the row at layout position 2 reports (1, 2).
                        listener.onLabelSelected(position-1,labelIndex);
                    }
                });
        }
    }

    /**
     * Callback for chip taps; it fires after the chip has already changed its look.
     */
    public interface OnLabelSelectListener {

        void onLabelSelected(int bigPosition, int littlePosition);

    }

    public void setOnLabelSelectListener(OnLabelSelectListener listener) {

        this.listener = listener;
    }


}
