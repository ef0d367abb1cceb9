/*
 * Presenter for the preview page: it binds itself to the view when constructed and turns each
 * request into a model call whose callbacks hide the loading dialog and forward the result to the
 * view. Orders come from OrderModel, while pre-pay data and payment results come from a new
 * PayModel per call. A fetchOrder failure ends as a toast, while pre-pay and pay failures go to
 * the view's error callbacks.
 */
package com.welsalio.zzznzjz.module.preview;

import com.welsalio.zzznzjz.bean.order.Order;
import com.welsalio.zzznzjz.bean.pay.PrePayInfoBean;
import com.welsalio.zzznzjz.module.pay.PayModel;
import com.welsalio.zzznzjz.utils.ToastUtils;

public class PreviewPresenterImpl implements PreviewContract.PreviewPresenter {
    private OrderModel model;
    private PreviewContract.PreviewView view;

    public PreviewPresenterImpl(PreviewContract.PreviewView view) {

        this.view = view;
        this.model = new OrderModel();
        // attachPresenter runs before the constructor returns, so the view can use the presenter
        // as soon as it is built.
        this.view.attachPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void fetchOrder(String photoNumber) {
        // The dialog is hidden on both callback paths, and the model ends every request in one of them.
        view.showLoading();
        model.fetchOrder(photoNumber, new OrderModel.OrderCallback() {
            @Override
            public void onSuccess(Order order) {
                view.hideLoading();
                view.onOrderLoaded(order);
            }

            @Override
            public void onError(String errMsg) {
                view.hideLoading();
                // A failed lookup ends with the message as a toast; the view gets no callback, so
                // the pay page is not opened.
                ToastUtils.showMessage(errMsg, true);
            }
        });

    }


    @Override
    public void requestPrePay(String orderNumber, String payType) {
        view.showLoading();
        PayModel payModel = new PayModel();
        payModel.requestPrePay(orderNumber, payType, new PayModel.PrePayCallback() {
            @Override
            public void onPrePayInfo(PrePayInfoBean prePayInfoBean) {
                view.hideLoading();
                view.onPrePayLoaded(prePayInfoBean);
            }

            @Override
            public void onFailure() {
                view.hideLoading();
                view.onPrePayError();

            }
        });
    }

    @Override
    public void payOrder(final int orderId, final String orderNumber, int payType) {
        // Unlike the other two requests, this one does not show the dialog first, though both
        // outcomes still call hideLoading.
        PayModel payModel = new PayModel();
        payModel.queryPayResult(orderId, orderNumber, payType, new PayModel.PayResultCallback() {
            @Override
            public void onOrderResult(Order order) {
                view.hideLoading();
                view.onPayResult(order);
            }

            @Override
            public void onFailure() {
                view.hideLoading();
                // The captured ids are passed back so the view can tell which order failed.
                view.onPayError(orderId, orderNumber);
            }
        });

    }
}
