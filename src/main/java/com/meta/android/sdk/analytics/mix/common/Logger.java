package com.meta.android.sdk.analytics.mix.common;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

/**
 * 日志
 */
public final class Logger {

    public static final String TAG = "MetaAnalyticsSdk";

    public static void log(Object... items) {
        Log.d(TAG, TextUtils.join(" ", items));
    }

    /**
     * The first item is the format string for the rest.
     */
    public static void logFormat(Object... items) {
        // items[0] is the format string, so an empty call throws, and a format that doesn't match
        // the remaining items throws from String.format.
        Log.d(TAG, String.format(String.valueOf(items[0]), Arrays.copyOfRange(items, 1, items.length)));
    }
}
