/*
 * Gathers device, screen, locale, carrier, process and package facts, mostly from the Context held
 * by SdkGlobals, with some methods taking the Context as a parameter. Most methods swallow
 * failures and return an empty string, 0, false or null instead of throwing. The screen resolution
 * and the current process name are cached in static fields after the first successful read, and
 * isMainProcess builds on getCurrentProcessName.
 */
package com.bytedance.game.sdk.internal.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bytedance.game.sdk.internal.SdkGlobals;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        // Stays empty when the telephony service is missing, reports no id, or the call throws,
        // for example when the permission is absent.
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) SdkGlobals.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getDeviceId() != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
        }
        return deviceId;
    }

    public static String getLanguage() {
        if (SdkGlobals.getContext() == null) { return ""; }
        // Returns the language code of the configuration locale, for example en for an English
        // locale.
        return SdkGlobals.getContext().getResources().getConfiguration().locale.getLanguage();
    }

    public static String getNetworkOperatorCode() {
        try {
            TelephonyManager manager = (TelephonyManager) SdkGlobals.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String operator = manager.getNetworkOperator();
            if (!TextUtils.isEmpty(operator)) {
                // Keeps the first three characters, which in Android's operator string are the
                // mobile country code; a non-empty string shorter than three characters throws
                // here and yields the empty string.
                return operator.substring(0, 3);
            }
        } catch (Throwable e) {
            // ignore
        }
        return "";
    }

    public static int getScreenHeight() {
        if (SdkGlobals.getContext() == null) { return 0; }
        DisplayMetrics dm = SdkGlobals.getContext().getResources().getDisplayMetrics();
        return dm == null ? 0 : dm.heightPixels;
    }

    private static String cachedResolution = "";

    public static String getResolution() {
        if (TextUtils.isEmpty(cachedResolution)) {
            int screenWidth = getScreenWidth();
            int screenHeight = getScreenHeight();
            // Only a result with both sides positive is cached, so an early call returns empty and
            // is retried next time; a 1080 by 2340 pixel screen gives 1080*2340.
            if (screenWidth > 0 && screenHeight > 0) {
                cachedResolution = screenWidth + "*" + screenHeight;
            }
        }
        return cachedResolution;
    }

    public static int getScreenWidth() {
        if (SdkGlobals.getContext() == null) { return 0; }
        DisplayMetrics dm = SdkGlobals.getContext().getResources().getDisplayMetrics();
        return dm == null ? 0 : dm.widthPixels;
    }

    public static boolean isLargeScreen() {
        if (SdkGlobals.getContext() == null) { return false; }
        Resources res = SdkGlobals.getContext().getResources();
        // Keeps only the size bits of screenLayout, so both the large and the xlarge size classes
        // count as large.
        int layoutSize = res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String md5(String key) {
        // Null or empty input gives an empty string rather than a digest.
        if (TextUtils.isEmpty(key)) { return ""; }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(key.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] bytes = digest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int offset = 0; offset < bytes.length; offset++) {
            // Pads single-digit bytes so each byte takes two hex characters: 0x0a becomes 0a,
            // giving a 32-character lower-case result.
            if (Integer.toHexString(0xFF & bytes[offset]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & bytes[offset]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & bytes[offset]));
            }
        }
        return md5StrBuff.substring(0, md5StrBuff.length()).toString();
    }

    public static boolean isMainProcess(Context ctx) {
        String processName = getCurrentProcessName(ctx);
        // Any name containing a colon is rejected; otherwise only a name equal to the package name
        // counts, and a null name gives false.
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(ctx.getPackageName());
    }

    public static String getVersionName(Context ctx) {
        String versionName = "";
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static float getDensity(Context ctx) {
        // Stays 0 when the window service or display lookup throws.
        float density = 0;
        try {
            WindowManager manager = (WindowManager) ctx
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
        } catch (Exception e) {
            // fall back to 0
        }
        return density;
    }

    public static int getVersionCode(Context ctx) {
        // Stays 0 when the package lookup throws.
        int versionCode = 0;
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static String processName = null;

    public static String getCurrentProcessName(Context context) {
        // A non-empty name is cached for the process lifetime; a failed lookup caches nothing and
        // is retried on the next call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                // Matches the running-process entry whose pid equals this process's pid; if none
                // matches, or the lookup throws, the method returns null.
                if (appProcess.pid == pid) {
                    if (SdkGlobals.isDebugMode()) { Logger.log("processName = " + appProcess.processName); }
                    processName = appProcess.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Throwable e) {
            // Any Throwable, including a missing package, yields an empty string.
            return "";
        }
    }

    public static synchronized String getAppName(Context context) {
        String appName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // If the label is not a resource, labelRes is 0, the string lookup throws, and the
            // empty name is returned.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

}
