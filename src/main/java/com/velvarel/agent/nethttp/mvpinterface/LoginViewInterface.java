/*
 * Callbacks for login: password login reports an int code, a verification-code request returns a
 * CodeBean, and third-party login has its own success callback.
 */
package com.velvarel.agent.nethttp.mvpinterface;

import com.velvarel.agent.entity.CodeBean;

public interface LoginViewInterface {

    //手机号密码登录接口
    void onSuccess(int code);

    void onFailure(String msg);

    //点击获取验证码接口
    void onCodeSuccess(CodeBean bean);

    //第三方登录  app平台的接口
    void onSuccessOtherlogin();
}
