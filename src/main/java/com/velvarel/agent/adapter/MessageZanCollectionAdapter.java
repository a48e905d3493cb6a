/*
 * Binds one row of the likes-and-collections notification list from a
 * MessageZanAndCollectionBean.DataBean: a circular avatar, the post thumbnail, a short time and a
 * styled sentence naming who acted. The avatar is registered as a child click target, so taps on
 * it reach the adapter's item-child click listener rather than being handled here.
 */
package com.velvarel.agent.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.MessageZanAndCollectionBean;
import com.velvarel.agent.view.FilletImageCenterView;
import com.luck.picture.lib.tools.DateUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageZanCollectionAdapter extends BaseQuickAdapter {

    public MessageZanCollectionAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindData(holder, (MessageZanAndCollectionBean.DataBean) o);
    }

    protected void bindData(BaseViewHolder holder, MessageZanAndCollectionBean.DataBean bean) {
        String imgUrl = bean.getUserHeadPortrait();// 获取图片url
        final ImageView imageView = holder.getView(R.id.img_message_head);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(mContext)
                .load(imgUrl).apply(requestOptions)
                .into(imageView);

        String bizImage = bean.getBizImage();
        final FilletImageCenterView messagePic = holder.getView(R.id.img_message_pic);
        // bizImage is a JSON object whose "image" key gives the thumbnail URL; a parse failure or
        // missing key is printed and leaves messagePic without a new load.
        try {
            JSONObject object = new JSONObject(bizImage);
            String url = object.getString("image");
            Glide.with(mContext).load(url).into(messagePic);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        holder.addOnClickListener(R.id.img_message_head);

        String createTime = String.valueOf(bean.getCreateTime());
        TextView textTime = holder.getView(R.id.message_text_time);
        // The emptiness test runs on the string form of the timestamp, while the displayed short
        // time is formatted by DateUtils from the raw value.
        if (!TextUtils.isEmpty(createTime)) {
            textTime.setText(DateUtils.getShortTime(bean.getCreateTime()));
        } else {
            textTime.setText("");
        }

        String type = bean.getType();
        String name = bean.getUserNickName();
        String content = "";

        TextView textContent = holder.getView(R.id.message_text_content);
        String bizType = bean.getBizType();

        // type 115 is a like, split by bizType into a post (111) or a comment (112), and type 114
        // is a collection of a post. Each sentence is HTML with the nickname bold in #333333 and
        // the action in the lighter #666666, joined by a full-width space. Unknown codes clear the
        // text so a recycled row never keeps an earlier sentence.
        if (type.equals("115")) {
            //点赞
            if (bizType.equals("111")) {//点赞帖子
                content = "<font color='#333333'><b>" + name + "</b></font>" + "<font color='#666666'>　赞了你的帖子</font>";
                textContent.setText(Html.fromHtml(content));

            } else if (bizType.equals("112")) {//点赞评论
                content = "<font color='#333333'><b>" + name + "</b></font>" + "<font color='#666666'>　赞了你的评论</font>";
                textContent.setText(Html.fromHtml(content));

            } else {
                textContent.setText("");

            }

        } else if (type.equals("114")) {//收藏
            content = "<font color='#333333'><b>" + name + "</b></font>" + "<font color='#666666'>　收藏了你的帖子</font>";
            textContent.setText(Html.fromHtml(content));

        } else {
            textContent.setText("");

        }


    }
}
