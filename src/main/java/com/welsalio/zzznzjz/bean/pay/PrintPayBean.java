/*
 * Serializable print job that is only ever written through setters and is passed to the print
 * submit screen as the "printpay_bean" extra. Gson serializes it under these exact lowercase field
 * names.
 */
package com.welsalio.zzznzjz.bean.pay;

import java.io.Serializable;

public class PrintPayBean implements Serializable {
    private String photoname;
    private String idnumber;
    private int includecount;
    private String url;
    private int type;

    public void setPhotoname(String photoname) {
        this.photoname = photoname;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setIncludecount(int includecount) {
        this.includecount = includecount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
