/*
 * RxJava subscriber that passes every reply, successful or not, to onResult. It wraps any stream
 * error in NetException and hands it to onError(NetException).
 */
package com.welsalio.zzznzjz.retrofit.callback;

import com.welsalio.zzznzjz.retrofit.exception.NetException;

import rx.Subscriber;

public abstract class ResultCallback<T> extends Subscriber<ResponseResult<T>> {
    public abstract void onResult(ResponseResult<T> response);

    public abstract void onError(NetException e);

    @Override
    public void onNext(ResponseResult<T> response) {
        onResult(response);
    }

    @Override
    public void onError(Throwable e) {
        onError(new NetException(e));
    }

    @Override
    public void onCompleted() {
    }
}
