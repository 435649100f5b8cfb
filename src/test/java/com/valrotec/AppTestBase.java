/*
 * Starts a fresh StubServer with DEFAULT_SEED on DEFAULT_PORT before every test and stops it
 * afterwards, with the isIntro preference already set to true. The helpers fall into three groups.
 * signIn and call talk to the server directly over HTTP, without any screen. waitUntil and settle
 * pump the Robolectric main looper while real time passes, so answers arriving on other threads
 * reach the screens. texts, screen and dialogText flatten the visible text into strings for
 * assertions. Tests share state through the Constant.SP_FILE_LOGIN preferences and the static
 * Constant.token, which signIn writes the same way the app does.
 */
package com.valrotec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrotec.utility.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server replacement (seeded anew) on the port the app's mainURL
 * names, and offers the waits and look-ups the screen tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Phone numbers used as user names, each with its password. signIn posts them to the server,
     * so they must be accounts the seed provides.
     */
    protected static final String AYSE = "5321234567", AYSE_PASSWORD = "1234";
    protected static final String MEHMET = "5329876543", MEHMET_PASSWORD = "abcd12";
    protected static final String ZEYNEP = "5051112233", ZEYNEP_PASSWORD = "parola";

    protected StubServer server;

    @Before
    public void startServer() {
        // A new server for each test keeps changes made by one test, such as a logout or a
        // published version, out of the next.
        server = new StubServer(StubServer.DEFAULT_SEED);
        server.start(StubServer.DEFAULT_PORT);
        // commit, not apply, so the flag is written before any activity launched by the test reads
        // it.
        prefs().edit().putBoolean("isIntro", true).commit();
    }

    @After
    public void stopServer() {
        // Runs what the test left posted, such as ButterKnife's re-enabling of clicks after one.
        try {
            // Idling inside try makes the server stop even if running the leftover work throws.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
        }
    }

    /**
     * The preference file holding the session keys the tests read and write: token, isLogin,
     * username, referenceCode and others.
     */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SP_FILE_LOGIN, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, because the server answers on its own
        // threads. Each pass idles the looper, checks the condition, then sleeps 20 ms; a
        // condition that becomes true on the third pass returns after about 40 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws AssertionError, which is what ends the loop on timeout.
            if (System.currentTimeMillis() > end) fail("condition not reached");
            sleep(20);
        }
    }

    /** Lets the main looper run for the given time, for answers that must not change the screen. */
    protected static void settle(long millis) {
        // There is no condition here: the loop only lets late answers arrive, so a test can then
        // assert that nothing changed. A wait for something to be absent would pass at once.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the helpers and the lambdas that call them need not declare
            // InterruptedException.
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Logs the member in on the server and saves the session the way LoginActivity saves it. */
    protected String signIn(String phone, String password) {
        JsonObject data = new JsonObject();
        data.addProperty("userName", phone);
        data.addProperty("password", password);
        // Login takes an empty token. The ResData of the answer carries token, name, lastName and
        // referenceCode.
        JsonObject res = call("/Users/Login", "", data).getAsJsonObject("ResData");
        String token = res.get("token").getAsString();
        // Written both to Constant.token and to the preferences, so both places the tests compare
        // hold the same value.
        Constant.token = token;
        // username joins name and lastName with one space, the form the menu and share tests
        // expect, for example "Ayşe Yılmaz".
        prefs().edit().putString("token", token).putBoolean("isLogin", true)
                .putString("username", res.get("name").getAsString() + " " + res.get("lastName").getAsString())
                .putString("referenceCode", res.get("referenceCode").getAsString()).commit();
        return token;
    }

    /** Posts one call to the server as the app does and returns the whole answer. */
    protected static JsonObject call(String path, String token, JsonElement reqData) {
        // Every request has the same envelope, {"ReqToken": token, "ReqData": reqData}. Callers
        // pass JsonNull.INSTANCE when a call has no data.
        JsonObject body = new JsonObject();
        body.addProperty("ReqToken", token);
        body.add("ReqData", reqData);
        try {
            // Always the loopback address on DEFAULT_PORT, the port the server was started on.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw, so such answers, like network
            // failures, surface as RuntimeException rather than as a JsonObject.
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts a view tree shows, one per line. */
    protected static String texts(View view) {
        // Texts come in depth-first order with a newline after each, so a dialog reads title,
        // message, then button labels.
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the latest dialog while it shows, else "". */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when there is no dialog or it was dismissed, so contains() checks keep failing
        // until a dialog is actually showing.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    private static void collect(View view, StringBuilder out) {
        // Only the view's own visibility is checked. An invisible or gone view is skipped together
        // with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add no line. Buttons are TextViews, so their labels appear too, such as
        // "Tamam" in the notification test.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
