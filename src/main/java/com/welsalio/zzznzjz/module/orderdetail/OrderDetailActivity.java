package com.welsalio.zzznzjz.module.orderdetail;

import android.app.Activity;

/**
 * Started with the extra "order"; the preview screen's part ends here.
 */
public class OrderDetailActivity extends Activity {
}
