/*
 * Receives the loaded saved accounts, or an error code and message when the query fails.
 */
package com.bytedance.sdk.account.save.callback;

import com.bytedance.sdk.account.save.entity.AccountInfo;

import java.util.List;

public interface ListCallback {

    void onListLoaded(List<AccountInfo> accounts);

    void onError(int error, String msg);

}
