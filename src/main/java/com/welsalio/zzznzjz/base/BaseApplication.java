/*
 * Saves the application context in a static field during onCreate, so static helpers such as
 * toasts and statistics can reach it without an activity.
 */
package com.welsalio.zzznzjz.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the utilities that take none.
 */
public class BaseApplication extends Application {
    /**
     * Stays null until onCreate has run.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
