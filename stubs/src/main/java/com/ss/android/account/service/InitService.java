// Stand-in for the account (passport) SDK's service set up with the app context.
package com.ss.android.account.service;

import android.content.Context;

/**
 * A service of the account SDK that is set up with the app context.
 */
public interface InitService {

    boolean init(Context context);
}
