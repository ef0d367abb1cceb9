/*
 * Checked exception that carries the stream error as its cause.
 */
package com.welsalio.zzznzjz.retrofit.exception;

public class NetException extends Exception {
    public NetException(Throwable cause) {
        super(cause);
    }
}
