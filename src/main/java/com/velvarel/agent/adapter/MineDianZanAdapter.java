/*
 * Binds one card of a two-column list of notes with their like state, from a
 * MineUserNoteBean.DataBean. It parses the cover URL and pixel size from indexImage, scales the
 * cover height to the column width, and then shows the author or a price by noteType. The like
 * icon and count come from isLiked and likeCount, and taps on layout_dz go to the adapter's
 * item-child click listener.
 */
package com.velvarel.agent.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.MineUserNoteBean;
import com.velvarel.agent.utils.DensityUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineDianZanAdapter extends BaseQuickAdapter {

    public MineDianZanAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * The cast assumes every item in the list is a MineUserNoteBean.DataBean; any other type
     * throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindData(holder, (MineUserNoteBean.DataBean) o);
    }

    protected void bindData(BaseViewHolder holder, MineUserNoteBean.DataBean dataBean) {
        int position = holder.getLayoutPosition();
        final ImageView imageView = holder.getView(R.id.mine_dz_img);
        String indexImage = dataBean.getIndexImage();
        String imageUrl = "";
        int w = 0;
        int h = 0;
        // Keys are read in the order image, w, h; a JSONException stops at the first bad key, so
        // values already read stay and the rest keep their empty or 0 defaults.
        try {
            JSONObject object = new JSONObject(indexImage);
            imageUrl = object.getString("image");
            w = object.getInt("w");
            h = object.getInt("h");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int h_screen = outMetrics.heightPixels;
        try {
            // One column is half of what is left after subtracting 40dp from the screen width. On
            // a 720 px screen at density 2 that is (720 - 80) / 2 = 320 px, and a 400x300 cover
            // becomes 320 * 300 / 400 = 240 px tall.
            width = (width - DensityUtils.dp2px(mContext, 40.0F)) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // When w is 0 this division throws, and the catch shows the placeholder at its own
            // height instead, so a recycled row keeps nothing of the previous item's image.
            params.height = width * h / w;
            imageView.setLayoutParams(params);
            // placeholderOf, fallback and error all use imgglide, covering loading, a null URL and
            // a failed load alike.
            Glide.with(mContext).load(imageUrl).apply(RequestOptions.placeholderOf(R.mipmap.imgglide).fallback(R.mipmap.imgglide).error(R.mipmap.imgglide)).into(imageView);
        } catch (Exception e) {
            e.getMessage();
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(mContext).load(R.mipmap.imgglide).into(imageView);
        }

        TextView textTitle = holder.getView(R.id.mine_dz_text_title);
        String title = dataBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText(title);
        } else {
            textTitle.setVisibility(View.GONE);
            textTitle.setText("");
        }
        String noteType = dataBean.getNoteType();
        ImageView headImg = holder.getView(R.id.mine_dz_head_img);
        TextView nickName = holder.getView(R.id.mine_dz_nickname);
        TextView price = holder.getView(R.id.text_dz_price);

        // Type 1 means an author card with a round avatar and nickname, and type 2 a product card
        // with "¥ " and the price; anything else, null or empty hides avatar, nickname and price.
        // Text is cleared wherever a view is hidden so a reused card shows nothing stale.
        if (!TextUtils.isEmpty(noteType)) {
            if (noteType.equals("1")) {
                price.setVisibility(View.GONE);
                price.setText("");
                String headPortrait = dataBean.getHeadPortrait();
                headImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(headPortrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImg);
                String nick = dataBean.getNickName();
                if (!TextUtils.isEmpty(nick)) {
                    nickName.setVisibility(View.VISIBLE);
                    nickName.setText(nick);
                } else {
                    nickName.setVisibility(View.GONE);
                    nickName.setText("");
                }
            } else if (noteType.equals("2")) {
                headImg.setVisibility(View.GONE);
                nickName.setVisibility(View.GONE);
                nickName.setText("");
                String productPrice = dataBean.getProductPrice();
                if (!TextUtils.isEmpty(productPrice)) {
                    price.setVisibility(View.VISIBLE);
                    price.setText("¥ " + productPrice);
                } else {
                    price.setVisibility(View.GONE);
                    price.setText("");
                }

            } else {
                headImg.setVisibility(View.GONE);
                nickName.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
                price.setText("");
                nickName.setText("");
            }
        } else {
            headImg.setVisibility(View.GONE);
            nickName.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            price.setText("");
            nickName.setText("");
        }
        String isLiked = dataBean.getIsLiked();
        // Only isLiked equal to "1" picks the dianzan2 drawable; any other value, null or empty
        // picks dianzan.
        if (!TextUtils.isEmpty(isLiked) && isLiked.equals("1")) {
            holder.setBackgroundRes(R.id.dz_img, R.mipmap.dianzan2);
        } else {
            holder.setBackgroundRes(R.id.dz_img, R.mipmap.dianzan);
        }

        holder.addOnClickListener(R.id.layout_dz);

        int likeCount = dataBean.getLikeCount();
        // Values are truncated: 1000 shows "1.0 k", 9999
        // shows "9.9 k", and 10000 shows "1.0 w". Zero shows the label instead of a number.
        if (likeCount >= 1000 && likeCount < 10000) {

            // The decimal is the hundreds digit: 2345 gives 2 and 3, so "2.3 k".
            holder.setText(R.id.dz_text_dz_number, likeCount / 1000 + "." + likeCount % 1000 / 100 + " k");
        } else if (likeCount >= 10000) {

            // This divides by 10000 with no larger unit, so 250000 shows "25.0 w".
            holder.setText(R.id.dz_text_dz_number, likeCount / 10000 + "." + likeCount % 10000 / 1000 + " w");
        } else if (0 == likeCount) {

            holder.setText(R.id.dz_text_dz_number, "赞");
        } else {

            // Counts from 1 to 999, and any negative value, print as plain numbers.
            holder.setText(R.id.dz_text_dz_number, likeCount + "");
        }
    }
}
