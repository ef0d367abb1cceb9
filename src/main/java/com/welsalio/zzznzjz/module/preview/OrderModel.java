/*
 * Looks up the order for one photo number: the number is wrapped in a JSON body under the key
 * "photoNumber", queried on an IO thread, and the result is delivered on the Android main thread
 * to an OrderCallback. A server success hands over the response data, a server failure hands over
 * its message, and a network error hands over a fixed message.
 */
package com.welsalio.zzznzjz.module.preview;

import com.welsalio.zzznzjz.bean.order.Order;
import com.welsalio.zzznzjz.retrofit.ApiClient;
import com.welsalio.zzznzjz.retrofit.callback.ResponseResult;
import com.welsalio.zzznzjz.retrofit.callback.ResultCallback;
import com.welsalio.zzznzjz.retrofit.exception.NetException;
import com.welsalio.zzznzjz.utils.LoadDataPostJsonObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderModel {
    public void fetchOrder(String photoNumber, final OrderCallback callback) {
        // 根据photoNumber查询订单
        ApiClient.getInstance().queryOrder(LoadDataPostJsonObject.getInstance().
                GetStringJsonObj(LoadDataPostJsonObject.getInstance().GetStringToList("photoNumber"), photoNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<Order>() {
                    @Override
                    public void onResult(ResponseResult<Order> response) {
                        // isSucess reflects the server's own status, so a reply can arrive intact
                        // and still go to onError with the server's message.
                        if (response.isSucess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(NetException e) {
                        // A network failure reaches onError too, with its own message.
                        callback.onError("网络不给力");
                    }
                });
    }


    /**
     * Callback pair through which fetchOrder reports its result; the presenter supplies it for
     * each request.
     */
    interface OrderCallback {
        void onSuccess(Order order);

        void onError(String errMsg);
    }
}
