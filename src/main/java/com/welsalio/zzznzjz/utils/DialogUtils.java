/*
 * Shows a fixed confirm dialog saying the pay-result lookup failed and asking whether to view the
 * order details, and relays its OK and Cancel buttons to the callback.
 */
package com.welsalio.zzznzjz.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.welsalio.zzznzjz.dialog.DialogCallbacks;

public class DialogUtils {
    public static void showConfirmDialog(Context context, final DialogCallbacks.ConfirmCallback callback) {
        // Closing the dialog with back calls neither callback method.
        new AlertDialog.Builder(context)
                .setMessage("支付结果查询失败，是否查看订单详情？")
                .setPositiveButton("确定", (dialog, which) -> callback.confirm())
                .setNegativeButton("取消", (dialog, which) -> callback.cancel())
                .show();
    }
}
