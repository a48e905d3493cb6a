/*
 * Binds each AttentionBean to a feed card with a BaseQuickAdapter: nickname, a cover image, title,
 * round avatar, an abbreviated like count and a like icon. The cover's size comes from JSON in the
 * bean's index image, which is parsed with Gson into an ImageBean for its width, height and URL.
 * Taps on the like area are registered as child clicks, so they reach whatever child-click
 * listener the adapter owner sets.
 */
package com.velvarel.agent.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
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
import com.velvarel.agent.entity.AttentionBean;
import com.velvarel.agent.entity.ImageBean;
import com.velvarel.agent.utils.DateUtils;
import com.velvarel.agent.utils.DensityUtils;
import com.velvarel.agent.view.FilletImageView;

import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<AttentionBean, BaseViewHolder> {

    /**
     * The builder lives as long as the adapter, but a new Gson is made from it on every bind and
     * is only used inside bindAttentionItem.
     */
    private GsonBuilder gsonBuilder = new GsonBuilder();
    private Gson gson;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AttentionBean attentionBean) {
        bindAttentionItem(baseViewHolder, attentionBean);
    }

    public AttentionAdapter(int layoutResId, @Nullable List<AttentionBean> data) {
        super(layoutResId, data);
    }

    protected void bindAttentionItem(BaseViewHolder baseViewHolder, AttentionBean attentionBean) {
        baseViewHolder.setText(R.id.name, attentionBean.getNickName());

        FilletImageView imageView = baseViewHolder.getView(R.id.img_pic);
        // Screen metrics are read again on every bind and feed the cover width below.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Any failure here skips the sizing and the cover load, and the rest of the row still
        // binds. Failures include unparsable JSON, a null bean, a non-numeric width or height, or
        // a width of "0"; the catch then shows the placeholder at its own height, so a recycled
        // row keeps nothing of the previous post's cover.
        try {
            String indexImage = attentionBean.getIndexImage();
            gson = gsonBuilder.create();
            ImageBean bean = gson.fromJson(indexImage, ImageBean.class);

            //加载图片的宽高
            int width = (outMetrics.widthPixels - (DensityUtils.dp2px(mContext, 40.0F))) / 2;
            // The layout must give img_pic LinearLayout params, because the catch below casts in
            // the same way.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = width * Integer.parseInt(bean.getH()) / Integer.parseInt(bean.getW());
            imageView.setLayoutParams(params);
            Glide.with(mContext)
                    .load(bean.getImage())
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
        // A title that DateUtils.isEmpty treats as empty is hidden with GONE, so it takes no space
        // in the card.
        if (DateUtils.isEmpty(attentionBean.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(attentionBean.getTitle());
        }

        ImageView headImg = baseViewHolder.getView(R.id.img_head);
        // The avatar is circle-cropped, and the default head icon shows while it loads and if the
        // load fails.
        Glide.with(mContext)
                .load(attentionBean.getHeadPortrait())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.icon_default_head)
                        .placeholder(R.mipmap.icon_default_head))
                .into(headImg);

        // Counts of zero or below show the text 赞. Counts from 1 to 999 show as is. Larger counts
        // are cut, not rounded, to one decimal: 1999 gives 1 and 999 / 100 = 9, so "1.9 k", and
        // 25600 gives 2 and 5600 / 1000 = 5, so "2.5 w".
        if (attentionBean.getLikeCount() == 0 || attentionBean.getLikeCount() < 0) {
            baseViewHolder.setText(R.id.tv_count, "赞");
        } else if (attentionBean.getLikeCount() >= 1000 && attentionBean.getLikeCount() < 10000) {
            baseViewHolder.setText(R.id.tv_count, attentionBean.getLikeCount() / 1000 + "." + ((attentionBean.getLikeCount() % 1000) / 100) + " k");
        } else if (attentionBean.getLikeCount() >= 10000) {
            baseViewHolder.setText(R.id.tv_count, attentionBean.getLikeCount() / 10000 + "." + ((attentionBean.getLikeCount() % 10000) / 1000) + " w");
        } else {
            baseViewHolder.setText(R.id.tv_count, attentionBean.getLikeCount() + "");
        }

        ImageView moreImg = baseViewHolder.getView(R.id.img_like);
        Glide.with(mContext)
                .load(R.mipmap.dianzan)
                .into(moreImg);

        // Registers rl_like with BaseQuickAdapter's child-click mechanism, so the adapter's
        // item-child-click listener receives the tap along with the row position.
        baseViewHolder.addOnClickListener(R.id.rl_like);

        //是否选中
        if (attentionBean.isSelect()) {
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
