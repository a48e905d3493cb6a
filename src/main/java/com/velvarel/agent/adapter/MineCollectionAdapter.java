/*
 * Binds one card of a two-column list of collected notes from a MineUserNoteBean.DataBean. The
 * cover height is computed from the screen width and the image's own w and h, parsed from the
 * indexImage JSON, so each card keeps its picture's aspect ratio. Author fields or a price are
 * shown depending on noteType, and the favorite icon and count follow isFavorited and
 * favoriteCount. Taps on layout_collection are routed to the adapter's item-child click listener.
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

public class MineCollectionAdapter extends BaseQuickAdapter {


    public MineCollectionAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindData(holder, (MineUserNoteBean.DataBean) o);
    }

    protected void bindData(BaseViewHolder holder, MineUserNoteBean.DataBean dataBean) {
        int position = holder.getLayoutPosition();
        final ImageView imageView = holder.getView(R.id.mine_collection_img);
        imageView.getLayoutParams();
        String indexImage = dataBean.getIndexImage();

        String imageUrl = "";
        int w = 0;
        int h = 0;
        // indexImage is JSON with "image", "w" and "h", read in that order; a JSONException stops
        // at the first bad key, so values already read stay and the rest keep their defaults of an
        // empty URL and 0.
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
            // Column width is half of the screen width minus 40dp. Example: a 1080 px screen at
            // density 3 gives (1080 - 120) / 2 = 480 px, and a 600x800 image then gets height 480
            // * 800 / 600 = 640 px, with the multiply done first so integer division loses little.
            width = (width - DensityUtils.dp2px(mContext, 40.0F)) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // When w is 0 this division throws, and the catch shows the placeholder at its own
            // height instead, so a recycled row keeps nothing of the previous item's image.
            params.height = width * h / w;
            imageView.setLayoutParams(params);
            // The same imgglide drawable serves while loading, for a null URL and on a failed
            // load.
            Glide.with(mContext).load(imageUrl).apply(RequestOptions.placeholderOf(R.mipmap.imgglide).fallback(R.mipmap.imgglide).error(R.mipmap.imgglide)).into(imageView);
        } catch (Exception e) {
            e.getMessage();
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(mContext).load(R.mipmap.imgglide).into(imageView);
        }

        TextView textTitle = holder.getView(R.id.mine_collection_text_title);
        String title = dataBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText(title);
        } else {
            textTitle.setVisibility(View.GONE);
            textTitle.setText("");
        }
        String noteType = dataBean.getNoteType();
        ImageView headImg = holder.getView(R.id.mine_collection_head_img);
        TextView nickName = holder.getView(R.id.mine_collection_nickname);
        TextView price = holder.getView(R.id.text_collention_price);

        // noteType 1 shows the author's round avatar and nickname, 2 shows the product price
        // prefixed with ¥, and any other or empty value hides all three. Every branch sets both
        // visibility and text, so a recycled card keeps nothing from the note it showed before.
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
                    nickName.setText("");
                    nickName.setVisibility(View.GONE);
                }
            } else if (noteType.equals("2")) {
                headImg.setVisibility(View.GONE);
                nickName.setVisibility(View.GONE);
                nickName.setText("");
                String productPrice = dataBean.getProductPrice();
                if (!TextUtils.isEmpty(productPrice)) {
                    price.setText("¥ " + productPrice);
                    price.setVisibility(View.VISIBLE);
                } else {
                    price.setText("");
                    price.setVisibility(View.GONE);
                }

            } else {
                headImg.setVisibility(View.GONE);
                nickName.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
                nickName.setText("");
                price.setText("");
            }
        } else {
            headImg.setVisibility(View.GONE);
            nickName.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            nickName.setText("");
            price.setText("");
        }
        String isFavorited = dataBean.getIsFavorited();
        // Only the exact string "1" counts as favorited and selects img_collection2; null, empty
        // or any other value shows img_collection.
        if (!TextUtils.isEmpty(isFavorited) && isFavorited.equals("1")) {
            holder.setBackgroundRes(R.id.collection_img, R.mipmap.img_collection2);
        } else {
            holder.setBackgroundRes(R.id.collection_img, R.mipmap.img_collection);
        }

        holder.addOnClickListener(R.id.layout_collection);

        int favoriteCount = dataBean.getFavoriteCount();
        // Counts are truncated to one decimal: 1234 shows "1.2 k" and 56789 shows "5.6 w" (units
        // of 10000). Zero shows the label instead, and anything below 1000, including negatives,
        // is printed as is.
        if (favoriteCount >= 1000 && favoriteCount < 10000) {

            holder.setText(R.id.collection_text_collection_number, favoriteCount / 1000 + "." + favoriteCount % 1000 / 100 + " k");
        } else if (favoriteCount >= 10000) {

            holder.setText(R.id.collection_text_collection_number, favoriteCount / 10000 + "." + favoriteCount % 10000 / 1000 + " w");
        } else if (0 == favoriteCount) {

            holder.setText(R.id.collection_text_collection_number, "收藏");
        } else {

            holder.setText(R.id.collection_text_collection_number, favoriteCount + "");
        }
       }
}
