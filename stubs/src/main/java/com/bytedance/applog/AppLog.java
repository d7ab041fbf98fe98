package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Stand-in for the AppLog analytics SDK. a(context, config) gives this install a device id and an
 * install id (made once and kept in the app's preferences) and tells the registered observers;
 * before that f() and j() are empty. It keeps the page that the game resumed last.
 */
public final class AppLog {

    private static final List<IDataObserver> observers = new CopyOnWriteArrayList<>();

    private static final List<f> oaidListeners = new CopyOnWriteArrayList<>();

    private static volatile String deviceId = "";

    private static volatile String installId = "";

    private static volatile String currentPage;

    private AppLog() {
    }

    public static void a(IDataObserver observer) {
        observers.add(observer);
    }

    public static void a(f listener) {
        oaidListeners.add(listener);
    }

    /** Starts AppLog for the app with the given config. */
    public static void a(Context context, j config) {
        SharedPreferences prefs = context.getSharedPreferences("applog_stand_in", Context.MODE_PRIVATE);
        String did = prefs.getString("device_id", null);
        if (did == null) {
            // Both ids are made here on the device at random, while AppLog gets them from its
            // server when the device registers.
            did = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            String iid = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString("device_id", did).putString("install_id", iid).apply();
        }
        deviceId = did;
        installId = prefs.getString("install_id", "");
        for (IDataObserver observer : observers) {
            observer.onIdLoaded(deviceId, installId, "");
        }
        f.a_2 oaid = new f.a_2();
        oaid.a = "";
        for (f listener : oaidListeners) {
            listener.a(oaid);
        }
    }

    /** Logs an event with its params (the analytics upload is not stood in for). */
    public static void a(String event, JSONObject params) {
        Log.d("AppLog", event + " " + params);
    }

    /** The device id, empty before a(context, config). */
    public static String f() {
        return deviceId;
    }

    /** The install id, empty before a(context, config). */
    public static String j() {
        return installId;
    }

    /** A page resumed. */
    public static void b(Activity activity) {
        currentPage = activity.getClass().getName();
    }

    /** A page paused. */
    public static void a(Activity activity) {
        currentPage = null;
    }

    /** The class name of the page in front, or null. */
    public static String getCurrentPage() {
        return currentPage;
    }
}
