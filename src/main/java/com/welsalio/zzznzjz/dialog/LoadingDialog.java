/*
 * Dialog with no title whose only content is a spinning progress bar; because it cannot be
 * cancelled, callers must dismiss it themselves.
 */
package com.welsalio.zzznzjz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

// 加载动画
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
