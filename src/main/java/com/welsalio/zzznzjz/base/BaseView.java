/*
 * Views implement this to receive the presenter that drives them.
 */
package com.welsalio.zzznzjz.base;

/**
 * T is the presenter type; the presenter attaches itself through attachPresenter.
 */
public interface BaseView<T> {
    void attachPresenter(T presenter);
}
