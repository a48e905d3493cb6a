/*
 * Binds notification rows with a sender avatar, title, content, time and an optional picture. Taps
 * on a row go to the OnMsgCenterClickListener when one is set. The picture view is shown only when
 * the item carries an image URL.
 */
package com.velvarel.agent.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.MyMsgDataBean;
import com.velvarel.agent.view.FilletImageCenterView;
import com.luck.picture.lib.tools.DateUtils;

import java.util.List;

public class SysMsgCenterAdapter extends BaseQuickAdapter<MyMsgDataBean.MyMsgBean, BaseViewHolder> {
    private OnMsgCenterClickListener listener;
    
    @Override
    protected void convert(BaseViewHolder helper, MyMsgDataBean.MyMsgBean item) {
        bindMsg(helper, item);
    }
    
    public SysMsgCenterAdapter(int layoutResId, List<MyMsgDataBean.MyMsgBean> data) {
        super(layoutResId, data);
    }
    
    protected void bindMsg(BaseViewHolder holder, final MyMsgDataBean.MyMsgBean bean) {
        ImageView ivHead = holder.getView(R.id.iv_head_port);
        FilletImageCenterView ivImage = holder.getView(R.id.iv_image);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvDateTime = holder.getView(R.id.tv_date_time);
        View layout = holder.getView(R.id.layout_item);
        
        tvTitle.setText(bean.title);
        tvContent.setText(bean.content);
        // Concatenating with "" turns the formatted time into a String for setText.
        tvDateTime.setText(DateUtils.getShortTime(bean.createTime) + "");
        // The avatar loads with Glide's defaults: no crop, placeholder or error image.
        Glide.with(mContext).load(bean.headPortrait).into(ivHead);
        
        //隐藏照片处理
        if (TextUtils.isEmpty(bean.image)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.image).into(ivImage);
        }
        
        // The handler is reattached on each bind so it captures the current bean, and a tap does
        // nothing while no listener is set.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMsgCenterClick(bean);
                }
            }
        });
    }
    
    public interface OnMsgCenterClickListener {
        public void onMsgCenterClick(MyMsgDataBean.MyMsgBean bean);
    }
    
    public void setOnMsgCenterClickListener(OnMsgCenterClickListener listener) {
        this.listener = listener;
    }
}
