/*
 * Lists the root view of every window in this process. It reaches the framework's
 * WindowManagerGlobal singleton through reflection and copies its view list.
 */
package com.meta.android.sdk.analytics.mix.common;

import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取本进程所有窗口的根View
 */
public final class ViewRegistry {

    /**
     * Reads the root views that android.view.WindowManagerGlobal keeps in mViews. Returns null
     * when they can't be read.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<View> getAllViews() {
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            Object global = globalClass.getMethod("getInstance").invoke(null);
            Field viewsField = globalClass.getDeclaredField("mViews");
            // mViews is private, so it must be made accessible before it can be read.
            viewsField.setAccessible(true);
            return new ArrayList<>((List<View>) viewsField.get(global));
        } catch (Throwable throwable) {
            // Any failure, such as the class or field being absent, is logged and yields null, so
            // callers must check for null.
            Logger.log(new Object[]{"getAllViews Exception", throwable.toString()});
            return null;
        }
    }
}
