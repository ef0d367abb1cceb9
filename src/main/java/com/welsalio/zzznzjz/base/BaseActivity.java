/*
 * Abstract Activity base whose initData hook does nothing unless a subclass overrides it.
 */
package com.welsalio.zzznzjz.base;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
    // 初始化数据
    protected void initData() {
    }
}
