/*
 * Binds one fan into a follower-list row: a circle-cropped avatar, the nickname, a follow or
 * unfollow layout chosen from the follow status, and the fan count. convert passes each item to
 * bindFan, and taps on the two layouts and the avatar go to the adapter's item-child click
 * listener.
 */
package com.velvarel.agent.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.MyFansBean;

import java.util.List;

/**
 * 我的粉丝
 */

public   class MyFansAdapter extends BaseQuickAdapter<MyFansBean.DataBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, MyFansBean.DataBean item) {
        bindFan(helper, item);
    }

    public MyFansAdapter(@LayoutRes int layoutResId, @Nullable List<MyFansBean.DataBean> data) {
        super(layoutResId, data);
    }

    protected void bindFan(BaseViewHolder holder, MyFansBean.DataBean fansBean) {
        //头像
        String headPortrait = fansBean.getHeadPortrait();
        ImageView headView = holder.getView(R.id.imgitem_fans_head);
        // The avatar is loaded with a circle crop; no placeholder or error image is set.
        Glide.with(mContext).load(headPortrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headView);


        //昵称
        String nickName = fansBean.getNickName();
        TextView nicknameTextView = holder.getView(R.id.text_fans_nickname);
        if (!TextUtils.isEmpty(nickName)) {
            nicknameTextView.setText(nickName);

        } else {
            nicknameTextView.setText("");
        }

        //判断是否关注,已经关注的显示取消关注，未关注的显示关注
        String idolStatus = fansBean.getIdolStatus();
        // Status "1" shows the unfollow layout and "0" the follow layout. Any other value changes
        // neither, so the row keeps the visibility left by the item it showed before.
        LinearLayout layout_cancelfans_yes = holder.getView(R.id.layout_cancelfans_yes);
        LinearLayout layout_follow_no = holder.getView(R.id.layout_follow_no);

        //1 已经关注，0未关注
        //显示取消关注
        if (idolStatus.equals("1")) {
            layout_cancelfans_yes.setVisibility(View.VISIBLE);
            layout_follow_no.setVisibility(View.GONE);

            //显示关注
        } else if (idolStatus.equals("0")) {

            layout_cancelfans_yes.setVisibility(View.GONE);
            layout_follow_no.setVisibility(View.VISIBLE);
        }


        //粉丝数量
        int fansNumb = Integer.parseInt(fansBean.getFansNum());
        TextView text_itemfans_ = holder.getView(R.id.text_itemfans_);

        // getFansNum must hold a decimal integer string for Integer.parseInt. A zero count hides
        // the whole fans layout rather than showing "粉丝: 0".
        LinearLayout layout_fans = holder.getView(R.id.layout_fans);

        if (fansNumb != 0) {
            layout_fans.setVisibility(View.VISIBLE);
            text_itemfans_.setText("粉丝:  " + fansNumb);
        } else {

            text_itemfans_.setText("");
            layout_fans.setVisibility(View.GONE);
        }


        //监听
        holder.addOnClickListener(R.id.layout_cancelfans_yes);
        // The follow and unfollow layouts both report clicks, so the listener tells them apart by
        // view id.
        holder.addOnClickListener(R.id.layout_follow_no);
        holder.addOnClickListener(R.id.imgitem_fans_head);
    }


}
