/*
 * Ends whichever SmartRefreshLayout action is running: a refresh after 300 ms with the success
 * flag, otherwise a load-more. A null or idle layout is left alone.
 */
package com.velvarel.agent.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshHelper {

    public static void stopRefresh(SmartRefreshLayout smartRefreshLayout,boolean success){
        if (smartRefreshLayout != null) {
            if(smartRefreshLayout.isRefreshing()){//下拉刷新
                smartRefreshLayout.finishRefresh(300,success);
            }else if (smartRefreshLayout.isLoading()){//上拉加载
                smartRefreshLayout.finishLoadMore();
            }
        }
    }
}
