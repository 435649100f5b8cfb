/*
 * Exercises RegisterAcivity. fill() launches it and fills every field, appending the phone one
 * character at a time. register() clicks the button and idles the main looper. Outcomes are
 * checked through the activity's finishing state and started intent, its dialogs, and direct Login
 * and GetUser calls to the test server.
 */
package com.valrotec.view.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.valrotec.AppTestBase;
import com.valrotec.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterAcivityTest extends AppTestBase {

    private static RegisterAcivity fill(String name, String phone, String password) {
        RegisterAcivity activity = launch(RegisterAcivity.class);
        activity.edtName.setText(name);
        activity.edtSurname.setText("Şahin");
        // Appending each character lets the phone formatter see every step, as typing would.
        for (char c : phone.toCharArray()) activity.edtPhone.append(String.valueOf(c));
        activity.edtMail.setText("elif@ornek.com.tr");
        activity.edtPassword.setText(password);
        // The member with id "1" owns this reference code, as the invitedBy check below shows.
        activity.edtReferenceCode.setText("AYSE01");
        return activity;
    }

    private static void register(RegisterAcivity activity) {
        activity.findViewById(R.id.btnRegister).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The new member is held by the server (unverified, invited by the code's owner) and login opens. */
    @Test
    public void signUpCreatesTheMemberAndOpensLogin() {
        RegisterAcivity activity = fill("Elif", "05441234567", "elif12");
        register(activity);
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so false here means the app stored isLogin as false.
        assertFalse(prefs().getBoolean("isLogin", true));

        JsonObject data = new JsonObject();
        data.addProperty("userName", "5441234567");
        data.addProperty("password", "elif12");
        JsonObject login = call("/Users/Login", "", data);
        assertEquals(200, login.get("ResCode").getAsInt());
        // The new account logs in but is still unverified.
        assertEquals(1, login.getAsJsonObject("ResData").get("verifyStatus").getAsInt());
        // GetUser with the app's stored token must return the new member's saved details.
        JsonObject user = call("/Users/GetUser", prefs().getString("token", ""), null).getAsJsonObject("ResData");
        assertEquals("Elif", user.get("name").getAsString());
        assertEquals("Şahin", user.get("lastName").getAsString());
        assertEquals("elif@ornek.com.tr", user.get("email").getAsString());
        assertEquals("1", user.get("invitedBy").getAsString());
    }

    @Test
    public void duplicatePhoneShowsTheServersMessage() {
        // ZEYNEP is already registered, so the server rejects the phone and the activity stays
        // open.
        RegisterAcivity activity = fill("Elif", ZEYNEP, "elif12");
        register(activity);
        waitUntil(() -> dialogText().contains("Bu telefon numarası ile kayıtlı bir üye var."));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A blank name and passwords outside 4-8 characters are warned about before any call. */
    @Test
    public void incompleteFormIsWarnedWithoutACall() {
        RegisterAcivity activity = fill("  ", "5441234567", "elif12");
        Object[][] cases = {{"  ", "elif12", R.string.dialog_empty_message}, {"Elif", "abc", R.string.dialog_error_password},
                {"Elif", "abcdefghi", R.string.dialog_error_password}};
        for (Object[] c : cases) {
            activity.edtName.setText((String) c[0]);
            activity.edtPassword.setText((String) c[1]);
            register(activity);
            Dialog warning = ShadowDialog.getLatestDialog();
            assertTrue(dialogText().contains(activity.getString((Integer) c[2])));
            settle(300);
            // The same dialog is still the latest after settling, so no server answer followed the
            // warning.
            assertSame(warning, ShadowDialog.getLatestDialog());
            warning.dismiss();
        }
        JsonObject data = new JsonObject();
        data.addProperty("userName", "5441234567");
        data.addProperty("password", "elif12");
        // Login for this phone must answer 411 instead of the 200 a created account gets, so none
        // of the warned attempts registered it.
        assertEquals(411, call("/Users/Login", "", data).get("ResCode").getAsInt());
    }
}
