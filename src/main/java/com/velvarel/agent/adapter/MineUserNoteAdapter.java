/*
 * Binds one note from the user's own note list into a recycled row. It shows a cover image sized
 * from its JSON width and height, the title, and either a read count or a price depending on the
 * note type. It also shows the like count and liked icon, and one of three status layouts. convert
 * hands each item to bindNote, whose branches reset text and visibility together so a recycled row
 * does not keep the previous note's values.
 */
package com.velvarel.agent.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.MineUserNoteBean;
import com.velvarel.agent.utils.DensityUtils;
import com.velvarel.agent.view.FilletImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public   class MineUserNoteAdapter extends BaseQuickAdapter<MineUserNoteBean.DataBean,BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, MineUserNoteBean.DataBean item) {
        bindNote(helper, item);
    }

    public MineUserNoteAdapter(int layoutId, @Nullable List<MineUserNoteBean.DataBean> data) {
        super(layoutId, data);
    }

    protected void bindNote(BaseViewHolder holder, MineUserNoteBean.DataBean noteBean) {

        //获取参数
        final int position = holder.getLayoutPosition();

        ////主贴的图片
        FilletImageView mineuserbote_img = holder.getView(R.id.mineuserbote_img);
        ViewGroup.LayoutParams layoutParams = mineuserbote_img.getLayoutParams();  //取控件的布局参数


        // getIndexImage holds a JSON object whose "image", "w" and "h" keys give the image to load
        // and its pixel size.
        String topImages = noteBean.getIndexImage();


        String normalImage="";
        int height=0;
        int width=0;
        // If the JSON is malformed or a key is missing, parsing stops at that key. Fields read
        // before it keep their values and the rest stay at "" or 0, and a zero width later sends
        // the row to the placeholder branch.
        try {
            JSONObject defaultjson = new JSONObject(topImages);
            normalImage = defaultjson.getString("image");
            width=defaultjson.getInt("w");
            height=defaultjson.getInt("h");

        } catch (JSONException e) {
            e.printStackTrace();
        }




        //主贴图片
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //从默认显示器中获取显示参数保存到displayMetrics对象中
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;


        try {
            // The image column is half of the screen width after 40dp are taken off. On a 1080px
            // screen at density 3, 40dp is 120px and (1080 - 120) / 2 = 480px. Only the height
            // uses this value; the width stays MATCH_PARENT.
            int  imgwidth=   ( widthPixels-DensityUtils.dp2px(mContext,40.0F))/2;

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            // The height keeps the source aspect ratio. A 600x900 image in a 480px column gets 480
            // * 900 / 600 = 720px. Multiplying first stops integer division from truncating the
            // ratio to 0. A width of 0 throws ArithmeticException, and the catch then shows the
            // placeholder at its own height, so a recycled row keeps nothing of the previous note.
            lp .height=imgwidth*height/width;


            mineuserbote_img.setLayoutParams(lp);

            // The same drawable serves as placeholder while loading, as fallback for a null model
            // and as error image when loading fails.
            Glide.with(mContext)
                    .load(normalImage)
                    .apply(RequestOptions.placeholderOf(R.mipmap.imgglide)
                            .fallback(R.mipmap.imgglide)
                            .error(R.mipmap.imgglide))
                    .into(mineuserbote_img);


        } catch (Exception e) {
            e.getMessage();
            mineuserbote_img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(mContext).load(R.mipmap.imgglide).into(mineuserbote_img);
        }
        //标题
        TextView mineuserbote_text_title = holder.getView(R.id.mineuserbote_text_title);

        String title = noteBean.getTitle();
        // A null or empty title hides the view and clears its text, so a GONE title takes no space
        // in the row.
        if (!TextUtils.isEmpty(title)) {
            mineuserbote_text_title.setVisibility(View.VISIBLE);
            mineuserbote_text_title.setText(title);
        } else {
            mineuserbote_text_title.setVisibility(View.GONE);
            mineuserbote_text_title.setText("");
        }

        //帖子类型："1"显示阅读量 "2"显示价格
        TextView userbote_text_read = holder.getView(R.id.userbote_text_read);
        TextView text_post_price = holder.getView(R.id.text_post_price);
        // Type "1" shows the read count and hides the price, type "2" shows the price and hides
        // the read count, and any other or empty type hides both.
        String notetype = noteBean.getNoteType();
        if (!TextUtils.isEmpty(notetype)) {

            if (notetype.equals("1")) {
                //隐藏价格
                text_post_price.setVisibility(View.GONE);
                text_post_price.setText("");

                //点击量=阅读量
                int clickNumb = noteBean.getViewCount();

                //显示阅读
                if (clickNumb >= 1000 && clickNumb < 10000) {

                    // Counts from 1000 to 9999 show thousands with one truncated decimal. 1234
                    // gives 1234 / 1000 = 1 and 1234 % 1000 / 100 = 2, so "1.2 k"; 1999 gives "1.9
                    // k", not 2.0.
                    userbote_text_read.setText("阅读  " + clickNumb / 1000 + "." + clickNumb % 1000 / 100 + " k");

                } else if (clickNumb >= 10000) {

                    // From 10000 up the unit is ten thousand: 25600 gives 2 and 25600 % 10000 /
                    // 1000 = 5, so "2.5 w".
                    userbote_text_read.setText("阅读  " + clickNumb / 10000 + "." + clickNumb % 10000 / 1000 + " w");


                } else {

                    userbote_text_read.setText("阅读  " + clickNumb);
                }

                userbote_text_read.setVisibility(View.VISIBLE);

            }
            else if (notetype.equals("2")) {
                //隐藏阅读数量
                userbote_text_read.setVisibility(View.GONE);
                userbote_text_read.setText("");

                //显示产品的价格
                String productPrice = noteBean.getProductPrice();

                // A type "2" note without a price hides the price view as well, leaving neither
                // figure shown.
                if (!TextUtils.isEmpty(productPrice)) {

                    text_post_price.setVisibility(View.VISIBLE);
                    text_post_price.setText("¥ " + productPrice);

                } else {

                    text_post_price.setVisibility(View.GONE);
                    text_post_price.setText("");
                }


            }

            //其他类型
            else {

                userbote_text_read.setVisibility(View.GONE);
                text_post_price.setVisibility(View.GONE);

                userbote_text_read.setText("");
                text_post_price.setText("");

            }
        } else {

            userbote_text_read.setVisibility(View.GONE);
            text_post_price.setVisibility(View.GONE);

            userbote_text_read.setText("");
            text_post_price.setText("");

        }


        //点赞
        int likeCount = noteBean.getLikeCount();
        // Like counts use the same k and w rules as the read count. Zero shows the word 赞 instead
        // of a number, and other values below 1000 show as plain numbers.
        if (likeCount >= 1000 && likeCount < 10000) {

            holder.setText(R.id.userbote_text_dianzan_number, likeCount / 1000 + "." + likeCount % 1000 / 100 + " k");


        } else if (likeCount >= 10000) {

            holder.setText(R.id.userbote_text_dianzan_number, likeCount / 10000 + "." + likeCount % 10000 / 1000 + " w");

        } else if (likeCount == 0) {

            holder.setText(R.id.userbote_text_dianzan_number, "赞");
        } else {

            holder.setText(R.id.userbote_text_dianzan_number, likeCount + "");

        }
        //判断是否点过赞
        String isLiked = noteBean.getIsLiked();

        // Only "1" counts as liked.
        if (!TextUtils.isEmpty(isLiked) && isLiked.equals("1")) {

            holder.setBackgroundRes(R.id.mineuserbote_img_dianzan, R.mipmap.dianzan2);

        } else {

            holder.setBackgroundRes(R.id.mineuserbote_img_dianzan, R.mipmap.dianzan);

        }


        //监听
        holder.addOnClickListener(R.id.layout_userbore);
        // Taps on the row layout and on the delete icon are routed to the adapter's item-child
        // click listener, which decides what each does.
        holder.addOnClickListener(R.id.userbote_img_del);


        // Status picks exactly one of three layouts. "2", "4" and "6" show the in-release layout,
        // "1" the drafts layout, "3" and "5" the failed layout, and any other value falls back to
        // in-release.
        String status = noteBean.getStatus();
        RelativeLayout layout_In_release = holder.getView(R.id.layout_In_release);
        RelativeLayout layout_failed = holder.getView(R.id.layout_failed);
        RelativeLayout layout_drafts = holder.getView(R.id.layout_drafts);

        //根据状态显示对应的布局
        if (status.equals("6") || status.equals("2") || status.equals("4")) {

            layout_In_release.setVisibility(View.VISIBLE);
            layout_failed.setVisibility(View.GONE);
            layout_drafts.setVisibility(View.GONE);

        } else if (status.equals("1")) {
            //草稿

            layout_In_release.setVisibility(View.GONE);
            layout_failed.setVisibility(View.GONE);
            layout_drafts.setVisibility(View.VISIBLE);


        }
        //显示失败布局
        else if (status.equals("3") || status.equals("5")) {

            layout_In_release.setVisibility(View.GONE);
            layout_failed.setVisibility(View.VISIBLE);
            layout_drafts.setVisibility(View.GONE);


        } else {

            layout_In_release.setVisibility(View.VISIBLE);
            layout_failed.setVisibility(View.GONE);
            layout_drafts.setVisibility(View.GONE);


        }


    }
}
