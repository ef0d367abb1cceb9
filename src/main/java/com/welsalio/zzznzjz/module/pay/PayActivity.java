package com.welsalio.zzznzjz.module.pay;

import android.app.Activity;

/**
 * Started with the extra "order"; the preview screen's part ends here.
 */
public class PayActivity extends Activity {
}
