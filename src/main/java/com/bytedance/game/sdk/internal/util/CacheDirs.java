/*
 * Resolves, creates and memoises one cache directory named game_sdk_bd, preferring the external
 * cache and falling back to the internal one, and derives a net subdirectory from it.
 */
package com.bytedance.game.sdk.internal.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class CacheDirs {

    private static String cachedPath;

    public static String getCachePath(Context context) {
        // The first non-empty path is kept for the process lifetime, so later calls ignore their
        // context, even a null one.
        if (!TextUtils.isEmpty(cachedPath)) { return cachedPath; }
        if (context == null) { return null; }

        boolean externalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            externalStorageAvailable = true;
        } else if (!Environment.isExternalStorageRemovable()) {
            externalStorageAvailable = true;
        }

        File rootDir = null;

        if (externalStorageAvailable) {
            rootDir = context.getExternalCacheDir();
        }

        if (rootDir == null) {
            rootDir = context.getCacheDir();
        }

        rootDir = new File(rootDir, "game_sdk_bd");
        // The path is cached before mkdirs runs, and the result of mkdirs is not checked.
        cachedPath = rootDir.getAbsolutePath();
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        return cachedPath;
    }

    public static File getNetCacheDir(Context context) {
        // A null cache path here gives a File whose path is just net.
        return new File(getCachePath(context), "net");
    }

}
