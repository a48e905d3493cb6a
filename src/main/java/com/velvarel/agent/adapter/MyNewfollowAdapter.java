/*
 * Binds one new follower into a row: avatar, nickname, a follow-state button and how long ago the
 * follow happened. convert passes each item to bindNewFollow. bindNewFollow reads both the fan
 * status and the follow status to choose between an unfollow layout and a follow layout whose
 * label reads 回粉 or 关注. Taps on both layouts and the avatar go to the adapter's item-child click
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
import com.luck.picture.lib.tools.DateUtils;

import java.util.List;

/**
 * 最新关注
 */

public   class MyNewfollowAdapter extends BaseQuickAdapter<MyFansBean.DataBean, BaseViewHolder>  {


    @Override
    protected void convert(BaseViewHolder helper, MyFansBean.DataBean item) {
        bindNewFollow(helper, item);
    }

    public MyNewfollowAdapter(@LayoutRes int layoutResId, @Nullable List<MyFansBean.DataBean> data) {
        super(layoutResId, data);
    }

    protected void bindNewFollow(BaseViewHolder holder, MyFansBean.DataBean fansBean) {
        //头像
        String headPortrait = fansBean.getHeadPortrait();
        ImageView headView = holder.getView(R.id.imgitem_fans_head);
        Glide.with(mContext).load(headPortrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headView);


        //昵称
        String nickName = fansBean.getNickName();
        TextView nicknameTextView = holder.getView(R.id.text_fans_nickname);
        if (!TextUtils.isEmpty(nickName)) {
            nicknameTextView.setText(nickName);

        } else {
            nicknameTextView.setText("");
        }

        //是否是粉丝
        //判断是否关注,已经关注的显示取消关注，否则显示关注
        //是粉丝但未关注时显示回粉
        String is_fans = fansBean.getStatus();
        String is_follow = fansBean.getIdolStatus();


        //可点击的布局
        LinearLayout layout_cancelfans_yes = holder.getView(R.id.layout_cancelfans_yes);
        LinearLayout layout_follow_no = holder.getView(R.id.layout_follow_no);
        // The follow layout is shared by 回粉 and 关注, so only this text tells them apart, and it is
        // cleared whenever the layout is hidden.
        TextView tv_follow_no = holder.getView(R.id.tv_follow_no);


        // Of the four "0"/"1" pairs, a followed user shows unfollow whether or not they are a fan,
        // a fan not yet followed gets 回粉, and neither gets 关注. Any other pair hides both layouts,
        // so the row offers no button.
        if (is_fans.equals("1") && is_follow.equals("1")) {
            //显示取消关注
            layout_cancelfans_yes.setVisibility(View.VISIBLE);
            layout_follow_no.setVisibility(View.GONE);
            tv_follow_no.setText("");

        } else if (is_fans.equals("1") && is_follow.equals("0")) {
            //显示回粉
            layout_cancelfans_yes.setVisibility(View.GONE);
            layout_follow_no.setVisibility(View.VISIBLE);
            tv_follow_no.setText("回粉");

        } else if (is_fans.equals("0") && is_follow.equals("1")) {
            //显示取消关注
            layout_cancelfans_yes.setVisibility(View.VISIBLE);
            layout_follow_no.setVisibility(View.GONE);
            tv_follow_no.setText("");

        } else if (is_fans.equals("0") && is_follow.equals("0")) {
            //显示关注
            layout_cancelfans_yes.setVisibility(View.GONE);
            layout_follow_no.setVisibility(View.VISIBLE);
            tv_follow_no.setText("关注");

        } else {

            layout_cancelfans_yes.setVisibility(View.GONE);
            layout_follow_no.setVisibility(View.GONE);
            tv_follow_no.setText("");

        }


        //粉丝时间
        //创建时间
        String createtime = String.valueOf(fansBean.getCreateTime());
        TextView text_itemtime = holder.getView(R.id.text_itemtime);
        // The raw create time is passed to DateUtils.getShortTime for display; its string form
        // only serves the emptiness check.
        if (!TextUtils.isEmpty(createtime)) {
            text_itemtime.setText(DateUtils.getShortTime(fansBean.getCreateTime()));

        } else {
            text_itemtime.setText("");
        }

        //监听
        holder.addOnClickListener(R.id.layout_cancelfans_yes);
        // Both 回粉 and 关注 come from layout_follow_no, so the click handler sees the same view id
        // for either and has to read the item's status to know which action applies.
        holder.addOnClickListener(R.id.layout_follow_no);
        holder.addOnClickListener(R.id.imgitem_fans_head);


    }


}
