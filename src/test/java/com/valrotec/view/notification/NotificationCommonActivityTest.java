/*
 * Covers the screen a tapped push notification opens, driven by the payload in its intent. tap
 * builds that intent: extra "u" is JSON whose "custom" object carries notificationType plus the
 * given key/value pairs, together with title and message extras. inviteZeynep sends an invitation
 * for project 1 and returns the id of the newest entry, which invitation reads from the end of the
 * project's invitation list. press clicks a button of the latest alert dialog and runs queued
 * main-thread work. One test walks the type 4 invitation dialog through later, reject, a spent
 * invitation and accept; the other checks where each other type routes.
 */
package com.valrotec.view.notification;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valrotec.AppTestBase;
import com.valrotec.view.project.BlogActivity;
import com.valrotec.view.project.ProjectDetailActivity;
import com.valrotec.view.project.ProjectOtherCommentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationCommonActivityTest extends AppTestBase {

    /** Opens the screen as a tapped notification does, with a payload "custom" of the given fields. */
    private static NotificationCommonActivity tap(int type, String... fields) {
        JsonObject custom = new JsonObject();
        custom.addProperty("notificationType", type);
        // Fields come as alternating key and value; an odd count throws at fields[i + 1]. For
        // example tap(4, "projectId", "1", "invitationId", id) gives custom
        // {"notificationType":4,"projectId":"1","invitationId":id}.
        for (int i = 0; i < fields.length; i += 2) custom.addProperty(fields[i], fields[i + 1]);
        JsonObject u = new JsonObject();
        u.add("custom", custom);
        return launch(NotificationCommonActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotificationCommonActivity.class)
                .putExtra("u", u.toString()).putExtra("title", "Proje Daveti").putExtra("message", "Ayşe Yılmaz sizi davet etti."));
    }

    private static String opened(NotificationCommonActivity a, String extra) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Joins the started class name and one string extra, so a route is checked in a single
        // comparison; null means nothing was started. Reading the next started activity also
        // consumes it.
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra(extra);
    }

    private static String inviteZeynep(String ayse) {
        JsonObject data = new JsonObject();
        data.addProperty("projectId", "1");
        data.addProperty("userFromType", 3);
        data.addProperty("userInvitationId", ZEYNEP);
        call("/Projects/SendInvitation", ayse, data);
        return invitation(ayse).get("invitationId").getAsString();
    }

    private static JsonObject invitation(String ayse) {
        JsonArray list = call("/Projects/GetUsersForInvitation", ayse, new JsonPrimitive("1")).getAsJsonArray("ResData");
        // Relies on the newest invitation being last in the list; an empty list would throw here.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Lets the click's queued work run before the caller asserts on dialogs or server state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Type 4: the invitation dialog's later keeps it, reject declines it, a spent one warns, accept joins the group. */
    @Test
    public void invitationDialogLaterRejectAccept() {
        String ayse = signIn(AYSE, AYSE_PASSWORD);
        String id = inviteZeynep(ayse);
        String zeynep = signIn(ZEYNEP, ZEYNEP_PASSWORD);

        NotificationCommonActivity a = tap(4, "projectId", "1", "invitationId", id);
        // The dialog lists the notification title, the message, then the neutral, negative and
        // positive button labels.
        assertEquals("Proje Daveti\nAyşe Yılmaz sizi davet etti.\nDaha Sonra\nReddet\nKabul Et\n", dialogText());
        // Later only closes the dialog: the screen stays and the invitation keeps status 3.
        press(AlertDialog.BUTTON_NEUTRAL);
        settle(200);
        assertEquals("", dialogText());
        assertFalse(a.isFinishing());
        assertEquals(3, invitation(ayse).get("invitationStatus").getAsInt());

        // Each tap launches a new screen on the same invitation id. Reject makes it 4 and
        // finishes, and accepting afterwards shows the server's warning instead of finishing.
        NotificationCommonActivity b = tap(4, "projectId", "1", "invitationId", id);
        press(AlertDialog.BUTTON_NEGATIVE);
        waitUntil(b::isFinishing);
        assertEquals(4, invitation(ayse).get("invitationStatus").getAsInt());
        NotificationCommonActivity stale = tap(4, "projectId", "1", "invitationId", id);
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> dialogText().contains("Bu davet artık geçerli değil."));
        assertFalse(stale.isFinishing());

        // A new invitation is needed for accept, since the rejected one is refused from now on.
        String again = inviteZeynep(ayse);
        NotificationCommonActivity c = tap(4, "projectId", "1", "invitationId", again);
        press(AlertDialog.BUTTON_POSITIVE);
        // Accept finishes the screen, the invitation becomes 2, and the first project the invitee
        // lists is marked isInvolved.
        waitUntil(c::isFinishing);
        assertEquals(2, invitation(ayse).get("invitationStatus").getAsInt());
        JsonObject project1 = call("/Projects/GetProjects", zeynep, null).getAsJsonArray("ResData").get(0).getAsJsonObject();
        assertTrue(project1.get("isInvolved").getAsBoolean());
    }

    /** Blog types open the entry and finish, 17 and 18 do nothing, others open the idea or (type 16) the project. */
    @Test
    public void payloadTypesRouteToTheirScreens() {
        // Types 19 and 20 take blogId and pass it on as the "Id" extra, capital I, then finish.
        for (int type : new int[]{19, 20}) {
            NotificationCommonActivity a = tap(type, "blogId", "2");
            assertEquals(BlogActivity.class.getName() + " 2", opened(a, "Id"));
            assertTrue(a.isFinishing());
        }
        for (int type : new int[]{17, 18}) {
            NotificationCommonActivity a = tap(type, "projectId", "1", "ideaId", "102");
            // Types 17 and 18 start nothing; settle allows time for any delayed start before the
            // check.
            settle(100);
            assertNull(opened(a, "id"));
        }
        // Type 1 passes ideaId as "ideaId" and projectId as "id" to the idea comments screen.
        NotificationCommonActivity idea = tap(1, "projectId", "1", "ideaId", "102");
        Intent next = shadowOf(idea).getNextStartedActivity();
        assertEquals(ProjectOtherCommentActivity.class.getName() + " 102 1", next.getComponent().getClassName() + " " + next.getStringExtra("ideaId") + " " + next.getStringExtra("id"));
        assertTrue(idea.isFinishing());

        // Type 16 ignores ideaId and opens the project detail with projectId as "id".
        NotificationCommonActivity project = tap(16, "projectId", "1", "ideaId", "102");
        assertEquals(ProjectDetailActivity.class.getName() + " 1", opened(project, "id"));
    }
}
