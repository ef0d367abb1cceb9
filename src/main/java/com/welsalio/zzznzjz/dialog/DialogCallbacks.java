/*
 * Callback pair for a two-button confirm dialog, one method per button.
 */
package com.welsalio.zzznzjz.dialog;

public interface DialogCallbacks {
    interface ConfirmCallback {
        void confirm();

        void cancel();
    }
}
