/*
 * Receives the request code, result code and intent of a finished activity.
 */
package com.bytedance.sdk.account.plugin;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
