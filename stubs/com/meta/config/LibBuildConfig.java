package com.meta.config;

/**
 * Stand-in of the game platform host's build config: only the version the SDK reads.
 */
public final class LibBuildConfig {

    /** A run may set an older version. */
    public static int META_VERSION_CODE = 3000000;
}
