/*
 * Decides once, during SDK init, whether the app runs inside a host by checking its cache
 * directory path, and records the package name to use. The inside flag gates ContextResolver,
 * which returns no context and a fixed version when it is false.
 */
package com.meta.android.sdk.analytics.mix.resolver;

import android.content.Context;
import android.text.TextUtils;

import com.meta.android.sdk.analytics.mix.common.Logger;

/**
 * 渠道包解析包名
 */
public final class ChannelResolver {

    public static String channelPackage;
    public static boolean inside = false;
    public static final String TAG = "b";

    /**
     * String.replace removes every occurrence of prefix. The first path segment left is taken as
     * the package. For example, "/data/user/0/pkg.a/l/d/cache" becomes "pkg.a/l/d/cache", which
     * yields "pkg.a".
     */
    public static String stripPrefix(String path, String prefix) {
        String strippedPath = path.replace(prefix, "");
        Logger.log(new Object[]{TAG,"path",strippedPath});
        return strippedPath.split("/")[0];
    }

    public static void resolve(Context context) {
        String path = context.getCacheDir().getAbsolutePath();
        // 缓存路径含 "l/d" 时视为运行在宿主内，包名取自路径
        if (path != null && path.contains("l/d")) {
            inside = true;
            if (path.startsWith("/data/data/")) {
                channelPackage = stripPrefix(path, "/data/data/");
            } else if (path.startsWith("/data/user/0/")) {
                // If the path has neither prefix, channelPackage is left unset here.
                channelPackage = stripPrefix(path, "/data/user/0/");
            }
            // An unset or empty result falls through to the app's own package name, while inside
            // stays true.
            if (!TextUtils.isEmpty(channelPackage)) {
                Logger.log(new Object[]{TAG, "inside", "channelPackage", channelPackage});
                return;
            }
            channelPackage = context.getPackageName();
            Logger.log(new Object[]{TAG, "outside", "channelPackage", channelPackage});
        }else {
            inside = false;
            channelPackage = context.getPackageName();
            Logger.log(new Object[]{TAG, "outside", "channelPackage", channelPackage});
        }
    }

    public static boolean getInside(){
        return inside;
    }
}
