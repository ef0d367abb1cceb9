/*
 * Defines the two sides of the preview payment flow: a presenter that fetches an order, requests
 * pre-pay data and checks a payment, and a view that shows or hides loading and receives each
 * result. Each presenter request is answered through the matching view callbacks.
 */
package com.welsalio.zzznzjz.module.preview;

import android.support.annotation.Nullable;

import com.welsalio.zzznzjz.base.BasePresenter;
import com.welsalio.zzznzjz.base.BaseView;
import com.welsalio.zzznzjz.bean.order.Order;
import com.welsalio.zzznzjz.bean.pay.PrePayInfoBean;

public class PreviewContract {
    interface PreviewPresenter extends BasePresenter {
        void fetchOrder(String photoNumber);

        void requestPrePay(String orderNumber, String payType);

        void payOrder(int orderId, String orderNumber, int payType);
    }

    interface PreviewView extends BaseView<PreviewPresenter> {
        // 展示加载动画
        void showLoading();

        // 关闭加载动画
        void hideLoading();

        // 订单数据
        void onOrderLoaded(Order order);

        // 获取订单预支付数据
        void onPrePayLoaded(PrePayInfoBean prePayInfoBean);

        // 获取预支付数据失败
        void onPrePayError();

        // 支付结果
        void onPayResult(Order order);

        // 支付出现某种错误
        void onPayError(@Nullable int orderId, @Nullable String orderNumber);
    }
}
