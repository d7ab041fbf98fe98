/*
 * Keeps a list of live activities and relays every lifecycle event to registered listeners. The
 * list is seeded once, when the singleton is built, by reading the framework's internal activity
 * table through reflection. After that it grows on onActivityCreated and shrinks when an activity
 * pauses while finishing or is destroyed. install registers the singleton with the Application so
 * these events arrive, and registerCallback immediately hands a new listener the last tracked
 * activity as a resumed event.
 */
package com.bytedance.game.sdk.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.game.sdk.internal.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 跟踪当前存活的 Activity，并把生命周期回调转发给已注册的监听者
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily by getInstance with double-checked locking; every caller shares this one
     * tracker.
     */
    private static ActivityTracker instance;

    /**
     * A set, so registering the same listener twice keeps one copy and it gets each event once.
     */
    private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();
    /**
     * Kept in the order entries were added; the last one is what getTopActivity returns.
     */
    private List<Activity> activities;

    private ActivityTracker() {
        activities = findActivities();
    }

    public static void install(Context context) {
        // Without a context nothing is registered; otherwise the application context is cast to
        // Application and the singleton is registered on it.
        if (context == null) {
            return;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(getInstance());
    }

    /**
     * Reads ActivityThread.currentActivityThread().mActivities by reflection and collects each
     * record's activity field. Any failure, such as a missing class or field, is caught and
     * printed, and the activities gathered before it are still returned, so the list may be empty
     * or partial.
     */
    private List<Activity> findActivities() {
        List<Activity> activities = new LinkedList<>();
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");

            currentActivityThreadMethod.setAccessible(true);
            Object activityThread = currentActivityThreadMethod.invoke(null);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");

            mActivitiesField.setAccessible(true);
            Map mActivities = (Map) mActivitiesField.get(activityThread);
            for (Object entry : mActivities.entrySet()) {
                Object activityRecord = ((Map.Entry) entry).getValue();
                Class<?> recordClass = activityRecord.getClass();
                Field activityField = recordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                activities.add((Activity) activityField.get(activityRecord));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return activities;
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The entry may already be gone, since onActivityPaused drops activities that are
        // finishing.
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // A finishing activity leaves the list at pause, before onActivityDestroyed, so
        // getTopActivity stops returning it sooner.
        if (activity.isFinishing()) {
            activities.remove(activity);
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStopped(activity);
        }
    }

    /**
     * Returns the most recently added activity still in the list, or null when it is empty; e.g.
     * after A then B are created and B finishes, A is returned again.
     */
    public Activity getTopActivity() {
        if (activities.size() > 0) {
            Activity activity = activities.get(activities.size() - 1);
            Logger.log("getTopActivity: " + activity);
            return activity;
        }

        return null;
    }

    public void registerCallback(Application.ActivityLifecycleCallbacks callback) {
        if (callback == null) {
            return;
        }

        // add returns false for a listener already present, so only a new listener gets the replay
        // below.
        boolean newCallback = callbacks.add(callback);

        if (newCallback) {
            // 立即回传
            Activity activity = getTopActivity();
            if (activity != null) {
                // The replay is a single onActivityResumed with the last tracked activity, whether
                // or not it is resumed at that moment.
                callback.onActivityResumed(activity);
            }
        }
    }
}
