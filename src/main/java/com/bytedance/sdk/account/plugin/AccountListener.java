/*
 * Receives login parameters or a bundle of account data from a login flow.
 */
package com.bytedance.sdk.account.plugin;

import android.os.Bundle;

public interface AccountListener {

    void onInfo(LoginParams loginParams);


    void onBundle(Bundle bundle);

}
