/*
 * Keeps the game's Application in a public static field that setApplication writes and
 * getApplication reads; it stays null until set.
 */
package com.meta.android.sdk.analytics.mix.common;

import android.app.Application;

/**
 * 保存游戏的Application
 */
public class ApplicationHolder {

    public static Application application;

    public static void setApplication(Application application) {
        ApplicationHolder.application = application;
    }

    public static Application getApplication() {
        return application;
    }
}
