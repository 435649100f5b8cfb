/*
 * Checks the notification settings screen against what the server keeps. row reads the Switch
 * inside an rv child; the index counts laid-out rows, so it equals the adapter position only while
 * the list is unscrolled. active turns the server's list into one character per setting, '1' when
 * active. Each test toggles switches and waits for that string to change, including after 408
 * answers and on a screen too short to lay out every row.
 */
package com.valrotec.view.notification;

import android.widget.Switch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.utility.Constant;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NotificationSettingsActivityTest extends AppTestBase {

    private static Switch row(NotificationSettingsActivity activity, int position) {
        // Returns null and fails with an exception if the position has no laid-out row.
        return (Switch) activity.rv.getChildAt(position).findViewById(R.id.swtButton);
    }

    /** Settings the server holds as active, in settingId order. */
    private static String active(String token) {
        StringBuilder out = new StringBuilder();
        JsonArray list = call("/Users/GetNotificationSettings", token, null).getAsJsonArray("ResData");
        // For four settings with only the second one off, this yields "1011".
        for (JsonElement e : list) out.append(e.getAsJsonObject().get("isActive").getAsBoolean() ? '1' : '0');
        return out.toString();
    }

    /** One titled switch per setting; turning one off is held by the server and stays off on screen. */
    @Test
    public void switchesAreTitledAndATogglePersists() {
        String token = signIn(MEHMET, MEHMET_PASSWORD);
        NotificationSettingsActivity activity = launch(NotificationSettingsActivity.class);
        String[] titles = activity.getResources().getStringArray(R.array.notification_title);
        // One laid-out child per title is expected, so this test depends on every row fitting the
        // default screen.
        waitUntil(() -> activity.rv.getChildCount() == titles.length);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], row(activity, i).getText().toString());
            assertTrue(row(activity, i).isChecked());
        }

        row(activity, 1).performClick();
        // The server and the switch are both updated asynchronously, so each is awaited
        // separately.
        waitUntil(() -> active(token).equals("1011"));
        waitUntil(() -> !row(activity, 1).isChecked());
        assertTrue(row(activity, 0).isChecked() && row(activity, 2).isChecked() && row(activity, 3).isChecked());

        // Turning the same switch on again must bring back "1111", so the toggle is sent in both
        // directions.
        row(activity, 1).performClick();
        waitUntil(() -> active(token).equals("1111"));
    }

    /** A settings load and a toggle met with 408 are sent again with the new token; the spinner goes. */
    @Test
    public void expiredTokenLoadAndToggleAreRetried() {
        // check is a separate session used only for reading. The second sign-in's token, which the
        // screen uses, is expired so the first load is met with 408.
        String check = signIn(MEHMET, MEHMET_PASSWORD);
        server.expireToken(signIn(MEHMET, MEHMET_PASSWORD));
        NotificationSettingsActivity activity = launch(NotificationSettingsActivity.class);
        // The rows loaded and the progress dialog closed, so the retry after the refresh also
        // cleared the spinner.
        waitUntil(() -> activity.rv.getChildCount() == 4 && !Constant.progressDialog.isShowing());

        // Constant.token now holds the refreshed token; expiring it makes the toggle meet a 408
        // too.
        server.expireToken(Constant.token);
        row(activity, 1).performClick();
        waitUntil(() -> active(check).equals("1011") && !Constant.progressDialog.isShowing());
        assertFalse(row(activity, 1).isChecked());
    }

    /** On a short screen the first row can be toggled before the last row was ever bound. */
    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void toggleBeforeTheLastRowIsShownIsSent() {
        String token = signIn(MEHMET, MEHMET_PASSWORD);
        NotificationSettingsActivity activity = launch(NotificationSettingsActivity.class);
        waitUntil(() -> activity.rv.getChildCount() > 0);
        // Confirms the premise: if every row fitted, the test would not reach the case it names.
        assertTrue(activity.rv.getChildCount() < 4);
        row(activity, 0).performClick();
        waitUntil(() -> active(token).equals("0111"));
    }
}
