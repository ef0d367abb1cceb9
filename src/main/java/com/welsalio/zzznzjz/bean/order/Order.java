/*
 * Order record that Gson fills from server JSON; it is Serializable so screens can pass it to each
 * other as the "order" intent extra.
 */
package com.welsalio.zzznzjz.bean.order;

import java.io.Serializable;

public class Order implements Serializable {
    private int id;
    private String orderNumber;
    // 订单状态，20 为已支付
    private int status;

    public int getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getStatus() {
        return status;
    }
}
