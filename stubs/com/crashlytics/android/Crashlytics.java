// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics SDK, not available here).
// A kit object handed to Fabric.with; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
