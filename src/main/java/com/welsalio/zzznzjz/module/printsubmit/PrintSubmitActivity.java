package com.welsalio.zzznzjz.module.printsubmit;

import android.app.Activity;

/**
 * Started with the extra "printpay_bean"; the preview screen's part ends here.
 */
public class PrintSubmitActivity extends Activity {
}
