/*
 * A test LoginCallback that records whichever user or error it receives, plus static helpers that
 * play a game's side of a login. A test passes a Results to a login call, drives any Facebook step
 * with facebookResult, then calls await to block until one of the two fields is set.
 */
package com.bytedance.game.sdk.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.sdk.error.SdkError;

import org.robolectric.Robolectric;

/**
 * A LoginCallback that keeps what it got, and the steps of a Facebook flow as a game sees them.
 */
class Results implements LoginCallback {

    User user;

    SdkError error;

    /** Whether the user was already saved when onSuccess ran. */
    boolean savedFirst;

    @Override
    public void onSuccess(User user) {
        this.user = user;
        // Compared by identity, so this is true only when the user given to onSuccess is the very
        // object LoginManager holds as current.
        savedFirst = LoginManager.getCurrentUser() == user;
    }

    @Override
    public void onError(SdkError err) {
        this.error = err;
    }

    Results await() throws InterruptedException {
        // Polls until either callback has run, so a test that expects an error reads the error
        // field afterwards.
        TestHost.waitFor(() -> user != null || error != null);
        return this;
    }

    /**
     * Opens the LoginActivity the host started and hands it the Facebook result; returns it.
     */
    static LoginActivity facebookResult(Activity host, int resultCode, Intent data) {
        // The login call must already have started LoginActivity from host. That activity is built
        // from the intent, and its own Facebook request is then answered with resultCode and data.
        Intent started = shadowOf(host).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(facebook, resultCode, data);
        return login;
    }

    /** As a game: init, then a guest login (or a login as the saved user) through resumeLogin. */
    static User login(Activity host) throws Exception {
        Results results = new Results();
        // init runs first, as a game would, before resumeLogin.
        com.bytedance.game.sdk.SdkRegistry.getAuthenticator().init();
        com.bytedance.game.sdk.SdkRegistry.getAuthenticator().resumeLogin(host, results);
        return results.await().user;
    }
}
