/*
 * Binds one row of a comment-notification list. Each item is cast to ComParentBean.CommtentBean,
 * and bindComment fills the avatar, name, time, text and post thumbnail, then picks the caption
 * from bizType. Clicks are handled three ways: the avatar opens the commenter's personal center
 * directly, while the reply button and the row body forward to OnReplyListener and
 * OnItemClickListener. The host must register those listeners through the setters before those
 * taps do anything. Each listener is a single field, so a later set replaces the earlier one.
 */
package com.velvarel.agent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.ComParentBean;
import com.velvarel.agent.view.FilletImageCenterView;
import com.luck.picture.lib.tools.DateUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCommentAdapter extends BaseQuickAdapter {

    /**
     * Receives row clicks only for items whose post still exists and whose comment is not deleted;
     * while it is null, row taps do nothing at all, not even the removed-post toast.
     */
    private OnItemClickListener itemClickListener;
    private OnReplyListener replyListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public MessageCommentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    /**
     * BaseQuickAdapter calls this for each bound row; the cast assumes every list item is a
     * CommtentBean and throws ClassCastException otherwise.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindComment(holder, (ComParentBean.CommtentBean) o);
    }



    public void setOnReplyListener(OnReplyListener listener) {
        this.replyListener = listener;
    }

    /**
     * 包括评论及回复
     */
    protected void bindComment(final BaseViewHolder holder, final ComParentBean.CommtentBean comment) {
        // Read once at bind time and captured by the row click listener below, so the index passed
        // to onItemClick is the layout position this holder had when it was bound.
        final int position = holder.getLayoutPosition();
        ImageView headIcon = holder.getView(R.id.iv_head_icon);
        final View layoutItem = holder.getView(R.id.layout_item);
        TextView userName = holder.getView(R.id.tv_nick_name);
        final TextView replyContent = holder.getView(R.id.tv_reply_content);
        LinearLayout repayContentLayout = holder.getView(R.id.layout_repay_content);
        TextView myCommentTV = holder.getView(R.id.tv_my_comment);
        TextView commentTime = holder.getView(R.id.tv_update_time);
        FilletImageCenterView imageContentView = holder.getView(R.id.iv_image_content);
        TextView tv_replay = holder.getView(R.id.tv_replay);
        TextView comment_test = holder.getView(R.id.tv_comment_test);
        userName.setText(comment.nickName);
        commentTime.setText(DateUtils.getShortTime(comment.updateTime));
        replyContent.setText(comment.content);
        // bizType 112 marks a reply to a comment: the quoted parent comment is shown and labelled
        // as mine or as the other user's, compared as text because the session id is turned into a
        // string with "" +. Any other bizType is treated as a comment on the post and hides the
        // quote.
        if (112 == comment.bizType) {
            myCommentTV.setVisibility(View.VISIBLE);
            if (comment.commentedUserId.equals("" + UserSession.getUserId())) {
                myCommentTV.setText("我的评论:" + comment.parentContent);
                comment_test.setText("回复了你的评论");
            } else {
                myCommentTV.setText(comment.commentedUserNickName + "的评论:" + comment.parentContent);
                comment_test.setText("回复了" + comment.commentedUserNickName + "的评论");
            }
        } else {
            myCommentTV.setVisibility(View.GONE);
            comment_test.setText("评论了你的帖子");
        }

        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActivityLauncher.startOthersPersonalCenterActivity(mContext, comment.userId);
            }
        });


        Glide.with(mContext).load(comment.headPortrait).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_default_head)).into(headIcon);


        // noteIndexImageUrl holds a JSON object whose "image" key is the thumbnail URL; if it does
        // not parse or lacks that key, the exception is only printed and imageContentView gets no
        // new load.
        try {
            JSONObject picObject = new JSONObject(comment.noteIndexImageUrl);
            String picContent = picObject.getString("image");
            Glide.with(mContext).load(picContent).into(imageContentView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply button shows only when the comment is not deleted (isDeleted 0) and the post
        // still exists (noteExist not 0); every other combination hides it.
        if (comment.isDeleted == 0) {
            tv_replay.setVisibility(View.VISIBLE);
            if (comment.noteExist == 0) {
                tv_replay.setVisibility(View.GONE);
            } else {
                tv_replay.setVisibility(View.VISIBLE);
            }
        } else {
            tv_replay.setVisibility(View.GONE);
        }


        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (replyListener != null) {
                    replyListener.onReply(comment);
                }
            }
        });

        layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With a listener set, noteExist 1 and isDeleted 0 open the item, noteExist 1 with
                // a deleted comment does nothing, and any other noteExist shows the removed-post
                // toast.
                if (null != itemClickListener) {
                    if (comment.noteExist == 1) {
                        if (comment.isDeleted == 0) {
                            itemClickListener.onItemClick(position, comment);
                        }
                    } else {
                        ToastHelper.showToast(mContext, "该帖子已删除或下线");
                    }
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, ComParentBean.CommtentBean bean);
    }

    public interface OnReplyListener {
        void onReply(ComParentBean.CommtentBean bean);
    }


}
