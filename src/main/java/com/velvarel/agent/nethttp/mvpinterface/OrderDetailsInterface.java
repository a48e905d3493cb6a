/*
 * Callbacks for order details: the details bean, a cancel acknowledgment, or a failure message.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.OrderDetailsBean;

/**
 * 订单详情
 */

public interface OrderDetailsInterface {
    void onSuccess(OrderDetailsBean bean);

    void onSuccessCancel();

    void onFailure(String msg);


}
