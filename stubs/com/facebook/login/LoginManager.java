// Stand-in for com.facebook.login.LoginManager (Facebook SDK, not available here).
// There is no Facebook here: every login attempt ends in the registered callback's onError.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    // The last registered callback receives the next login's outcome.
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The CallbackManager argument is ignored here, while in the SDK the callback is reached
        // through it from onActivityResult.
        this.callback = callback;
    }

    // The error arrives later on the main thread, as a real login screen's result would.
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> target.onError(new FacebookException("Facebook login is not available here")));
        }
    }

    public void logOut() {
    }
}
