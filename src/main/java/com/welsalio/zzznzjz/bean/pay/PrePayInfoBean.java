/*
 * Prepayment reply from the server, carrying an Alipay parameter string and a WeChat parameter
 * object.
 */
package com.welsalio.zzznzjz.bean.pay;

public class PrePayInfoBean {
    private String alipayParameter;
    private WechatPayParameter weixinParameter;

    public String getAlipayParameter() {
        return alipayParameter;
    }

    public WechatPayParameter getWeixinParameter() {
        return weixinParameter;
    }
}
