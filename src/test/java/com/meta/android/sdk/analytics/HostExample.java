/*
 * Runnable demo that launches the game inside the host and shows the float window. It then sends a
 * level_start and a level_end event and prints how many events the host recorded.
 */
package com.meta.android.sdk.analytics;

import android.app.Application;

import com.example.host.HostLauncher;
import com.meta.analytics.Analytics;
import com.meta.android.sdk.analytics.mix.event.EventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the game inside the stand-in host (stubs/) and sends two events:
 * mvn test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Application game = HostLauncher.launchGame(RuntimeEnvironment.getApplication());
        HostLauncher.showQuitGameFloatView(game.getBaseContext());

        Map<String, Object> properties = new HashMap<>();
        properties.put("level", 1);
        EventDispatcher.getInstance().send(new Event("level_start", "on"), properties);
        // The map is reused, so level_end carries level 1 as well as score 1200.
        properties.put("score", 1200);
        EventDispatcher.getInstance().send(new Event("level_end", "off"), properties);

        // Analytics.sent is never cleared here, so the count includes anything recorded earlier in
        // the same run.
        System.out.println("the stand-in host received " + Analytics.sent.size() + " events");
    }
}
