/*
 * Tells the adapter library's load-more footer which layout to inflate and which view ids in it
 * stand for the loading, failed and ended states.
 */
package com.velvarel.agent.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.velvarel.agent.R;

/**
 * 列表底部加载更多：加载中 / 加载失败(点击重试) / 没有更多了
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The three ids returned below must name views inside this layout.
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
