/*
 * Shows toasts through the application context, so no activity is needed; showToast uses the short
 * duration.
 */
package com.welsalio.zzznzjz.utils;

import android.widget.Toast;

import com.welsalio.zzznzjz.base.BaseApplication;

public class ToastUtils {
    public static void showToast(String text) {
        showMessage(text, false);
    }

    public static void showMessage(String text, boolean longTime) {
        Toast.makeText(BaseApplication.getContext(), text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
