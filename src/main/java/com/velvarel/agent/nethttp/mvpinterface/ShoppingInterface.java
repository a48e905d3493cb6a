/*
 * Callbacks for the shopping page. The product list, the recommended list, banner ads and hot
 * words each have their own success callback. Failures are split among the main list, the banner
 * and paging, and there is a like acknowledgment with its own failure path, so one failing request
 * can be reported without clearing the others.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.AdBean;
import com.velvarel.agent.entity.HotWordsBean;
import com.velvarel.agent.entity.ShoppingBean;

import java.util.List;

/**
 * 商城购物
 */

public interface ShoppingInterface {

    void onSuccess(List<ShoppingBean> list);

    void onFailure(String msg);

    void onFailurebanner(String msg);

    void onFailurepage(String msg);

    void onSuccessDZ();

    void onFailureDZ(String msg);

    //推荐
    void onSuccessrecommend(List<ShoppingBean> list);
    //banner
    void onSuccessbanner(List<AdBean> list);
    //热词
    void onSuccessHotwords(List<HotWordsBean> hotWordsBeanList);
}
