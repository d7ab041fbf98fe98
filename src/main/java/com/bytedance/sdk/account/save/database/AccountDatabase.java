/*
 * Keeps saved login accounts in one SQLite table, behind a single lazily created helper. A row is
 * identified by type, key and create_time together, never by its _id. find and update both build
 * that match with sameRow and sameRowArgs. Every read goes through read(), which returns rows
 * newest first. runTask wraps a caller's several writes in one transaction. getInstance needs
 * ServiceRegistry to hold a context before its first call.
 */
package com.bytedance.sdk.account.save.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.account.plugin.ServiceRegistry;
import com.bytedance.sdk.account.save.entity.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存登录账号的 SQLite 数据库，使用 ServiceRegistry 保存的 context
 */
public class AccountDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "account";

    /**
     * The order here fixes the cursor indices 0 to 9 in read(); adding or moving a column means
     * changing both. It is split on ", ", so the separator must stay exactly that.
     */
    private static final String COLUMNS = "type, key, create_time, user_id, sec_uid, screen_name, "
            + "avatar_url, name, value, country_code";

    /**
     * Volatile so that double-checked locking in getInstance never hands out a half-built helper.
     */
    private static volatile AccountDatabase instance;

    private AccountDatabase(Context context) {
        // Schema version 1 with an empty onUpgrade: changing the table needs a version bump and an
        // upgrade step together.
        super(context, "account_saver.db", null, 1);
    }

    public static AccountDatabase getInstance() {
        if (instance == null) {
            synchronized (AccountDatabase.class) {
                if (instance == null) {
                    instance = new AccountDatabase(ServiceRegistry.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id exists only to order rows: it breaks ties between equal create_time values in
        // removeOldest and read.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, "
                + "key TEXT, create_time INTEGER, user_id TEXT, sec_uid TEXT, screen_name TEXT, "
                + "avatar_url TEXT, name TEXT, value TEXT, country_code INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the task in one transaction, then calls its onFinish.
     */
    public void runTask(DatabaseTask task) {
        SQLiteDatabase db = getWritableDatabase();
        // The transaction is opened on the writable database, so the task's own writes through
        // this helper belong to it.
        db.beginTransaction();
        try {
            task.run();
            // If run() throws, this line is skipped and endTransaction rolls everything back. The
            // exception then propagates and onFinish is never called.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        task.onFinish();
    }

    public int getCount() {
        // The long row count is cast to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /**
     * Deletes the row created first.
     */
    public void removeOldest() {
        // Oldest means the smallest create_time, then the smallest _id on a tie. On an empty table
        // the subquery is empty and nothing is deleted.
        getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE _id = (SELECT _id FROM " + TABLE
                + " ORDER BY create_time, _id LIMIT 1)");
    }

    public AccountInfo find(int type, String key, long createTime) {
        // insert never checks for duplicates, so several rows can match. The newest-first order of
        // read() then decides which one is returned.
        List<AccountInfo> found = read(sameRow(key), sameRowArgs(type, key, createTime));
        return found.isEmpty() ? null : found.get(0);
    }

    public boolean insert(AccountInfo info) {
        // SQLiteDatabase.insert returns -1 on failure, which becomes false.
        return getWritableDatabase().insert(TABLE, null, values(info)) != -1;
    }

    /**
     * Updates the row with the same type, key and create time.
     */
    public boolean update(AccountInfo info) {
        // Every row matching type, key and create_time is rewritten, duplicates included. The
        // result is true if at least one row changed.
        return getWritableDatabase().update(TABLE, values(info), sameRow(info.getKey()),
                sameRowArgs(info.getType(), info.getKey(), info.getCreateTime())) > 0;
    }

    /**
     * Type 0 gives every account, another type those of that type (and that key, when value is
     * given); newest first.
     */
    public List<AccountInfo> query(int type, Object value) {
        // Type 0 ignores value entirely.
        if (type == 0) {
            return read(null, null);
        }
        if (value == null) {
            return read("type = ?", new String[]{String.valueOf(type)});
        }
        // The value is passed through String.valueOf, so for example an Integer 5 matches key "5".
        return read("type = ? AND key = ?", new String[]{String.valueOf(type), String.valueOf(value)});
    }

    public boolean updateSecUid(String userId, String secUid) {
        ContentValues values = new ContentValues();
        values.put("sec_uid", secUid);
        // This changes sec_uid on every row with this user_id, across all types.
        return getWritableDatabase().update(TABLE, values, "user_id = ?", new String[]{userId}) > 0;
    }

    private static String sameRow(String key) {
        // SQL "key = ?" never matches NULL, so a null key uses IS NULL and needs no argument. For
        // example, type 2, time 100 and a null key give "type = ? AND create_time = ? AND key IS
        // NULL" with {"2", "100"}.
        return "type = ? AND create_time = ? AND key " + (key == null ? "IS NULL" : "= ?");
    }

    private static String[] sameRowArgs(int type, String key, long createTime) {
        // Arguments follow the placeholder order of sameRow: type, create_time, then key only when
        // it is non-null.
        return key == null ? new String[]{String.valueOf(type), String.valueOf(createTime)}
                : new String[]{String.valueOf(type), String.valueOf(createTime), key};
    }

    private static ContentValues values(AccountInfo info) {
        ContentValues values = new ContentValues();
        values.put("type", info.getType());
        values.put("key", info.getKey());
        values.put("create_time", info.getCreateTime());
        values.put("user_id", info.getUserId());
        values.put("sec_uid", info.getSecUid());
        values.put("screen_name", info.getScreenName());
        values.put("avatar_url", info.getAvatarUrl());
        values.put("name", info.getName());
        values.put("value", info.getValue());
        values.put("country_code", info.getCountryCode());
        return values;
    }

    private List<AccountInfo> read(String selection, String[] args) {
        List<AccountInfo> accounts = new ArrayList<>();
        // try-with-resources closes the cursor even if building an AccountInfo throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS.split(", "), selection, args,
                null, null, "create_time DESC, _id DESC")) {
            while (cursor.moveToNext()) {
                accounts.add(new AccountInfo.AccountInfoBuilder()
                        .setType(cursor.getInt(0))
                        .setKey(cursor.getString(1))
                        .setCreateTime(cursor.getLong(2))
                        .setUserId(cursor.getString(3))
                        .setSecUid(cursor.getString(4))
                        .setScreenName(cursor.getString(5))
                        .setAvatarUrl(cursor.getString(6))
                        .setName(cursor.getString(7))
                        .setValue(cursor.getString(8))
                        .setCountryCode(cursor.getInt(9))
                        .build());
            }
        }
        return accounts;
    }
}
