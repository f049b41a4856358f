/*
 * Initializes the analytics SDK with the app key in attachBaseContext, before onCreate and any
 * other startup code runs.
 */
package com.TelroNo.playergames;

import android.app.Application;
import android.content.Context;

import com.meta.android.sdk.analytics.AnalyticsSdk;

public class MyApplicaton extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String appkey="YOUR_APP_KEY";
        AnalyticsSdk.init(this, appkey);
    }
}
