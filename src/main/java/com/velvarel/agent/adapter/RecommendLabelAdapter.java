/*
 * Builds one row per label group, each row a title above a wrapping flexbox of tappable label
 * chips. Selection state lives in a map from group id to chosen label, which setSelectedLabels
 * replaces before redrawing the list. Chips only read that map. A tap sends the group id, the
 * group, the label and the opposite of the chip's drawn state to the OnLabelClickListener. A tap's
 * effect therefore shows only once an updated map is passed back through setSelectedLabels, and
 * the map's shape allows at most one selected label per group.
 */
package com.velvarel.agent.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.StartUpPageBean.DataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendLabelAdapter extends BaseAdapter {
    
    private Context context;
    private List<DataBean> dataList = new ArrayList<>();
    /**
     * Keyed by group id, with one label per key, so storing another label for the same group
     * replaces the earlier choice.
     */
    private HashMap<Integer, DataBean.LabelsBean> selectedLabels = new HashMap<>();
    
    /**
     * Both icons are loaded once in the constructor and shared by every chip as its left compound
     * drawable.
     */
    Drawable unselectedIcon;
    Drawable selectedIcon;
    
    private OnLabelClickListener listener;
    
    public void setSelectedLabels(HashMap<Integer, DataBean.LabelsBean> selectedLabels) {
        this.selectedLabels = selectedLabels;
        notifyDataSetChanged();
    }
    
    public void setData(List<DataBean> data) {
        this.dataList = data;
    }
    
    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }
    
    public RecommendLabelAdapter(Context context, List<DataBean> data) {
        this.dataList = data;
        this.context = context;
        unselectedIcon = context.getResources().getDrawable(R.mipmap.icon_recommend_no_select);
        selectedIcon = context.getResources().getDrawable(R.mipmap.icon_recommend_select);
    }
    
    
    @Override
    public int getCount() {
        return dataList.size();
    }
    
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Row ids are group ids, not positions.
        return dataList.get(position).getId();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_item, null);
            holder = new LabelViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_recommend_title);
            holder.labelsLayout = convertView.findViewById(R.id.fbl);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }
        
        final DataBean dataBean = dataList.get(position);
        holder.titleView.setText(dataBean.getClassificationName());
        
        final List<DataBean.LabelsBean> labels = dataBean.getLabels();
        
        // Rows are recycled, so the chips of the previous group are cleared before this group's
        // labels are added; without this, chips would pile up on every rebind.
        holder.labelsLayout.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final TextView tv = new TextView(context);
            tv.setText(labels.get(i).getTitle());
            tv.setTextSize(14);
            tv.setPadding(15, 10, 15, 10);
            holder.labelsLayout.addView(tv);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 10, 20, 10);
            tv.setLayoutParams(layoutParams);
            
            
            // A chip is drawn selected when the map holds it for its group (keyed by the group
            // id); a chip never changes its own state on tap.
            DataBean.LabelsBean chosen = selectedLabels.get(dataBean.getId());
            // Matching is by label id: if the map holds label 7 for this group, only the chip
            // whose label id is 7 is drawn selected.
            boolean isChosen = chosen != null && chosen.getId() == labels.get(i).getId();
            tv.setSelected(isChosen);
            tv.setTextColor(context.getResources().getColor(isChosen ? R.color.mainColor : R.color.color_FF666666));
            tv.setCompoundDrawablesWithIntrinsicBounds(isChosen ? selectedIcon : unselectedIcon, null, null, null);
            tv.setBackgroundResource(isChosen ? R.drawable.recommend_frame_select : R.drawable.recommend_no_select);
            tv.setCompoundDrawablePadding(10);
            
            // The loop index is copied into a final local so the click handler can pick out its
            // own label.
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported flag is the inverse of what is drawn: tapping a selected chip
                    // reports false, and tapping an unselected one reports true.
                    boolean selected = !tv.isSelected();
                    listener.onLabelClick(dataBean.getId(),
                            dataBean,
                            labels.get(index),
                            selected);
                }
            });
        }
        return convertView;
    }
    
    /**
     * Despite its name, the first argument receives the group id, not the row position.
     */
    public interface OnLabelClickListener {
        /**
         * 标签的点击回调
         */
        void onLabelClick(int position,
                          DataBean dataBean,
                          DataBean.LabelsBean labelsBean,
                          boolean selected);
    }
    
    class LabelViewHolder {
        private TextView titleView;
        private FlexboxLayout labelsLayout;
        
    }
}
