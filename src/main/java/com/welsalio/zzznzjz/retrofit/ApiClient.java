/*
 * Lazily built singleton wrapping a Retrofit service for the four JSON POST endpoints of the print
 * and payment flow. Retrofit resolves each relative path against the configured base address and
 * converts replies with Gson into ResponseResult wrappers. It returns them as RxJava Observables,
 * so no request is sent until someone subscribes. The public methods only forward to the generated
 * service, which keeps the Retrofit interface package-private.
 */
package com.welsalio.zzznzjz.retrofit;

import com.welsalio.zzznzjz.bean.order.Order;
import com.welsalio.zzznzjz.bean.pay.PrePayInfoBean;
import com.welsalio.zzznzjz.bean.preview.PreviewPrintPhotoBean;
import com.welsalio.zzznzjz.config.Constants;
import com.welsalio.zzznzjz.retrofit.callback.ResponseResult;

import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

public class ApiClient {
    private static ApiClient instance;
    private final ApiService service;

    private ApiClient() {
        service = new Retrofit.Builder()
                .baseUrl(Constants.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized so that two threads calling at the same moment still share one instance; the
     * first call builds Retrofit.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    // 查询打印照片信息
    public Observable<ResponseResult<PreviewPrintPhotoBean>> queryPrintPhoto(RequestBody body) {
        return service.queryPrintPhoto(body);
    }

    // 根据照片编号查询订单
    public Observable<ResponseResult<Order>> queryOrder(RequestBody body) {
        return service.queryOrder(body);
    }

    // 预支付
    public Observable<ResponseResult<PrePayInfoBean>> requestPrePay(RequestBody body) {
        return service.requestPrePay(body);
    }

    // 支付结果
    public Observable<ResponseResult<Order>> queryPayResult(RequestBody body) {
        return service.queryPayResult(body);
    }

    /**
     * The paths have no leading slash, so Retrofit appends them to the base path instead of
     * replacing it.
     */
    interface ApiService {
        @POST("photo/print")
        Observable<ResponseResult<PreviewPrintPhotoBean>> queryPrintPhoto(@Body RequestBody body);

        @POST("order/query")
        Observable<ResponseResult<Order>> queryOrder(@Body RequestBody body);

        @POST("pay/prepay")
        Observable<ResponseResult<PrePayInfoBean>> requestPrePay(@Body RequestBody body);

        @POST("pay/result")
        Observable<ResponseResult<Order>> queryPayResult(@Body RequestBody body);
    }
}
