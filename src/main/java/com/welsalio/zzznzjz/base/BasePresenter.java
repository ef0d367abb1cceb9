/*
 * Presenter contract with a single start entry point.
 */
package com.welsalio.zzznzjz.base;

public interface BasePresenter {
    void start();
}
