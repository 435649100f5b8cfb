/*
 * Drives LoginActivity against the test server. type() enters text one character at a time, and
 * click() presses a button and idles the main looper so posted work runs. Results are read from
 * dialogs, started intents, shared preferences, Constant.token and the SMS the server recorded.
 * The tests cover normal login, SMS code verification, form validation, forgot-password, the
 * registration link and the retry of calls made with an expired token.
 */
package com.valrotec.view.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.utility.Constant;
import com.valrotec.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /** Types one character at a time, as a keyboard does, so the phone formatter sees each step. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    private static void click(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs tasks the click handler posted to the main looper, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpened(LoginActivity activity, Class<?> type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity must also finish itself after starting the next screen.
        assertTrue(activity.isFinishing());
    }

    /** The code of the latest SMS the server "sent". */
    private String lastCode() {
        List<String> sms = server.sentSms();
        String line = sms.get(sms.size() - 1);
        // Takes the text after the last space of the last recorded SMS; for a line ending in ":
        // 4821" it returns "4821".
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    /**
     * Logs in directly against the server, bypassing the UI, so the test can read fields such as
     * verifyStatus.
     */
    private static JsonObject login(String phone, String password) {
        JsonObject data = new JsonObject();
        data.addProperty("userName", phone);
        data.addProperty("password", password);
        return call("/Users/Login", "", data);
    }

    @Test
    public void typedPhoneIsFormattedAndVerifiedMemberLogsIn() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity.edtPhone, "05321234567");
        // The leading 0 is dropped, and the ten digits are grouped 3, 3, 2, 2.
        assertEquals("532 123 45 67", activity.edtPhone.getText().toString());
        activity.edtPassword.setText(AYSE_PASSWORD);
        click(activity, R.id.btnLogin);
        waitUntil(activity::isFinishing);
        assertOpened(activity, MainActivity.class);
        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals("Ayşe Yılmaz", prefs().getString("username", ""));
        assertEquals("AYSE01", prefs().getString("referenceCode", ""));
        String token = prefs().getString("token", "");
        // The token kept in preferences must equal the static Constant.token.
        assertEquals(Constant.token, token);
        // GetUser with that token must answer for the AYSE account, which ties the stored token to
        // the logged-in member.
        JsonObject user = call("/Users/GetUser", token, null);
        assertEquals(200, user.get("ResCode").getAsInt());
        assertEquals(AYSE, user.getAsJsonObject("ResData").get("phoneNumber").getAsString());
    }

    /** Signs up a new, unverified member and logs in as it, up to the code screen. */
    private LoginActivity unverifiedAtTheCode() {
        JsonObject data = new JsonObject();
        data.addProperty("name", "Can");
        data.addProperty("lastName", "Öz");
        data.addProperty("phoneNumber", "5447778899");
        data.addProperty("password", "kod123");
        // A fresh sign-up is unverified, so login stops at the code panel instead of finishing.
        assertEquals(200, call("/Users/SignUp", "", data).get("ResCode").getAsInt());
        LoginActivity activity = launch(LoginActivity.class);
        type(activity.edtPhone, "5447778899");
        activity.edtPassword.setText("kod123");
        click(activity, R.id.btnLogin);
        waitUntil(() -> activity.linCode.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void unverifiedMemberConfirmsTheCodeFromTheSms() {
        LoginActivity activity = unverifiedAtTheCode();
        assertEquals(View.GONE, activity.linLogin.getVisibility());
        assertTrue(server.sentSms().get(0).startsWith("SMS to 5447778899: "));
        assertFalse(prefs().getBoolean("isLogin", false));

        // Back on the code panel returns to the login form without closing the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.linLogin.getVisibility());
        assertEquals(View.GONE, activity.linCode.getVisibility());
        assertFalse(activity.isFinishing());

        click(activity, R.id.btnLogin);
        // Logging in again sends a second SMS, so lastCode() later reads the newest code.
        waitUntil(() -> server.sentSms().size() == 2 && activity.linCode.getVisibility() == View.VISIBLE);
        click(activity, R.id.btnPhoneApprove);
        // An empty code is warned about locally, and the "0" that follows is rejected by the
        // server.
        assertTrue(dialogText().contains(activity.getString(R.string.dialog_empty_message)));
        activity.edtPhoneCode.setText("0");
        click(activity, R.id.btnPhoneApprove);
        waitUntil(() -> dialogText().contains("Doğrulama kodu hatalı."));

        activity.edtPhoneCode.setText(lastCode());
        click(activity, R.id.btnPhoneApprove);
        waitUntil(activity::isFinishing);
        assertOpened(activity, MainActivity.class);
        assertTrue(prefs().getBoolean("isLogin", false));
        // After confirmation the server reports verifyStatus 2, where the register test sees 1 for
        // a fresh sign-up.
        assertEquals(2, login("5447778899", "kod123").getAsJsonObject("ResData").get("verifyStatus").getAsInt());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity.edtPhone, AYSE);
        activity.edtPassword.setText("4321");
        click(activity, R.id.btnLogin);
        waitUntil(() -> dialogText().contains("Şifreniz hatalı."));
        assertFalse(activity.isFinishing());
        assertFalse(prefs().getBoolean("isLogin", false));
    }

    /** Empty fields and a password under 4 characters are warned about before any call. */
    @Test
    public void incompleteFormIsWarnedWithoutACall() {
        LoginActivity activity = launch(LoginActivity.class);
        String empty = activity.getString(R.string.dialog_empty_message);
        String length = activity.getString(R.string.dialog_error_password);
        // Each case is phone, password and expected message; the password doubles as the assertion
        // message.
        String[][] cases = {{"", AYSE_PASSWORD, empty}, {AYSE, "", empty}, {AYSE, "123", length}};
        for (String[] c : cases) {
            activity.edtPhone.setText(c[0]);
            activity.edtPassword.setText(c[1]);
            click(activity, R.id.btnLogin);
            Dialog warning = ShadowDialog.getLatestDialog();
            assertTrue(c[1], dialogText().contains(c[2]));
            settle(300);
            // Asserting that the same dialog is still the latest after settling shows that no
            // server answer raised a further one.
            assertSame(c[1], warning, ShadowDialog.getLatestDialog());
            warning.dismiss();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The forgot-password dialog has the server text the password; an unknown phone gets its message. */
    @Test
    public void forgotPasswordSendsThePasswordBySms() {
        LoginActivity activity = launch(LoginActivity.class);
        for (String phone : new String[]{"05321234567", "5550000000"}) {
            click(activity, R.id.btnForget);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText input = (EditText) shadowOf(dialog).getView();
            type(input, phone);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The number with a leading 0 is reformatted and gets its password by SMS. The unknown
            // number gets the server's message, and the SMS count stays at the one sent in the
            // first pass.
            if (phone.startsWith("0")) {
                assertEquals("532 123 45 67", input.getText().toString());
                waitUntil(() -> dialogText().contains("Şifreniz gönderilmiştir."));
                assertEquals(List.of("SMS to " + AYSE + ": Şifreniz: " + AYSE_PASSWORD), server.sentSms());
            } else {
                waitUntil(() -> dialogText().contains("Bu telefon numarası ile kayıtlı üye bulunamadı."));
                assertEquals(1, server.sentSms().size());
            }
        }
    }

    @Test
    public void joinUsOpensRegistration() {
        LoginActivity activity = launch(LoginActivity.class);
        click(activity, R.id.btnJoinUS);
        assertOpened(activity, RegisterAcivity.class);
    }

    /** A call that meets an expired token refreshes it with GetNewToken and is sent again. */
    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        // A negative lifetime yields a guest token that is already expired. The lifetime is then
        // restored so that the refreshed token stays valid.
        server.setTokenLifetimeMillis(-1);
        String guest = call("/Users/GetToken", "", new JsonObject()).getAsJsonObject("ResData").get("token").getAsString();
        server.setTokenLifetimeMillis(3600000);
        prefs().edit().putString("token", guest).commit();
        // Both the preferences and the static Constant.token hold the expired token, so the app's
        // first call meets it.
        Constant.token = guest;
        LoginActivity login = launch(LoginActivity.class);
        login.edtPhone.setText(AYSE);
        login.edtPassword.setText(AYSE_PASSWORD);
        click(login, R.id.btnLogin);
        waitUntil(login::isFinishing);
        assertOpened(login, MainActivity.class);
    }

    /** A code sent with an expired token is retried; no progress dialog of the attempts stays up. */
    @Test
    public void expiredTokenCodeRetryLeavesNoSpinner() {
        LoginActivity activity = unverifiedAtTheCode();

        // Expires the token in use at the code step, so the code call must refresh the token and
        // be sent again.
        server.expireToken(Constant.token);
        activity.edtPhoneCode.setText("0");
        click(activity, R.id.btnPhoneApprove);
        waitUntil(() -> dialogText().contains("Doğrulama kodu hatalı."));
        // Every ProgressDialog shown during the attempts must have been dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());
    }
}
