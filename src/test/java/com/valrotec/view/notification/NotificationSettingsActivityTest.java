package com.valrotec.view.notification;

import android.widget.Switch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valrotec.AppTestBase;
import com.valrotec.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotificationSettingsActivityTest extends AppTestBase {

    private static Switch row(NotificationSettingsActivity activity, int position) {
        return (Switch) activity.rv.getChildAt(position).findViewById(R.id.swtButton);
    }

    /** Settings the server holds as active, in settingId order. */
    private static String active(String token) {
        StringBuilder out = new StringBuilder();
        JsonArray list = call("/Users/GetNotificationSettings", token, null).getAsJsonArray("ResData");
        for (JsonElement e : list) out.append(e.getAsJsonObject().get("isActive").getAsBoolean() ? '1' : '0');
        return out.toString();
    }

    /** One titled switch per setting; turning one off is held by the server and stays off on screen. */
    @Test
    public void switchesAreTitledAndATogglePersists() {
        String token = signIn(MEHMET, MEHMET_PASSWORD);
        NotificationSettingsActivity activity = launch(NotificationSettingsActivity.class);
        String[] titles = activity.getResources().getStringArray(R.array.notification_title);
        waitUntil(() -> activity.rv.getChildCount() == titles.length);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], row(activity, i).getText().toString());
            assertTrue(row(activity, i).isChecked());
        }

        row(activity, 1).performClick();
        waitUntil(() -> active(token).equals("1011"));
        waitUntil(() -> !row(activity, 1).isChecked());
        assertTrue(row(activity, 0).isChecked() && row(activity, 2).isChecked() && row(activity, 3).isChecked());

        row(activity, 1).performClick();
        waitUntil(() -> active(token).equals("1111"));
    }
}
