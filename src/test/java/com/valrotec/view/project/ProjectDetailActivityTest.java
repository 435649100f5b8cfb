/*
 * Tests for ProjectDetailActivity, which shows a project's sections in an expandable list and, for
 * members involved in the project, the group's idea cards. The comment screen tests also use the
 * static helpers. open launches the activity and waits until the detail has loaded and, when the
 * activity reports involvement, the ideas too. addIdea creates an idea through the server API so a
 * test can reach the idea limits. startedClass reads the next started intent, and with it the
 * screen a tap opened. The tests cover guests, members outside and inside the project, the
 * two-idea limit and the expired-token retry.
 */
package com.valrotec.view.project;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.view.login.RegisterAcivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1000dp")
public class ProjectDetailActivityTest extends AppTestBase {

    /**
     * The "title" extra is passed empty, so the action-bar title asserted later must come from the
     * loaded detail. The wait reads involved from the activity, not from the argument, because the
     * loaded state can differ, as it does for Zeynep in project 2.
     */
    static ProjectDetailActivity open(String id, boolean involved) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("title", "").putExtra("id", id).putExtra("isInvolved", involved);
        ProjectDetailActivity detail = launch(ProjectDetailActivity.class, intent);
        waitUntil(() -> detail.projectDetail != null && (!detail.involved || detail.ideasProjectDetail != null));
        return detail;
    }

    /**
     * Creates the idea directly through the API, deriving the detail text from the caption, and
     * fails the test unless the server answers ResCode 200.
     */
    static void addIdea(String token, String projectId, String caption) {
        JsonObject idea = new JsonObject();
        idea.addProperty("projectId", projectId);
        idea.addProperty("caption", caption);
        idea.addProperty("idea", caption + " için ayrıntılar");
        assertEquals(200, call("/Projects/AddProjectIdea", token, idea).get("ResCode").getAsInt());
    }

    /**
     * Returns null when nothing was started. getNextStartedActivity removes the intent it returns,
     * so each call sees only starts made after the previous call.
     */
    private static String startedClass(ProjectDetailActivity detail) {
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A member outside the project reads the sections one at a time and gets the group / own-idea buttons. */
    @Test
    public void notInvolvedMemberSeesTheDetailSections() {
        signIn(ZEYNEP, ZEYNEP_PASSWORD);
        ProjectDetailActivity detail = open("1", false);
        assertEquals("Şehirde Su Tasarrufu", detail.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, detail.linFooter.getVisibility());
        assertEquals(View.GONE, detail.linProjectIdea.getVisibility());
        String screen = screen(detail);
        assertTrue(screen, screen.contains("Proje Hakkında\nEvlerde ve okullarda suyu") && screen.contains("Nasıl Katılırım?\nÖdüller"));
        assertTrue(screen.contains("Grup Kur\nTek Başına Katıl"));

        // Clicks the second group through its flat list position, passing 1 as the row id.
        // Expanding it collapses the first group, so only one section is open at a time.
        ExpandableListView list = detail.expListView;
        int second = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        list.performItemClick(list.getChildAt(second), second, 1);
        waitUntil(() -> screen(detail).contains("Nasıl Katılırım?\nGrubunu kur"));
        assertFalse(list.isGroupExpanded(0));
        assertFalse(screen(detail).contains("Evlerde ve okullarda"));
    }

    /** An involved member sees the group's idea cards; own and others' ideas open their screens, and detail / ideas toggle. */
    @Test
    public void involvedMemberSeesIdeasAndOpensThem() {
        signIn(AYSE, AYSE_PASSWORD);
        ProjectDetailActivity detail = open("1", true);
        waitUntil(() -> detail.rvIdea.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, detail.linProjectIdea.getVisibility());
        assertEquals(View.GONE, detail.relProjectAdd.getVisibility());
        String screen = screen(detail);
        // Each idea card lists its caption and text, followed by two counters, both 1 here.
        assertTrue(screen, screen.contains("Yağmur suyu depoları\nOkul çatılarındaki yağmur suyunu bahçe sulamada kullanalım.\n1\n1"));
        assertTrue(screen.contains("Musluk sayacı"));

        // Tapping the title of the own idea opens ProjectCommentActivity and also sets its static
        // ideas field, which is checked next.
        detail.rvIdea.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle).performClick();
        Intent own = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProjectCommentActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("1", own.getStringExtra("id"));
        assertEquals("Yağmur suyu depoları", ProjectCommentActivity.ideas.caption);
        // Idling between taps lets the previous click finish, so each getNextStartedActivity sees
        // exactly one start.
        shadowOf(Looper.getMainLooper()).idle();
        detail.rvIdea.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProjectOtherCommentActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("Musluk sayacı", ProjectOtherCommentActivity.ideas.caption);
        shadowOf(Looper.getMainLooper()).idle();
        detail.imgUser2.performClick();
        assertEquals(AddUserProjectActivity.class.getName(), startedClass(detail));

        shadowOf(Looper.getMainLooper()).idle();
        // These two buttons switch between the detail sections and the idea list. relProjectAdd is
        // visible only while the sections are shown.
        detail.btnProjectDetail.performClick();
        waitUntil(() -> screen(detail).contains("Proje Hakkında\nEvlerde ve okullarda"));
        assertEquals(View.VISIBLE, detail.relProjectAdd.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        detail.btnProjectComment.performClick();
        assertEquals(View.GONE, detail.relProjectAdd.getVisibility());
        assertEquals(View.VISIBLE, detail.rvIdea.getVisibility());
    }

    /** Guests asking to add an idea or build a group get the register prompt, whose button opens registration. */
    @Test
    public void guestGetsTheRegisterPrompt() {
        // There is no signIn before this, so the screen runs as a guest.
        ProjectDetailActivity detail = open("1", false);
        detail.btnOwn.performClick();
        assertTrue(dialogText().contains(detail.getString(R.string.dialog_not_login_winnerlist)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegisterAcivity.class.getName(), startedClass(detail));
        detail.btnGroup.performClick();
        assertTrue(dialogText().contains(detail.getString(R.string.dialog_not_login_winnerlist)));
        // The group button shows the same prompt but starts nothing. The earlier registration
        // start was already taken by startedClass, so null here covers only this tap.
        assertNull(startedClass(detail));
    }

    /** With one own idea and a friend the editor opens; a second own idea gives maxidea instead. */
    @Test
    public void twoOwnIdeasAreTheLimit() {
        String token = signIn(AYSE, AYSE_PASSWORD);
        ProjectDetailActivity detail = open("1", true);
        detail.btnAddNewIdea.performClick();
        Intent editor = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddIdeaActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("1", editor.getStringExtra("id"));
        // The lookup defaults to true, so a false result proves the extra was set to false.
        assertFalse(editor.getBooleanExtra("isFirst", true));

        // A second own idea reaches the limit. Opening the detail again loads the ideas including
        // the new one, and the add button then warns instead of starting the editor.
        addIdea(token, "1", "Damla sulama");
        ProjectDetailActivity again = open("1", true);
        again.btnAddNewIdea.performClick();
        assertTrue(dialogText().contains(again.getString(R.string.maxidea)));
        assertNull(startedClass(again));
    }

    /** A member with an own idea but no friends is asked to invite friends first. */
    @Test
    public void ownIdeaWithoutFriendsAsksForInvitations() {
        // Zeynep's new idea makes her involved in project 2 even though open is passed false,
        // which is why open waits on the activity's own involved flag.
        addIdea(signIn(ZEYNEP, ZEYNEP_PASSWORD), "2", "Bahçe duvarına resim");
        ProjectDetailActivity detail = open("2", false);
        assertTrue(detail.involved);
        detail.btnAddNewIdea.performClick();
        assertTrue(dialogText().contains(detail.getString(R.string.invitefriendsidea)));
        assertNull(startedClass(detail));
    }

    /** The detail request answered 408: the token is refreshed, the detail asked again and the dialog closed. */
    @Test
    public void expiredTokenDetailLoadsAfterRefresh() {
        // The token is expired before the screen opens, so the very first detail request meets it.
        server.expireToken(signIn(ZEYNEP, ZEYNEP_PASSWORD));
        ProjectDetailActivity detail = open("1", false);
        assertEquals("Şehirde Su Tasarrufu", detail.getSupportActionBar().getTitle());
        assertEquals("", dialogText());
    }
}
