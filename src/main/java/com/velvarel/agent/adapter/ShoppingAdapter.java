/*
 * Binds product cards in a staggered list. Each card's image is sized from dimensions stored as
 * JSON in the item. The title, price, a shortened like count and a liked or unliked icon are then
 * filled in. The like area is registered as a child click, so the like action is handled by the
 * adapter's item-child click listener rather than here.
 */
package com.velvarel.agent.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.ShoppingBean;
import com.velvarel.agent.utils.DensityUtils;
import com.velvarel.agent.view.FilletImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingAdapter extends BaseQuickAdapter<ShoppingBean, BaseViewHolder> {
    public ShoppingAdapter(@LayoutRes int layoutResId, @Nullable List<ShoppingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingBean item) {
        bindShoppingItem(helper, item);
    }

    protected void bindShoppingItem(BaseViewHolder helper, ShoppingBean item) {
        int position = helper.getLayoutPosition();
        FilletImageView imageView = helper.getView(R.id.img_itemshopping_index);

        imageView.getLayoutParams();
        //图片的url
        String url = "";
        //图片的宽高
        int imageWidth = 0;
        int height = 0;
        // The index image field is a JSON object with the URL under "image" and the pixel size
        // under "w" and "h". If parsing fails, the URL stays empty and both sizes stay 0.
        try {
            JSONObject jsonObject = new JSONObject(item.getIndexImage());
            url = jsonObject.getString("image");
            imageWidth = jsonObject.getInt("w");
            height = jsonObject.getInt("h");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        //屏幕宽度
        int width = outMetrics.widthPixels;
        //屏幕高度
        int providerHeight = outMetrics.heightPixels;

        try {
            // The column width is half the screen after 40dp of spacing, and the height keeps the
            // image's aspect ratio. For example, a 1080px screen at density 3 gives (1080 - 120) /
            // 2 = 480, so a 600x900 image gets 480 * 900 / 600 = 720px.
            int defaultImageWidth = (width - DensityUtils.dp2px(mContext, 40)) / 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A width of 0 throws ArithmeticException here, and the catch below then skips both
            // the resize and the image load.
            lp.height = defaultImageWidth * height / imageWidth;
            imageView.setLayoutParams(lp);
            Glide.with(mContext).load(url).apply(RequestOptions.placeholderOf(R.mipmap.imgglide)
                    .fallback(R.mipmap.imgglide)
                    .error(R.mipmap.imgglide)).into(imageView);
        } catch (Exception e) {
            e.getMessage();
        }
        TextView tv_title = helper.getView(R.id.text_itemshopping_title);
        String title = item.getTitle();
        // An empty title hides the view and clears its text, so a recycled card shows no leftover
        // title.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
            tv_title.setText("");
        }
        String price = item.getProductPrice();
        if (!TextUtils.isEmpty(price)) {
            helper.setText(R.id.text_itemshopping_price, "¥ " + price);
        } else {
            helper.setText(R.id.text_itemshopping_price, "");
        }
        int likeCount = item.getLikeCount();
        // Counts are shortened by truncation, not rounding. 1234 becomes "1.2 k", 1999 becomes
        // "1.9 k", and 12345 becomes "1.2 w" using the thousands digit. Values from 1 to 999 show
        // unchanged, and 0 shows a fixed label instead of a number.
        if (likeCount >= 1000 && likeCount < 10000) {
            int a = likeCount / 1000;
            int b = likeCount % 1000;
            int c = b / 100;
            helper.setText(R.id.text_itemshopping_zan_number, a + "." + c + " k");
        } else if (likeCount >= 10000) {
            int a = likeCount / 10000;
            int b = likeCount % 10000;
            int c = b / 1000;
            helper.setText(R.id.text_itemshopping_zan_number, a + "." + c + " w");
        } else {
            if (likeCount == 0) {
                helper.setText(R.id.text_itemshopping_zan_number, "赞");
            } else {
                helper.setText(R.id.text_itemshopping_zan_number, likeCount + "");
            }
        }
        String isLike = item.getIsLike();
        ImageView img_shopping_zan = helper.getView(R.id.img_shopping_zan);
        if (!TextUtils.isEmpty(isLike)) {
            // Only the exact string "1" shows the liked icon; null, empty or any other value shows
            // the unliked one.
            if (isLike.equals("1")) {
                img_shopping_zan.setImageResource(R.mipmap.dianzan2);
            } else {
                img_shopping_zan.setImageResource(R.mipmap.dianzan);
            }
        } else {
            img_shopping_zan.setImageResource(R.mipmap.dianzan);
        }

        helper.addOnClickListener(R.id.layout_itemshopping_zan);
    }
}
