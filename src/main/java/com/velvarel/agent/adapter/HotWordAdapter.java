/*
 * Lists hot search terms as a ranking. Each row shows a 1-based rank derived from its layout
 * position, coloured by whether it is in the top three, next to the term itself.
 */
package com.velvarel.agent.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvarel.agent.R;
import com.velvarel.agent.entity.HotWordsBean;

import java.util.List;

public class HotWordAdapter extends BaseQuickAdapter<HotWordsBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HotWordsBean hotWordsBean) {
        bindHotWordItem(baseViewHolder, hotWordsBean);
    }

    public HotWordAdapter(@LayoutRes int layoutResId, @Nullable List<HotWordsBean> data) {
        super(layoutResId, data);
    }

    protected void bindHotWordItem(BaseViewHolder baseViewHolder, HotWordsBean hotWordsBean) {

        // Layout positions start at 0, so the first row shows "1".
        int layoutPosition = baseViewHolder.getLayoutPosition();
        TextView num = baseViewHolder.getView(R.id.itemhotword_num);
        num.setText(layoutPosition + 1 + "");

        // Positions 0 to 2, ranks 1 to 3, use the main colour; position 3, rank 4, and beyond turn
        // grey. Both branches set a colour because rows are recycled.
        if (layoutPosition > 2) {
            num.setTextColor(mContext.getResources().getColor(R.color.color_cbcbcb));
        } else {
            num.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        }

        TextView hotword = baseViewHolder.getView(R.id.itemhotword_hotword);
        String hotSearchTerm=hotWordsBean.getHotSearchTerm();
        // An empty or null term clears the text, so a recycled row never shows an older term.
        if(!TextUtils.isEmpty(hotSearchTerm)){
            hotword.setText(hotSearchTerm);
        }else {
            hotword.setText("");
        }
    }
}
