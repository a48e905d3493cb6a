/*
 * Binds conversation rows showing the other user's nickname, last message, a short date, an unread
 * badge and a circular avatar. Tapping a row passes its bean to the OnMessageClickListener when
 * one is set.
 */
package com.velvarel.agent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.MessageTypeBean;
import com.luck.picture.lib.tools.DateUtils;

import java.util.List;

public class SysMessageAdapter extends BaseQuickAdapter<MessageTypeBean, BaseViewHolder> {
    private OnMessageClickListener listener;
    
    @Override
    protected void convert(BaseViewHolder helper, MessageTypeBean item) {
        bindMessage(helper, item);
    }
    
    public SysMessageAdapter(int layoutResId, List<MessageTypeBean> data) {
        super(layoutResId, data);
    }
    
    protected void bindMessage(final BaseViewHolder holder, final MessageTypeBean bean) {
        ImageView ivHead = holder.getView(R.id.iv_head_icon);
        View layout = holder.getView(R.id.layout_item);
        TextView nickName = holder.getView(R.id.tv_nick_name);
        TextView tvContent = holder.getView(R.id.tv_content_test);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvUnread = holder.getView(R.id.tv_sum);
        
        nickName.setText(bean.dependentUserNickName);
        tvContent.setText(bean.lastContent);
        // The update time is formatted by the picture library's short-day helper.
        tvDate.setText(DateUtils.getShortDay(bean.updateTime));
        
        // The badge is hidden at zero or below, shows the number from 1 to 999, and caps larger
        // counts: 1500 shows as "999+".
        if (bean.unreadNumber > 0) {
            if (bean.unreadNumber > 999) {
                tvUnread.setText("999+");
            } else tvUnread.setText("" + bean.unreadNumber);
            tvUnread.setVisibility(View.VISIBLE);
        } else {
            tvUnread.setVisibility(View.GONE);
        }
        // The avatar is circle-cropped, and a failed load shows the default head icon.
        Glide.with(mContext).load(bean.dependentUserHeadImageUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_default_head)
                ).into(ivHead);
        // A fresh handler is attached on every bind, so a recycled row always reports its current
        // bean. The listener is read at tap time, so it may be set after binding.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessageClick(bean);
                }
            }
        });
    }
    
    public interface OnMessageClickListener {
        public void onMessageClick(MessageTypeBean bean);
    }
    
    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }
}
