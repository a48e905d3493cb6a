/*
 * Binds waterfall feed items from InterestBean.DataBean with a BaseQuickAdapter. The cover is
 * sized from Gson-parsed index-image JSON to half of the screen width less 40dp, keeping the
 * image's aspect ratio. The note type then chooses the footer: author avatar and nickname, a
 * product price, or neither. A like count abbreviated to k or w, a like icon driven by getIsLiked,
 * and a child-click registration on the like area finish the row.
 */
package com.velvarel.agent.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.ImageBean;
import com.velvarel.agent.entity.InterestBean;
import com.velvarel.agent.utils.DateUtils;
import com.velvarel.agent.utils.DensityUtils;
import com.velvarel.agent.view.FilletImageView;

import java.util.List;

public class HomeWaterfallAdapter extends BaseQuickAdapter<InterestBean.DataBean, BaseViewHolder> {

    /**
     * The builder lives with the adapter, while a new Gson is made from it on every bind.
     */
    private GsonBuilder gsonBuilder = new GsonBuilder();
    private Gson gson;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InterestBean.DataBean itemData) {
        bindWaterfallItem(baseViewHolder, itemData);
    }

    public HomeWaterfallAdapter(int layoutResId, @Nullable List<InterestBean.DataBean> data) {
        super(layoutResId, data);
    }

    protected void bindWaterfallItem(BaseViewHolder baseViewHolder, InterestBean.DataBean itemData) {
        FilletImageView imageView = baseViewHolder.getView(R.id.img_pic);
        // The display width is read again on every bind and drives the cover size below.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // A parse or sizing failure skips the cover for this row only; the other fields still
        // bind. A width of "0" throws here as well. The catch then shows the placeholder at its
        // own height, so a recycled row keeps nothing of the previous item's cover.
        try {

            gson = gsonBuilder.create();
            ImageBean indexImage = gson.fromJson(itemData.getIndexImage(), ImageBean.class);
            //加载图片的宽高
            int width = (outMetrics.widthPixels - (DensityUtils.dp2px(mContext, 40.0F))) / 2;
            // img_pic must sit in a LinearLayout, since this cast and the one in the catch both
            // expect its params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = width * Integer.parseInt(indexImage.getH()) / Integer.parseInt(indexImage.getW());
            imageView.setLayoutParams(params);
            Glide.with(mContext)
               .load(indexImage.getImage())
               .apply(RequestOptions.placeholderOf(R.mipmap.imgglide)
               .fallback(R.mipmap.imgglide)
               .error(R.mipmap.imgglide))
               .into(imageView);
        } catch (Exception e) {
            e.getMessage();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(params);
            Glide.with(mContext).load(R.mipmap.imgglide).into(imageView);
        }

        TextView title = baseViewHolder.getView(R.id.tv_title);
        if (DateUtils.isEmpty(itemData.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
             title.setText(itemData.getTitle());
        }


        // Every branch below sets both visibility and text of each footer view it covers, so a
        // recycled row shows nothing left over from another note type.
        String noteType = itemData.getNoteType();
        ImageView headImg = baseViewHolder.getView(R.id.img_head);
        TextView nameTv=baseViewHolder.getView(R.id.name);
        TextView textPrice=baseViewHolder.getView(R.id.text_gz_price);
        if(!TextUtils.isEmpty(noteType)){
            // Type "1" shows the round avatar and, when present, the nickname, and always clears
            // the price.
            if(noteType.equals("1")){
                //价格
                textPrice.setVisibility(View.GONE);
                textPrice.setText("");

                headImg.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                   .load(itemData.getHeadPortrait())
                   .apply(RequestOptions.bitmapTransform(new CircleCrop())
                   .error(R.mipmap.icon_default_head)
                   .placeholder(R.mipmap.icon_default_head))
                   .into(headImg);
                String nickName=itemData.getNickName();
                if(!TextUtils.isEmpty(nickName)){
                    nameTv.setVisibility(View.VISIBLE);
                    nameTv.setText(nickName);
                }else {
                    nameTv.setVisibility(View.GONE);
                    nameTv.setText("");
                }
            } else if(noteType.equals("2")){
                headImg.setVisibility(View.GONE);
                nameTv.setVisibility(View.GONE);
                nameTv.setText("");

                //价格
                String productPrice=itemData.getProductPrice();
                if(!TextUtils.isEmpty(productPrice)){
                    textPrice.setVisibility(View.VISIBLE);
                    textPrice.setText("¥ "+productPrice);
                }else {
                    textPrice.setVisibility(View.GONE);
                    textPrice.setText("");
                }
            } else  {
                headImg.setVisibility(View.GONE);
                nameTv.setVisibility(View.GONE);
                textPrice.setVisibility(View.GONE);
                nameTv.setText("");
                textPrice.setText("");
            }
        }else {
            headImg.setVisibility(View.GONE);
            nameTv.setVisibility(View.GONE);
            textPrice.setVisibility(View.GONE);
            nameTv.setText("");
            textPrice.setText("");
        }

        // Counts of zero or below show 赞. Larger counts are cut to one decimal: 1234 gives "1.2 k"
        // and 25600 gives 2 with 5600 / 1000 = 5, so "2.5 w". Counts from 1 to 999 appear in full.
        if (itemData.getLikeCount() == 0 || itemData.getLikeCount() < 0) {
            baseViewHolder.setText(R.id.tv_count, "赞");
        } else if (itemData.getLikeCount() >= 1000 && itemData.getLikeCount() < 10000) {
            baseViewHolder.setText(R.id.tv_count, itemData.getLikeCount() / 1000 + "." + ((itemData.getLikeCount() % 1000) / 100) + " k");
        } else if (itemData.getLikeCount() >= 10000) {
            baseViewHolder.setText(R.id.tv_count, itemData.getLikeCount() / 10000 + "." + ((itemData.getLikeCount() % 10000) / 1000) + " w");
        } else {
            baseViewHolder.setText(R.id.tv_count, itemData.getLikeCount() + "");
        }

        ImageView moreImg = baseViewHolder.getView(R.id.img_like);

        // The like area reports taps through the adapter's item-child-click listener, not a
        // listener set here.
        baseViewHolder.addOnClickListener(R.id.rl_like);

        //是否选中 0：未点赞  1：已点赞
        if (itemData.getIsLiked()==1) {
            Glide.with(mContext)
               .load(R.mipmap.dianzan2)
               .into(moreImg);
        } else {
            Glide.with(mContext)
               .load(R.mipmap.dianzan)
               .into(moreImg);
        }
    }
}
