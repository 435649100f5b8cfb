// Stand-in for com.facebook.AccessToken (Facebook SDK, not available here).
// There is no Facebook sign-in here, so no token ever exists.
package com.facebook;

public class AccessToken {

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        // Always null here, while a token from the Facebook SDK carries its token string.
        return null;
    }
}
