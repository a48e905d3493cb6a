/*
 * Binds one followed user into a row: circle-cropped avatar, nickname, note count and fans count.
 * A separator sits between the two counts only when both are shown. convert passes each item to
 * bindFollow, and taps on the unfollow layout and the avatar reach the adapter's item-child click
 * listener.
 */
package com.velvarel.agent.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.MyfollowBean;

import java.util.List;

/**
 * 我的关注
 */

public   class MyFollowAdapter extends BaseQuickAdapter<MyfollowBean.DataBean,BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, MyfollowBean.DataBean item) {
        bindFollow(helper, item);
    }

    public MyFollowAdapter(@LayoutRes int layoutResId, @Nullable List<MyfollowBean.DataBean> data) {
        super(layoutResId, data);
    }

    protected void bindFollow(BaseViewHolder holder,  MyfollowBean.DataBean followBean) {

        //头像
        String headPortrait = followBean.getHeadPortrait();
        ImageView headView = holder.getView(R.id.imgitem_follow_head);
        // The avatar is loaded with a circle crop; no placeholder or error image is set.
        Glide.with(mContext).load(headPortrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headView);


        //昵称
        String nickName = followBean.getNickName();
        TextView nicknameTextView = holder.getView(R.id.text_follow_nickname);
        if (!TextUtils.isEmpty(nickName)) {
            nicknameTextView.setText(nickName);

        } else {
            nicknameTextView.setText("");
        }


        //帖子数量
        int noteNumb = Integer.parseInt(followBean.getNoteNum());
        // getNoteNum and getFansNum are decimal strings parsed to int, and a zero count hides its
        // text view rather than showing 0.
        TextView text_itemfollow_note = holder.getView(R.id.text_itemfollow_note);

        View view_itemfollow_line = holder.getView(R.id.view_itemfollow_line);

        if (noteNumb != 0) {

            text_itemfollow_note.setText("帖子:  " + noteNumb);
            text_itemfollow_note.setVisibility(View.VISIBLE);
        } else {

            text_itemfollow_note.setText("");
            text_itemfollow_note.setVisibility(View.GONE);
        }


        //粉丝数量
        int fansNumb = Integer.parseInt(followBean.getFansNum());
        TextView text_itemfollow_fans = holder.getView(R.id.text_itemfollow_fans);
        if (fansNumb != 0) {

            text_itemfollow_fans.setText("粉丝:  " + fansNumb);
            text_itemfollow_fans.setVisibility(View.VISIBLE);
        } else {

            text_itemfollow_fans.setText("");
            text_itemfollow_fans.setVisibility(View.GONE);
        }


        // The separator is hidden when either count is zero, since it only belongs between two
        // visible counts: 3 notes and 0 fans shows only "帖子:  3" with no line.
        if ((noteNumb == 0) || (fansNumb == 0)) {
            view_itemfollow_line.setVisibility(View.GONE);
        } else {

            view_itemfollow_line.setVisibility(View.VISIBLE);
        }


        //监听
        holder.addOnClickListener(R.id.layout_cancelfollow);
        // Both click targets go through the item-child click listener, which tells them apart by
        // view id.
        holder.addOnClickListener(R.id.imgitem_follow_head);

    }


}
