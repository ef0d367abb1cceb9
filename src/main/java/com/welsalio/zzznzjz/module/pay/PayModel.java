/*
 * Sends the two payment requests, prepayment and payment-result query, and reports each outcome to
 * the caller's callback on the main thread. Each public method builds a JSON body from parallel
 * key and value lists and gets an Observable from the ApiClient singleton. It then passes that
 * Observable to request, which subscribes on the IO scheduler and delivers on the Android main
 * thread. A reply whose code is not success and a network error both end in the same onFailure, so
 * callers cannot tell the two apart.
 */
package com.welsalio.zzznzjz.module.pay;

import com.welsalio.zzznzjz.bean.order.Order;
import com.welsalio.zzznzjz.bean.pay.PrePayInfoBean;
import com.welsalio.zzznzjz.retrofit.ApiClient;
import com.welsalio.zzznzjz.retrofit.callback.ResponseResult;
import com.welsalio.zzznzjz.retrofit.callback.ResultCallback;
import com.welsalio.zzznzjz.retrofit.exception.NetException;
import com.welsalio.zzznzjz.utils.LoadDataPostJsonObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PayModel {
    private final LoadDataPostJsonObject json = LoadDataPostJsonObject.getInstance();

    // 获取订单预支付数据
    public void requestPrePay(String orderNumber, String payType, final PrePayCallback callback) {
        // The body is {orderNumber, payType}. Values are paired with keys by index, so the two
        // lists must stay in the same order.
        request(ApiClient.getInstance().requestPrePay(json.GetStringJsonObj(
                json.GetStringToList("orderNumber", "payType"), orderNumber, payType)),
                callback::onPrePayInfo, callback::onFailure);
    }

    // 查询支付结果
    public void queryPayResult(int orderId, String orderNumber, int payType, final PayResultCallback callback) {
        // Numbers are sent as strings; an orderId of 7, for example, goes out as "7".
        request(ApiClient.getInstance().queryPayResult(json.GetStringJsonObj(
                json.GetStringToList("orderId", "orderNumber", "payType"),
                String.valueOf(orderId), orderNumber, String.valueOf(payType))),
                callback::onOrderResult, callback::onFailure);
    }

    // A failed response and a network error both end in onFailure.
    private <T> void request(Observable<ResponseResult<T>> call, final Action1<T> onData, final Runnable onFailure) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<T>() {
                    @Override
                    public void onResult(ResponseResult<T> response) {
                        // Success means code 200. The data may still be null and is passed on
                        // unchanged.
                        if (response.isSucess()) {
                            onData.call(response.getData());
                        } else {
                            onFailure.run();
                        }
                    }

                    @Override
                    public void onError(NetException e) {
                        onFailure.run();
                    }
                });
    }

    public interface PrePayCallback {
        void onPrePayInfo(PrePayInfoBean prePayInfoBean);

        void onFailure();
    }

    public interface PayResultCallback {
        void onOrderResult(Order order);

        void onFailure();
    }
}
