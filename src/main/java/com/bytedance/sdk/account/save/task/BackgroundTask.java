/*
 * Subclasses compute a result in doInBackground and receive it in onPostExecute. Each execute
 * queues work on one worker thread that all tasks share, so tasks run one at a time in submission
 * order. The result is then posted to the main looper. If doInBackground throws, the exception is
 * printed and onPostExecute is never called.
 */
package com.bytedance.sdk.account.save.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在单线程池中执行任务，并在主线程回调结果
 */
public abstract class BackgroundTask<T> {

    protected abstract T doInBackground();

    protected abstract void onPostExecute(T result);

    private static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Posting through the main looper means onPostExecute can update the UI.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    T result = doInBackground();
                    postResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void postResult(final T result) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });
    }

}
