package com.bytedance.sdk.account.save.database;

/**
 * 在 AccountDatabase 的一个事务中执行的任务
 */
public interface DatabaseTask {

    /**
     * Runs inside the transaction; several database calls then count as one change.
     */
    void run();

    /**
     * Runs after the transaction has ended.
     */
    void onFinish();
}
