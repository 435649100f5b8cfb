/*
 * Exercises the projects tab of the main screen. Each test prepares server state through call(),
 * signs in or stays a guest, then starts MainActivity with projects(). It then drives single
 * RecyclerView cards through card() and tap(), checking view visibility and the Intent each tap
 * starts. The helpers share the main field, so fragment(), card() and started() only work after
 * projects() has set it. started() consumes the next started activity, so each tap's Intent must
 * be read before the next tap.
 */
package com.valrotec.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.view.MainActivity;
import com.valrotec.view.login.RegisterAcivity;
import com.valrotec.view.project.AddUserProjectActivity;
import com.valrotec.view.project.ProjectDetailActivity;
import com.valrotec.view.project.ProjectNotificationActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectFragmentTest extends AppTestBase {

    /**
     * Set only by projects(); every other helper dereferences it, so calling them first throws a
     * NullPointerException.
     */
    private MainActivity main;

    /** Starts the main screen and waits until the projects tab lists the three projects. */
    private void projects() {
        main = launch(MainActivity.class);
        // fragment() returns null until the fragment manager holds a ProjectFragment, and the
        // adapter may still be absent after that, so both must exist before the item count is
        // read.
        waitUntil(() -> fragment() != null && fragment().rv.getAdapter() != null);
        // Every test addresses cards by positions 0 to 2, so this count guards the indexes used
        // below.
        assertEquals(3, fragment().rv.getAdapter().getItemCount());
    }

    private ProjectFragment fragment() {
        // Returns the first ProjectFragment found among all attached fragments, or null when there
        // is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectFragment) return (ProjectFragment) f;
        }
        return null;
    }

    private View card(int position) {
        RecyclerView rv = fragment().rv;
        // findViewHolderForAdapterPosition returns null for a position that has no bound holder,
        // so the list is scrolled there and the test waits for layout. On the h300dp
        // configurations only one card fits, so this scrolling also forces holders to be recycled
        // between projects.
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position, int id) {
        card(position).findViewById(id).performClick();
    }

    private Intent started() {
        // Each call removes the intent it returns, so a later call yields the next started
        // activity or null; the assertNull(started()) checks rely on this.
        return shadowOf(main).getNextStartedActivity();
    }

    /** A member's list shows time, avatars and the unread count; cover, badge, avatar and share start their screens. */
    @Test
    public void memberSeesProjectsAndOpensDetailNotificationsInviteAndShare() {
        // Leaves project 1 with one unread comment for the AYSE account, which the "1" badge on
        // the first card reflects.
        unreadComment();

        View first = card(0);
        assertEquals("30 gün kaldı", text(first, R.id.tvTime));
        assertEquals("1", text(first, R.id.tvNotificationNumber));
        // A card whose project has a group shows its avatar slots and hides the create-group
        // button; the second card shows the opposite case.
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgUser5).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.createGroup).getVisibility());
        View second = card(1);
        assertEquals("12 gün kaldı", text(second, R.id.tvTime));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tvNotificationNumber).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.imgUser1).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.createGroup).getVisibility());

        tap(0, R.id.imgUrl);
        Intent detail = started();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("Şehirde Su Tasarrufu", detail.getStringExtra("title"));
        assertTrue(detail.getBooleanExtra("isInvolved", false));

        tap(0, R.id.tvNotificationNumber);
        Intent notifications = started();
        assertEquals(ProjectNotificationActivity.class.getName(), notifications.getComponent().getClassName());
        assertEquals("1", notifications.getStringExtra("id"));

        tap(0, R.id.imgUser3);
        Intent invite = started();
        assertEquals(AddUserProjectActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("1", invite.getStringExtra("id"));

        // Share on the third card starts a chooser that wraps the actual send intent.
        tap(2, R.id.imgShare);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // In a chooser intent, EXTRA_INTENT holds the wrapped intent, whose EXTRA_TEXT must carry
        // the reference code and end with the sharer's name.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("AYSE01") && text.endsWith("Ayşe Yılmaz"));
    }

    /** Ayşe's unread comment in project 1, then her projects tab. */
    private void unreadComment() {
        JsonObject comment = new JsonObject();
        comment.addProperty("projectId", "1");
        comment.addProperty("ideaId", "102");
        comment.addProperty("comment", "Depoyu boyayalım");
        // The comment is posted with the MEHMET token returned by signIn, so it counts as unread
        // for AYSE. The app is then signed in as AYSE.
        call("/Projects/AddCommentToIdea", signIn(MEHMET, MEHMET_PASSWORD), comment);
        signIn(AYSE, AYSE_PASSWORD);
        projects();
    }

    /** Cards recycled by the bell's rebind show only their own project's controls (one card fits the screen). */
    @Test
    @Config(qualifiers = "h300dp")
    public void reboundCardsKeepTheirOwnControls() {
        unreadComment();
        // Showing the last card first and then tapping the middle card makes holders move between
        // positions before the checks.
        card(2);
        tap(1, R.id.imgNot);
        // Runs the work the bell tap posted to the main looper, including the rebind of cards.
        shadowOf(Looper.getMainLooper()).idle();
        // The holder now at position 2 was earlier bound to another project. Its create-group
        // button must show, and all five avatar slots must be hidden, with no visibility carried
        // over.
        View third = card(2);
        assertEquals(View.VISIBLE, third.findViewById(R.id.createGroup).getVisibility());
        for (int id : new int[]{R.id.imgUser1, R.id.imgUser2, R.id.imgUser3, R.id.imgUser4, R.id.imgUser5}) {
            assertEquals(View.GONE, third.findViewById(id).getVisibility());
        }
        View first = card(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgUser1).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.createGroup).getVisibility());
    }

    /** A card rebound from a project with a friend's face to a group without friends shows empty friend slots. */
    @Test
    @Config(qualifiers = "h300dp")
    public void reboundCardsShowOnlyTheirOwnFriends() {
        JsonObject invitation = new JsonObject();
        invitation.addProperty("projectId", "3");
        invitation.addProperty("userInvitationId", "5550000009");
        invitation.addProperty("userFromType", 3);
        // An invitation for project 3 sets up the group case that the final assertion checks on
        // the third card.
        call("/Projects/SendInvitation", signIn(AYSE, AYSE_PASSWORD), invitation);
        projects();
        // Waits until the first card's second avatar is no longer the addcircle placeholder, so a
        // loaded friend image exists that a recycled holder could carry.
        waitUntil(() -> avatar(0) != null && shadowOf(avatar(0)).getCreatedFromResId() != R.drawable.addcircle);
        card(2);
        tap(1, R.id.imgNot);
        shadowOf(Looper.getMainLooper()).idle();
        // Gives pending image loads a further chance to overwrite the slot before the check that
        // card 2 went back to the placeholder.
        settle(300);
        assertEquals(R.drawable.addcircle, shadowOf(avatar(2)).getCreatedFromResId());
    }

    /**
     * Drawable in a card's second friend slot, or null when none is set.
     */
    private Drawable avatar(int position) {
        return ((ImageView) card(position).findViewById(R.id.imgUser2)).getDrawable();
    }

    /** Back from the project's notifications, the tab reloads and the read count is gone. */
    @Test
    public void backFromNotificationsReloadsTheProjects() {
        unreadComment();
        tap(0, R.id.tvNotificationNumber);
        Intent notifications = started();
        // The notifications screen is launched by hand from the captured intent, so that it really
        // loads the project's notifications.
        ProjectNotificationActivity screen = launch(ProjectNotificationActivity.class, notifications);
        // Waits until the screen shows its single row before leaving.
        waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.rv)).getChildCount() == 1);
        screen.onBackPressed();
        // The two activities are launched independently here, so the cancelled result is delivered
        // to MainActivity explicitly; that delivery is what the tab's reload follows.
        shadowOf(main).receiveResult(notifications, Activity.RESULT_CANCELED, null);
        waitUntil(() -> card(0).findViewById(R.id.tvNotificationNumber).getVisibility() == View.INVISIBLE);
    }

    /** A non-owner in a group gets the warning toast; with no group yet, create-group opens the invite screen. */
    @Test
    public void nonOwnerMayInviteOnlyWithoutAGroup() {
        signIn(MEHMET, MEHMET_PASSWORD);
        projects();
        // For MEHMET, the first card has a group he does not own, so an avatar tap only shows the
        // warning toast.
        tap(0, R.id.imgUser2);
        assertEquals(main.getString(R.string.adduserWarning), ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // The second card has no group, so create-group opens the invite screen for project "2".
        tap(1, R.id.createGroup);
        Intent invite = started();
        assertEquals(AddUserProjectActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("2", invite.getStringExtra("id"));
    }

    /** An owner whose group already has four friends opens nothing from the avatars. */
    @Test
    public void ownerOfAFullGroupCannotInvite() {
        String ayse = signIn(AYSE, AYSE_PASSWORD);
        for (String phone : new String[]{"5550000001", "5550000002", "5550000003"}) {
            JsonObject user = new JsonObject();
            user.addProperty("phoneNumber", phone);
            user.addProperty("name", "Üye");
            user.addProperty("password", "1234");
            // Sign-up is called without a token; the token in its response lets the test act as
            // the new account.
            String token = call("/Users/SignUp", "", user).getAsJsonObject("ResData").get("token").getAsString();
            JsonObject invitation = new JsonObject();
            invitation.addProperty("projectId", "1");
            invitation.addProperty("userInvitationId", phone);
            invitation.addProperty("userFromType", 3);
            call("/Projects/SendInvitation", ayse, invitation);
            // Reads the first notification of project 1 for the fresh account, which is the
            // invitation just sent, and accepts it.
            String id = call("/Projects/GetProjectNotifications", token, new JsonPrimitive("1"))
                    .getAsJsonArray("ResData").get(0).getAsJsonObject().get("invitationId").getAsString();
            assertEquals(200, call("/Projects/AcceptInvitation", token, new JsonPrimitive(id)).get("ResCode").getAsInt());
        }
        // After the three accepted invitations, the group in project 1 is full.
        projects();
        tap(0, R.id.imgUser5);
        settle(200);
        // A full group neither starts an activity nor shows a toast, unlike the non-owner case.
        assertNull(started());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Guests tapping the badge or create-group get the register prompt, whose button opens registration. */
    @Test
    public void guestGetsTheRegisterPrompt() {
        // With no signIn, the app runs as a guest.
        projects();
        tap(0, R.id.imgNot);
        assertTrue(dialogText().contains(main.getString(R.string.dialog_not_login_winnerlist)));
        // The neutral button of the prompt is the one that opens registration.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegisterAcivity.class.getName(), started().getComponent().getClassName());

        tap(1, R.id.createGroup);
        assertTrue(dialogText().contains(main.getString(R.string.dialog_not_login_winnerlist)));
        // Create-group shows the same prompt, and nothing starts until its button is pressed.
        assertNull(started());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
