/*
 * Server reply envelope holding a code, a message and typed data.
 */
package com.welsalio.zzznzjz.retrofit.callback;

public class ResponseResult<T> {
    private int code;
    private String message;
    private T data;

    // 200 为成功
    public boolean isSucess() {
        // A missing code stays 0 and therefore counts as failure.
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
