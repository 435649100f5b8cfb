// Stand-in for com.facebook.FacebookSdk (Facebook SDK, not available here).
// There is no Facebook here, so there is nothing to initialise.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
