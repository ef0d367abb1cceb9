/*
 * Starts an Android CountDownTimer as soon as it is constructed. The timer ticks every 10 ms and
 * reports to the given handler until it finishes or cancel is called.
 */
package com.welsalio.zzznzjz.utils;

import android.os.CountDownTimer;
import android.os.Handler;

import java.util.Locale;

/**
 * Counts down from when it is made: sends what=1 with "minutes:seconds:milliseconds" left, and what=0 at the end.
 */
public class CountDownHelper {
    private final CountDownTimer timer;

    public CountDownHelper(long millis, final Handler handler) {
        timer = new CountDownTimer(millis, 10) {
            @Override
            public void onTick(long left) {
                // For example, 61,234 ms left gives 01:01:234. Minutes are not capped, so a full
                // hour shows as 60.
                handler.obtainMessage(1, String.format(Locale.US, "%02d:%02d:%03d",
                        left / 60000, left / 1000 % 60, left % 1000)).sendToTarget();
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
