package com.example.host;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;

import com.TelroNo.playergames.MyApplicaton;

import java.io.File;

/**
 * Stand-in of the game platform host's part of launching a game: the host runs the game's
 * Application in its own files, and shows its floating quit-game window over the game.
 */
public final class HostLauncher {

    public static final String HOST_PACKAGE = "com.example.host";

    /** Creates the game's Application in a context whose cache dir lies under the host's l/d. */
    public static Application launchGame(Context appContext) throws Exception {
        String cacheDir = "/data/data/" + HOST_PACKAGE + "/app_game/l/d/" + appContext.getPackageName() + "/cache";
        return Instrumentation.newApplication(MyApplicaton.class, withCacheDir(appContext, cacheDir));
    }

    /** Wraps a context so that its cache dir is the given path. */
    public static Context withCacheDir(Context base, String path) {
        return new ContextWrapper(base) {
            @Override
            public File getCacheDir() {
                return new File(path);
            }
        };
    }

    /** Adds the floating quit-game window, holding one child view built on the host's context. */
    public static QuitGameFloatView showQuitGameFloatView(Context hostContext) {
        QuitGameFloatView floatView = new QuitGameFloatView(hostContext);
        floatView.addView(new View(hostContext));
        hostContext.getSystemService(WindowManager.class).addView(floatView, new WindowManager.LayoutParams());
        return floatView;
    }
}
