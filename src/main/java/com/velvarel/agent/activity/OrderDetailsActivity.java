/*
 * Shows one booking order, fetched by its order number through OrderDetailsPresenter, and offers
 * the action that fits its status. onSuccess fills the merchant, image, title, price, phone, time
 * and address views, and stores the bean in details for the submit button to read. Status 1 makes
 * the button send a cancel request, and status 2 makes it open a dialog that dials the number from
 * UserSession. A successful cancel arrives in onSuccessCancel, which fetches the order again so
 * the screen shows its new status.
 */
package com.velvarel.agent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;
import com.velvarel.agent.base.BaseMvpActivity;
import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.common.ToastHelper;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.ImageBean;
import com.velvarel.agent.entity.OrderDetailsBean;
import com.velvarel.agent.nethttp.mvpinterface.OrderDetailsInterface;
import com.velvarel.agent.nethttp.mvppresenter.OrderDetailsPresenter;
import com.velvarel.agent.utils.DateUtils;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailsActivity extends BaseMvpActivity implements OrderDetailsInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_top)
    RelativeLayout layout_top;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.iv_shop_icon)
    ImageView iv_shop_icon;
    @BindView(R.id.tv_shop_nick_name)
    TextView tv_shop_nick_name;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_call_tel)
    TextView tv_call_tel;
    @BindView(R.id.tv_booking_time)
    TextView tv_booking_time;
    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private OrderDetailsPresenter orderPresenter;
    /**
     * Last loaded order. It stays null until a load succeeds, and until then the submit button
     * does nothing.
     */
    private OrderDetailsBean details;
    /**
     * Starts empty and is replaced in onArgsParsed. A missing extra makes it null, because
     * Bundle.getString returns null for an absent key.
     */
    private String orderData = "";

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        Map<String,String> map = new HashMap<>();
        // The order number is the _DATA extra, here as in onSuccessCancel and the cancel request.
        map.put("orderNumber",orderData);
        orderPresenter.getOrderDetail(map);
    }

    @Override
    protected void onArgsParsed(Bundle intentParams) {
        super.onArgsParsed(intentParams);
        orderData = intentParams.getString("_DATA");
    }

    /**
     * The instance returned to the base class is the one kept in orderPresenter and used for every
     * request.
     */
    protected OrderDetailsPresenter buildPresenter() {
        orderPresenter = new OrderDetailsPresenter(this,this);
        return orderPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the top bar below the status bar on each resume. The cast requires layout_top's
        // parent to be a LinearLayout, or it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_top.getLayoutParams();
        layoutParams.topMargin = UserSession.statusBarHeight;
        layout_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onSuccess(OrderDetailsBean dataBean) {
        if (dataBean != null){
            details = dataBean;
            // The merchant avatar is cropped to a circle, and the default head image is shown if
            // loading fails.
            Glide.with(context).load(dataBean.merchantHead).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_default_head)).into(iv_shop_icon);
            // Statuses 1, 2 and 3 each pick their own icon. Any other value leaves the icon that
            // was set before.
            if (dataBean.orderStatus == 1){
                iv_icon.setImageResource(R.mipmap.order_wait);
            }else {
                if (2 == dataBean.orderStatus){
                    iv_icon.setImageResource(R.mipmap.order_already);
                }else {
                    if (3 == dataBean.orderStatus){
                        iv_icon.setImageResource(R.mipmap.order_refuced);
                    }
                }
            }
            tv_shop_nick_name.setText(dataBean.merchantNickName);
            // noteImage holds an ImageBean as JSON. A parse error, or a null result whose getImage
            // call then throws, is caught here and leaves iv_img as it was.
            try {
                Gson gson = new GsonBuilder().create();
                ImageBean imageBean = gson.fromJson(dataBean.noteImage,ImageBean.class);
                Glide.with(context).load(imageBean.getImage()).apply(RequestOptions.placeholderOf(R.mipmap.logoml).fallback(R.mipmap.imgglide).error(R.mipmap.logoml)).into(iv_img);
            } catch (Exception e){
                e.getMessage();
            }
            tv_content.setText(dataBean.title);
            // The amount is formatted by DeviceUtils and prefixed with the yuan sign.
            tv_price.setText("¥" + DeviceUtils.formatAmount(dataBean.amount));
            // The phone shown comes from UserSession, not from the order.
            tv_call_tel.setText(UserSession.getTelephone());
            tv_booking_time.setText(DateUtils.formatTimestamp(dataBean.appointmentTime));
            tv_shop_address.setText(dataBean.merchantAddress);
            // Made visible first so that a reload starts from a shown button. Status 3 hides it,
            // and any other unlisted status shows it with its previous text.
            tv_submit.setVisibility(View.VISIBLE);
            if (dataBean.orderStatus == 1){
                tv_submit.setText("取消预约");
            }else {
                if (dataBean.orderStatus == 2){
                    tv_submit.setText("申请售后");
                }else {
                    if (dataBean.orderStatus == 3){
                        tv_submit.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.showToast(context, msg);
    }

    /**
     * Fetches the order again rather than editing it locally, so the icon and button reflect the
     * state the server returns.
     */
    @Override
    public void onSuccessCancel() {
        Map<String,String> map = new HashMap<>();
        map.put("orderNumber",orderData);
        orderPresenter.getOrderDetail(map);
    }

    @OnClick({R.id.iv_back,R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Does nothing before an order has loaded, and nothing for statuses other than 1
                // and 2.
                if (details != null){
                    if (details.orderStatus == 1){
                        Map<String,String> map = new HashMap<>();
                        map.put("orderNumber",orderData);
                        orderPresenter.cancelOrder(map);
                    } else {
                        if (details.orderStatus == 2){
                            final CommonDialog dialog = new CommonDialog(context);
                            dialog.setContentText("",8);
                            dialog.setTitleText(UserSession.getTelephone());
                            dialog.setSureButton("拨打",context.getResources().getColor(R.color.color_348DFF), new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not place the call itself.
                                    Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserSession.getTelephone()));
                                    startActivity(dialIntent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setOnCancelListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            VdsAgent.showDialog(dialog);
                        }
                    }
                }
                break;
        }
    }

}
