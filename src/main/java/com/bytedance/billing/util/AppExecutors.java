/*
 * Supplies two shared executors: a fixed pool of three threads for network work, and a main-thread
 * executor that posts runnables to a Handler on the main Looper. The single instance is built when
 * the class loads, and nothing here shuts its threads down.
 */
package com.bytedance.billing.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 主线程/子线程分发类.
 */

public class AppExecutors {

    private static final AppExecutors instance = new AppExecutors();

    public static AppExecutors getInstance() {
        return instance;
    }

    private final Executor networkIO;
    private final Executor mainThread;

    
    private AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), 
                new MainThreadExecutor());
    }
    

    // the first executor is not kept
    private AppExecutors(Executor diskIO, Executor networkIO,
                         Executor mainThread) {
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }


    public Executor getMainThread() {
        return mainThread;
    }


    public Executor getNetworkIO() {
        return networkIO;
    }
    

    private static class MainThreadExecutor implements Executor {
        
        /**
         * Bound to the main Looper when it is created, so execute can be called from any thread
         * and the command runs later on the main thread rather than inline.
         */
        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        
        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
