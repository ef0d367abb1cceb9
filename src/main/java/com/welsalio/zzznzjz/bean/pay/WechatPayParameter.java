/*
 * WeChat payment parameters that Gson maps from the prepayment reply and exposes read-only through
 * getters.
 */
package com.welsalio.zzznzjz.bean.pay;

import com.google.gson.annotations.SerializedName;

public class WechatPayParameter {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field has another name and this annotation maps it to the
     * JSON key package.
     */
    @SerializedName("package")
    private String package1;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage1() {
        return package1;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
