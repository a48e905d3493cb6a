/*
 * Binds one followed label into a row by writing its title and description into two text views. A
 * null or empty value writes an empty string, so a recycled row does not keep the previous label's
 * text.
 */
package com.velvarel.agent.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.MyLabelBean;

import java.util.List;

/**
 * 我关注的标签
 */

public   class MyFollowLabelAdapter extends BaseQuickAdapter<MyLabelBean.DataBean,BaseViewHolder>  {


    @Override
    protected void convert(BaseViewHolder helper, MyLabelBean.DataBean item) {
        bindLabel(helper, item);
    }

    public MyFollowLabelAdapter(@LayoutRes int layoutResId, @Nullable List<MyLabelBean.DataBean> data) {
        super(layoutResId, data);
    }

    protected void bindLabel(BaseViewHolder holder, MyLabelBean.DataBean labelBean) {


        String labelTitle = labelBean.getLabelTitle();
        TextView item_myfollowtitle = holder.getView(R.id.item_myfollowtitle);
        // Unlike the other adapters, empty values clear the text but leave the view visible.
        if (!TextUtils.isEmpty(labelTitle)) {

            item_myfollowtitle.setText(labelTitle);

        } else {

            item_myfollowtitle.setText("");

        }
        // The description follows the same rule as the title: null and "" both clear the text.
        String labeldescription = labelBean.getLabelDescription();
        TextView item_myfollowcontent = holder.getView(R.id.item_myfollowcontent);
        if (!TextUtils.isEmpty(labeldescription)) {

            item_myfollowcontent.setText(labeldescription);

        } else {

            item_myfollowcontent.setText("");
        }


    }


}
