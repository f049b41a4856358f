package com.meta.android.sdk.analytics.mix.common;

import android.app.Application;
import android.content.Context;

import com.meta.android.sdk.analytics.mix.resolver.ChannelResolver;

/**
 * 配置类
 */
public class SdkConfig {

    /**
     * Stays empty until init is called, so events sent earlier carry an empty appkey.
     */
    public static String appKey = "";

    public static String getAppKey() {
        return appKey;
    }

    // 初始化
    public static void init(Context context, String appKey) {
        SdkConfig.appKey = appKey;
        // Stores the context itself when it is the Application (in attachBaseContext its application
        // context is still null), else its application context, so any Context can be passed in.
        ApplicationHolder.setApplication(context instanceof Application ? (Application) context : (Application) context.getApplicationContext());
        ChannelResolver.resolve(context);
    }
}
