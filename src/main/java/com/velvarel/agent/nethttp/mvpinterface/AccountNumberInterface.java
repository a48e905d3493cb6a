/*
 * Callbacks through which the account page gets its results: the binding info lookup, bind,
 * unbind, verification code and phone, plus failure messages.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.AccountNumberBean;
import com.velvarel.agent.entity.BindingBean;

/**
 * 账户管理页面的协议
 */

public interface AccountNumberInterface {
    //查看第三方绑定
    void onSuccess(AccountNumberBean bean);

    void onFailure(String msg);

    //绑定账号
    void  onSuccessBind(BindingBean bean);

    //解绑账号
    void  onSuccessUntying();

    //获取验证码
    void  onsuccesscode();

    void onSuccessPhone();

}
