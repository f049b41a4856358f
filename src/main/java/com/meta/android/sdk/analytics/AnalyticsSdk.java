/*
 * Public entry point: init hands the context and app key to SdkConfig.
 */
package com.meta.android.sdk.analytics;

import android.content.Context;

import com.meta.android.sdk.analytics.mix.common.SdkConfig;

/**
 * SDK入口
 */
public final class AnalyticsSdk {

    public static void init(Context context, String appKey) {
        SdkConfig.init(context, appKey);
    }
}
