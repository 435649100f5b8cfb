// Stand-in for com.facebook.login.LoginResult (Facebook SDK, not available here).
// A login never succeeds here, so no result carries a token.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    public AccessToken getAccessToken() {
        return null;
    }
}
