/*
 * Exercises event delivery through EventDispatcher under Robolectric, with HostLauncher launching
 * the game and the host's Analytics recording what arrives. ReflectiveAnalytics, ContextResolver
 * and EventDispatcher are singletons, and LibBuildConfig and Analytics hold statics, so each test
 * starts from reset state. Events reach the host only after the game is launched and the quit-game
 * float window is shown; otherwise they are dropped.
 */
package com.meta.android.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.host.HostLauncher;
import com.meta.analytics.Analytics;
import com.meta.android.sdk.analytics.mix.event.EventDispatcher;
import com.meta.android.sdk.analytics.mix.event.EventSender;
import com.meta.android.sdk.analytics.mix.event.ReflectiveAnalytics;
import com.meta.android.sdk.analytics.mix.resolver.ChannelResolver;
import com.meta.android.sdk.analytics.mix.resolver.ContextResolver;
import com.meta.config.LibBuildConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    static final String GAME_PACKAGE = "com.zendavio.game.hcrpd.mmy";

    /**
     * Runs before each test. It drops the ReflectiveAnalytics singleton and the found context and
     * version, restores the default sender and host version 3000000, and empties the record, so no
     * test sees another's state.
     */
    @Before
    public void resetSdkState() {
        ReflectiveAnalytics.instance = null;
        ContextResolver.getInstance().contextRef = null;
        ContextResolver.getInstance().metaVersionCode = 0;
        EventDispatcher.getInstance().sink = new EventSender();
        LibBuildConfig.META_VERSION_CODE = 3000000;
        Analytics.sent.clear();
    }

    static Map<String, Object> props(String key, Object value) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(key, value);
        return properties;
    }

    @Test
    public void insideHostEventReachesHostAnalytics() throws Exception {
        Application game = HostLauncher.launchGame(RuntimeEnvironment.getApplication());
        // Showing the float window on the game's base context is what lets ContextResolver find a
        // host context. Without it the event is dropped, as
        // noFloatWindowOrAnEmptyOneFindsNoContext shows.
        HostLauncher.showQuitGameFloatView(game.getBaseContext());

        EventDispatcher.getInstance().send(new Event("level", "on"), props("level", 3));

        assertEquals(1, Analytics.sent.size());
        Analytics.Builder sent = Analytics.sent.get(0);
        assertEquals("level", sent.event.category);
        assertEquals("on", sent.event.onoff);
        // The SDK adds appkey and gamepackagename to the caller's properties before the host
        // receives them.
        assertEquals("YOUR_APP_KEY", sent.properties.get("appkey"));
        assertEquals(GAME_PACKAGE, sent.properties.get("gamepackagename"));
        assertEquals(3, sent.properties.get("level"));
    }

    @Test
    public void outsideHostEventIsDropped() {
        // No game is launched and no float window is shown, so no host event can be created and
        // nothing is recorded.
        EventDispatcher.getInstance().send(new Event("level", "on"), props("level", 3));

        assertTrue(Analytics.sent.isEmpty());
    }

    @Test
    public void channelResolverTakesUserPrefixElseFallsBackToPackageName() {
        // A cache dir under /data/user/0/<package>/ with l/d in it counts as inside a host, and
        // the channel is the package after that prefix, here com.example.host.
        ChannelResolver.resolve(HostLauncher.withCacheDir(RuntimeEnvironment.getApplication(), "/data/user/0/com.example.host/app_game/l/d/cache"));
        assertTrue(ChannelResolver.getInside());
        assertEquals("com.example.host", ChannelResolver.channelPackage);

        // Cleared before the second resolve so its result is checked on its own.
        ChannelResolver.channelPackage = null;
        // A path with l/d but no user prefix still counts as inside, and the channel falls back to
        // the game's package name.
        ChannelResolver.resolve(HostLauncher.withCacheDir(RuntimeEnvironment.getApplication(), "/sdcard/l/d/cache"));
        assertTrue(ChannelResolver.getInside());
        assertEquals(GAME_PACKAGE, ChannelResolver.channelPackage);
    }

    @Test
    public void olderHostTakesThreeArgumentConstructor() throws Exception {
        // A host version below 3000000, here 2999999, makes the SDK build the event with the
        // three-parameter constructor, as the assertion below checks.
        LibBuildConfig.META_VERSION_CODE = 2999999;
        Application game = HostLauncher.launchGame(RuntimeEnvironment.getApplication());
        HostLauncher.showQuitGameFloatView(game.getBaseContext());

        EventDispatcher.getInstance().send(new Event("level", "on"), props("level", 3));

        assertEquals(3, ReflectiveAnalytics.getInstance().eventConstructor.getParameterCount());
        assertEquals(1, Analytics.sent.size());
    }

    @Test
    public void reportBeforeTheEventClassLoadsDoesNotBreakLaterReports() throws Exception {
        Application game = HostLauncher.launchGame(RuntimeEnvironment.getApplication());
        HostLauncher.showQuitGameFloatView(game.getBaseContext());
        try {
            // Reporting a plain Object fails with NoSuchMethodException. The test checks that this
            // failure does not stop the later send from reaching the host.
            ReflectiveAnalytics.getInstance().report(new Object(), props("level", 3));
        } catch (NoSuchMethodException expected) {
        }

        EventDispatcher.getInstance().send(new Event("level", "on"), props("level", 3));

        assertEquals(1, Analytics.sent.size());
    }

    @Test
    public void noFloatWindowOrAnEmptyOneFindsNoContext() throws Exception {
        Application game = HostLauncher.launchGame(RuntimeEnvironment.getApplication());
        // Game launched but no float window shown, so no context is found.
        EventDispatcher.getInstance().send(new Event("level", "on"), props("level", 3));
        assertNull(ContextResolver.getInstance().getContext());

        // A float window with no child views also yields no context, so finding it depends on a
        // child of that window.
        HostLauncher.showQuitGameFloatView(game.getBaseContext()).removeAllViews();
        EventDispatcher.getInstance().send(new Event("level", "on"), props("level", 3));
        assertNull(ContextResolver.getInstance().getContext());
        assertTrue(Analytics.sent.isEmpty());
    }

    @Test
    public void swappedSinkGetsMergedProperties() {
        Map<String, Object> received = new HashMap<>();
        // The lambda replaces the host path entirely and only records the properties the
        // dispatcher passes on.
        EventDispatcher.getInstance().sink = (event, properties) -> received.putAll(properties);

        EventDispatcher.getInstance().send(new Event("level", "on"), props("appkey", "caller"));

        // The caller's appkey wins over the SDK's own, while gamepackagename is still added even
        // though no host was launched.
        assertEquals("caller", received.get("appkey"));
        assertEquals(GAME_PACKAGE, received.get("gamepackagename"));
    }
}
