/*
 * Checks that starting the app from the manifest under Robolectric initializes the SDK. The
 * Application is MyApplicaton, the app key and Application are stored, and the channel is resolved
 * as not inside a host.
 */
package com.meta.android.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.TelroNo.playergames.MyApplicaton;
import com.meta.android.sdk.analytics.mix.common.ApplicationHolder;
import com.meta.android.sdk.analytics.mix.common.SdkConfig;
import com.meta.android.sdk.analytics.mix.resolver.ChannelResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startFromManifestInitsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplicaton);
        assertEquals("YOUR_APP_KEY", SdkConfig.getAppKey());
        assertSame(app, ApplicationHolder.getApplication());
        assertFalse(ChannelResolver.getInside());
        // Not inside a host, the channel falls back to the game's own package name.
        assertEquals("com.zendavio.game.hcrpd.mmy", ChannelResolver.channelPackage);
    }
}
