/*
 * Feeds push bundles to PushManager while MainActivity is running and checks both delivery paths.
 * A foreground push posts no notification; instead it starts NotificationCommonActivity, which
 * shows a dialog. A background push posts a status-bar notification whose content intent targets
 * that activity with the bundle's fields. Results are read through Robolectric shadows of the
 * NotificationManager, the application's started-activity queue and the latest alert dialog.
 */
package com.valrotec.pn;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.pushwoosh.PushManager;
import com.valrotec.AppTestBase;
import com.valrotec.view.MainActivity;
import com.valrotec.view.notification.NotificationCommonActivity;
import com.valrotec.view.project.ProjectDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationFactorySampleTest extends AppTestBase {

    /**
     * Payload with a custom block: notificationType 1, projectId "1" and ideaId "102". The
     * foreground test expects the project detail to open with id "1".
     */
    private static final String U = "{\"custom\": {\"notificationType\": 1, \"projectId\": \"1\", \"ideaId\": \"102\"}}";
    /**
     * Instance field, set when JUnit creates the test instance inside the Robolectric environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The running app (its screens install the factory) receives one push. */
    private void push(boolean foreground, String u) {
        launch(MainActivity.class);
        Bundle push = new Bundle();
        push.putString("title", "Yeni yorum");
        // The message holds HTML tags. The assertions expect them absent from both the dialog text
        // and the notification text.
        push.putString("message", "Fikrinize <b>yorum</b> geldi.");
        if (u != null) push.putString("u", u);
        // The "foreground" key selects the in-app dialog path; without it the push is handled as a
        // background push.
        if (foreground) push.putBoolean("foreground", true);
        PushManager.getInstance(app).onPushReceived(push);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private NotificationCommonActivity openStarted() {
        // getNextStartedActivity removes the intent from the queue, so each foreground push is
        // followed by exactly one openStarted.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationCommonActivity.class.getName(), started.getComponent().getClassName());
        // The activity is launched with the started intent itself, so it receives the push extras.
        return launch(NotificationCommonActivity.class, started);
    }

    private static void press(int button) {
        // Acts on the latest alert dialog only. Idling afterwards runs what the click posted, such
        // as starting or finishing an activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Foreground: without "u" the message dialog, with "u" the notification dialog whose detail opens the project. */
    @Test
    public void foregroundPushesOpenTheirDialogs() {
        push(true, null);
        assertTrue(posted().isEmpty());
        NotificationCommonActivity message = openStarted();
        // Expected: title, the message with its tags removed, then the single button label.
        assertEquals("Yeni yorum\nFikrinize yorum geldi.\nTamam\n", dialogText());
        press(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(message.isFinishing());

        push(true, U);
        assertTrue(posted().isEmpty());
        NotificationCommonActivity note = openStarted();
        // Only the start is compared, so labels of further buttons on this dialog are not pinned
        // down.
        assertTrue(dialogText(), dialogText().startsWith("Yeni yorum\nFikrinize yorum geldi.\n"));
        press(AlertDialog.BUTTON_NEUTRAL);
        // On the payload dialog, the neutral button starts ProjectDetailActivity with the
        // payload's projectId as extra "id".
        Intent detail = shadowOf(note).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        assertTrue(note.isFinishing());
    }

    /** Background: a status-bar notification on Videa101 whose tap carries the payload to NotificationCommonActivity. */
    @Test
    public void backgroundPushPostsANotificationCarryingThePayload() {
        push(false, U);
        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("Videa101", n.getChannelId());
        assertEquals("Yeni yorum", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Fikrinize yorum geldi.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent wrapped by the PendingIntent that a tap would fire.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationCommonActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(U, tap.getStringExtra("u"));
        assertEquals("Yeni yorum", tap.getStringExtra("title"));
        assertEquals("Fikrinize yorum geldi.", tap.getStringExtra("message"));
        // An activity PendingIntent, so the tap opens NotificationCommonActivity directly.
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
    }
}
