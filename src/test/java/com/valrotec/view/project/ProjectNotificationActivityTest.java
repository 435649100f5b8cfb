/*
 * Tests for ProjectNotificationActivity, which lists project invitations for the signed-in member
 * and answers them through a dialog. ayseInvitesZeynep creates the invitation through the API as
 * Ayşe. invitationStatus reads its status back with Ayşe's token, so each dialog answer is checked
 * on the server by its status number. One test enters from the projects tab of MainActivity, to
 * follow the badge to the list and see the tab refresh after joining. The others launch the
 * activity directly with title and id extras.
 */
package com.valrotec.view.project;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.view.MainActivity;
import com.valrotec.view.fragment.ProjectFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectNotificationActivityTest extends AppTestBase {

    /**
     * The exact line that both the list row and the dialog show for the invitation.
     */
    private static final String INVITE = "Ayşe Yılmaz sizi Şehirde Su Tasarrufu projesindeki grubuna davet etti.";

    /** Ayşe invites Zeynep by phone into her group of project 1; returns Ayşe's token. */
    private String ayseInvitesZeynep() {
        String ayse = signIn(AYSE, AYSE_PASSWORD);
        JsonObject data = new JsonObject();
        data.addProperty("projectId", "1");
        data.addProperty("userFromType", 3);
        data.addProperty("userInvitationId", ZEYNEP);
        assertEquals(200, call("/Projects/SendInvitation", ayse, data).get("ResCode").getAsInt());
        return ayse;
    }

    /**
     * Sends the project id as a bare JSON string, not an object. It reads invitationStatus from
     * the first listed user, so it relies on Zeynep being first.
     */
    private static int invitationStatus(String token) {
        JsonObject res = call("/Projects/GetUsersForInvitation", token, new JsonPrimitive("1"));
        return res.getAsJsonArray("ResData").get(0).getAsJsonObject().get("invitationStatus").getAsInt();
    }

    /**
     * Taps the title of the first row, which holds the one invitation these tests create.
     */
    private static void tapFirst(ProjectNotificationActivity a) {
        a.rv.getChildAt(0).findViewById(R.id.tvTitle).performClick();
    }

    /**
     * This helper does not idle the looper after the click, so callers wait with settle or
     * waitUntil instead.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /** From the projects tab's badge: the invitation line, "later" keeps it, accept joins the group and refreshes the projects. */
    @Test
    public void acceptingAnInvitationJoinsTheGroupAndRefreshesProjects() {
        String ayse = ayseInvitesZeynep();
        String zeynep = signIn(ZEYNEP, ZEYNEP_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        // Waits until all four fragments exist before searching them for the ProjectFragment.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().size() == 4);
        ProjectFragment projects = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ProjectFragment) projects = (ProjectFragment) f;
        RecyclerView list = projects.getView().findViewById(R.id.rv);
        waitUntil(() -> list.getChildCount() > 0);
        View project1 = list.getChildAt(0);
        // Before accepting, project 1 offers createGroup and shows no member picture.
        assertEquals(View.VISIBLE, project1.findViewById(R.id.createGroup).getVisibility());
        assertEquals(View.GONE, project1.findViewById(R.id.imgUser1).getVisibility());
        project1.findViewById(R.id.tvNotificationNumber).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectNotificationActivity.class.getName(), started.getComponent().getClassName());
        ProjectNotificationActivity a = launch(ProjectNotificationActivity.class, started);
        waitUntil(() -> screen(a).contains(INVITE));

        tapFirst(a);
        assertTrue(dialogText().contains("Proje Daveti\n" + INVITE));
        // The neutral "later" answer keeps status 3 on the server and leaves the screen open.
        press(AlertDialog.BUTTON_NEUTRAL);
        settle(200);
        assertFalse(a.isFinishing());
        assertEquals(3, invitationStatus(ayse));

        tapFirst(a);
        // Accepting moves the status to 2, closes the screen and marks Zeynep involved in project
        // 1.
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(a::isFinishing);
        assertEquals(2, invitationStatus(ayse));
        JsonObject p1 = call("/Projects/GetProjects", zeynep, null).getAsJsonArray("ResData").get(0).getAsJsonObject();
        assertTrue(p1.get("isInvolved").getAsBoolean());
        // The projects tab refreshes without being reopened: the first row gains a member picture,
        // and its badge becomes INVISIBLE rather than GONE.
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.imgUser1).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.tvNotificationNumber).getVisibility());
    }

    /** Reject declines the invitation on the server and closes; a project without notifications shows noNotification. */
    @Test
    public void rejectingAndNoNotifications() {
        String ayse = ayseInvitesZeynep();
        signIn(ZEYNEP, ZEYNEP_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectNotificationActivity.class).putExtra("title", "Şehirde Su Tasarrufu");
        ProjectNotificationActivity a = launch(ProjectNotificationActivity.class, new Intent(intent).putExtra("id", "1"));
        waitUntil(() -> a.rv.getChildCount() == 1);
        assertEquals(View.GONE, a.noNotification.getVisibility());
        tapFirst(a);
        // Rejecting moves the status to 4 and closes the screen.
        press(AlertDialog.BUTTON_NEGATIVE);
        waitUntil(a::isFinishing);
        assertEquals(4, invitationStatus(ayse));

        // Copying the base intent lets each launch carry its own "id". Project 3 has no
        // notifications for Zeynep, so the list stays empty and noNotification shows.
        ProjectNotificationActivity none = launch(ProjectNotificationActivity.class, new Intent(intent).putExtra("id", "3"));
        waitUntil(() -> none.noNotification.getVisibility() == View.VISIBLE);
        assertEquals(0, none.rv.getChildCount());
    }

    /** The list request answered 408: it is asked again with the new token and the invitation shows. */
    @Test
    public void expiredTokenListLoadsAfterRefresh() {
        ayseInvitesZeynep();
        // The invitation is created before Zeynep's token is expired, so only the list request
        // meets the 408.
        server.expireToken(signIn(ZEYNEP, ZEYNEP_PASSWORD));
        ProjectNotificationActivity a = launch(ProjectNotificationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProjectNotificationActivity.class).putExtra("title", "Şehirde Su Tasarrufu").putExtra("id", "1"));
        waitUntil(() -> screen(a).contains(INVITE));
        assertEquals("", dialogText());
    }
}
