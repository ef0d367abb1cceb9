// Stand-in for the Alipay SDK's PayTask (a billing service, not served). It answers unpaid ("6001")
// unless a test's own call sets resultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Unlike Alipay's payV2, no payment runs; only resultStatus returns.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return Collections.singletonMap("resultStatus", resultStatus);
    }
}
