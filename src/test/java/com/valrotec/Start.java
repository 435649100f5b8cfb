/*
 * Runs the app once outside the test suite and prints what it shows. main starts a StubServer
 * itself, then has JUnitCore run the single start() test under the Robolectric runner in the same
 * JVM, so the app reaches that server on DEFAULT_PORT. start() builds the manifest's launcher
 * activity and follows at most one activity it starts. The process exit code is 0 only when the
 * test had no failures.
 */
package com.valrotec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host here, Robolectric: the server replacement first, then MainApplication
 * and the manifest's launcher activity, the main looper running for a few seconds; then prints
 * what the screen shows. Not a test: run it with `mvn -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        StubServer server = new StubServer(StubServer.DEFAULT_SEED);
        server.start(StubServer.DEFAULT_PORT);
        // runClasses runs start() synchronously. The server therefore stays up for the whole run
        // and is stopped only afterwards.
        int failures = JUnitCore.runClasses(Start.class).getFailureCount();
        server.stop();
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is resolved from the launch intent's component name, so the run follows
        // whatever launcher activity the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        runLooper(5000);
        // Only one hop is followed. If the launcher started another activity, the launcher's
        // screen is printed first and the started one is then built from its own intent. Further
        // starts are ignored.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            print(activity);
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            runLooper(3000);
        }
        print(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void runLooper(long millis) throws InterruptedException {
        // Same idle-and-sleep pattern as AppTestBase.settle, with 50 ms pauses.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown requires this view and all its ancestors to be visible, so a hidden subtree
        // prints nothing.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
