/*
 * Builds an AccountInfo from a finished request, using a type and key staged earlier by
 * setPending, then saves, lists or patches stored accounts on BackgroundTask's worker thread, with
 * callbacks on the main thread. The pending type and key are static state shared by all callers:
 * setPending must run before buildAccount, which clears them on every return. saveAccount keeps
 * the table at or below CacheLimit's maximum by removing the oldest rows. Result codes are 0 for
 * success, -1 when an update fails, -2 when an insert fails, -3 for an empty query and -6 for
 * missing info.
 */
package com.bytedance.sdk.account.save;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.account.api.RequestData;
import com.bytedance.sdk.account.cache.AccountCache;
import com.bytedance.sdk.account.save.callback.ActionCallback;
import com.bytedance.sdk.account.save.callback.ListCallback;
import com.bytedance.sdk.account.save.callback.ResultCallback;
import com.bytedance.sdk.account.save.database.AccountDatabase;
import com.bytedance.sdk.account.save.database.DatabaseTask;
import com.bytedance.sdk.account.save.entity.AccountInfo;
import com.bytedance.sdk.account.save.task.BackgroundTask;
import com.ss.android.account.AccountSdkConfig;
import com.ss.android.account.model.UserInfoItem;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 在后台线程中保存和查询本地缓存的登录账号
 */
public class AccountSaver {


    /**
     * Shared static state read once by buildAccount; a second setPending before buildAccount
     * replaces the first pair.
     */
    private static Integer pendingType;
    private static String pendingKey;

    public static void setPending(Integer type, String key) {
        pendingType = type;
        pendingKey = key;
    }

    /**
     * Returns null when nothing is pending or when building throws. Without response data, only
     * the type, key and creation time are set.
     */
    public static AccountInfo buildAccount(RequestData data) {
        AccountInfo account = null;
        try {
            if (pendingType != null) {
                AccountInfo.AccountInfoBuilder builder = new AccountInfo.AccountInfoBuilder();

                // The creation time, in epoch milliseconds, later becomes part of the identity
                // that saveAccount passes to find.
                builder.setCreateTime(new Date().getTime());

                if (data != null && data.getData() != null) {
                    builder.setUserId(data.getUserId());
                    builder.setSecUid(data.getSecUid());
                    String nickname = data.getData().optString("screen_name");
                    String avatarUrl = data.getData().optString("avatar_url");
                    builder.setScreenName(nickname);
                    builder.setAvatarUrl(avatarUrl);
                    // For type 6, a map key that contains the staged key replaces it. The
                    // replacement then becomes the search string, so a later key matches only if
                    // it contains that full key. For example, with staged "ab" and keys "ab1" then
                    // "ab2", only "ab1" is used. A null staged key makes contains throw, and the
                    // catch turns that into a null result.
                    if (pendingType == 6) {
                        final Map<String, UserInfoItem> userInfoMap = data.getUserInfoMap();
                        if (userInfoMap != null) {
                            Set<String> keys = userInfoMap.keySet();
                            for (String key : keys) {
                                if (key.contains(pendingKey)) {
                                    pendingKey = key;
                                    UserInfoItem item = userInfoMap.get(key);
                                    if (item != null) {
                                        builder.setValue(item.value);
                                        builder.setName(item.name);
                                    }
                                }
                            }
                        }
                    } else if(pendingType == 1) {
                        // For type 1, the key comes from the response instead of the staged value.
                        pendingKey = data.key;
                        builder.setCountryCode(data.getCountryCode());
                    }else if(pendingType == 2 || pendingType == 3) {
                        int countryCode = data.getCountryCode();
                        // For types 2 and 3, a key starting with "+" loses every "+code"
                        // substring. For example, "+44123" with country code 44 becomes "123".
                        if(!TextUtils.isEmpty(pendingKey) && pendingKey.startsWith("+")){
                            pendingKey = pendingKey.replace("+" + countryCode, "");
                        }
                        builder.setCountryCode(countryCode);
                    }
                }

                // The type and key are set even when the data is null.
                builder.setType(pendingType);
                builder.setKey(pendingKey);

                account = builder.build();
            }

        } catch (Exception e) {
            // Any exception is printed and yields a null account; the pending state is still
            // cleared below.
            e.printStackTrace();
        }
        // Clearing happens on every path, so a staged pair applies to one build only.
        pendingType = null;
        pendingKey = null;
        return account;
    }

    /**
     * Returns without calling the callback when saving is disabled or the type is 7. A null info
     * still runs the task and reports -6.
     */
    public static void saveAccount(final AccountInfo info, final ResultCallback callback) {
        if(!AccountSdkConfig.getInstance().isSaveEnabled()){
            return;
        }
        if(info != null && info.getType() == 7) {
            return;
        }
        // doInBackground runs on the shared worker thread, and onPostExecute runs on the main
        // thread.
        new BackgroundTask<SaveResult>() {
            @Override
            protected SaveResult doInBackground() {
                //save record to local cache
                if (info == null) {
                    return new SaveResult(-6, "login info is empty");
                }

                final  SaveResult result = new SaveResult(0, null);
                final int type = info.getType();
                final String key = info.getKey();
                final long createTime = info.getCreateTime();
                final AccountDatabase database = AccountDatabase.getInstance();
                database.runTask(new DatabaseTask() {

                    @Override
                    public void run() {
                        int curSize = database.getCount();
                        int maxCacheSize = CacheLimit.getMaxCacheSize();
                        // An oversized table is trimmed one oldest row at a time. For example, 35
                        // rows with a limit of 30 gives 5 removals, and curSize then becomes 30.
                        if (curSize > maxCacheSize){
                            int delNum = curSize - maxCacheSize;
                            for(int j = 0; j <delNum; j++){
                                database.removeOldest();
                            }
                            curSize = maxCacheSize;
                        }

                        // A row matching the type, key and creation time is updated in place;
                        // otherwise a new row is inserted.
                        AccountInfo inDb = database.find(type, key, createTime);
                        if (inDb != null) {
                            boolean res = database.update(info);
                            if (!res) {
                                result.code = -1;
                                result.message = "fail to update data";
                            }
                        } else {
                            // When the table is full, the oldest row is removed first, so the
                            // count stays at the limit. For example, 30 of 30 rows, remove one,
                            // insert one, and the table ends at 30.
                            if (curSize == maxCacheSize){
                                database.removeOldest();
                                boolean res = database.insert(info);
                                if (!res) {
                                    result.code = -2;
                                    result.message = "fail to insert data";
                                }
                            } else {
                                boolean res = database.insert(info);
                                if (!res) {
                                    result.code = -2;
                                    result.message = "fail to insert data";
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

                return result;
            }

            @Override
            protected void onPostExecute(SaveResult result) {
                if (callback == null) {
                    return;
                }
                // Any nonzero code goes to onError with its message.
                if (result.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(result.code, result.message);
                }
            }
        }.execute();
    }


    /**
     * Queries with type 0 and a null value.
     */
    public static void queryAccounts(final ListCallback callback) {
        queryAccountsByType(0, null, callback);
    }

    private static void queryAccountsByType(final int type, final Object value, final ListCallback
            callback) {
        new BackgroundTask<List<AccountInfo>>() {
            @Override
            protected List<AccountInfo> doInBackground() {
                final AccountDatabase database = AccountDatabase.getInstance();
                return database.query(type,value);
            }

            @Override
            protected void onPostExecute(List<AccountInfo> list) {
                if (callback == null) {
                    return;
                }
                // A null or empty list is reported as error -3, so onListLoaded only ever receives
                // a non-empty list.
                if (list == null || list.size() == 0) {
                    callback.onError(-3, "fail to query data list");
                } else {
                    callback.onListLoaded(list);
                }
            }
        }.execute();
    }

    /**
     * Carries the outcome from the worker thread to onPostExecute; code 0 means success.
     */
    static class SaveResult {
        public int code;
        public String message;

        SaveResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static void updateSecUid(final Context context, final String userId, final String secUid, final
    ActionCallback callback) {
        new BackgroundTask<SaveResult>() {
            @Override
            protected SaveResult doInBackground() {
                SaveResult result;

                final AccountDatabase database = AccountDatabase.getInstance();
                // Unlike saveAccount, this change is made directly and not inside runTask.
                boolean res = database.updateSecUid(userId, secUid);
                Logger.d("SaveService", "updateSecUid res = " + res);
                if (res) {
                    result = new SaveResult(0, null);
                    // The cached entry for userId is removed only after the database update
                    // succeeds.
                    AccountCache.getInstance(context).remove(userId);
                } else {
                    result = new SaveResult(-1, "fail to update data");
                }
                return result;
            }

            @Override
            protected void onPostExecute(SaveResult result) {
                if (callback == null) {
                    return;
                }
                if (result.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(result.code, result.message);
                }
            }
        }.execute();
    }
}
