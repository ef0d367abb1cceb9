/*
 * Reports a page visit as an analytics event named by the page string, using the application
 * context.
 */
package com.welsalio.zzznzjz.module.statistics;

import com.umeng.analytics.MobclickAgent;
import com.welsalio.zzznzjz.base.BaseApplication;

public class StatisticsUtils {
    // 记录页面访问
    public static void recordPage(String page) {
        MobclickAgent.onEvent(BaseApplication.getContext(), page);
    }
}
