/*
 * Covers the screen that invites people to project 1 from three tabs: contacts, favourites and
 * Facebook. Contacts is registered at the contacts authority, with READ_CONTACTS granted, and
 * answers every query with three unsorted rows. open signs in, sets up both of these and launches
 * the screen. row finds a laid-out row by its text, rows gathers all row text, confirm presses the
 * latest dialog's positive button, shownDialogs gathers the text of dialogs still on screen, and
 * invitations reads the server's invitations as "phone=status" pairs. Tests compare screen text
 * with server state after each invite or cancel.
 */
package com.valrotec.view.project;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valrotec.AppTestBase;
import com.valrotec.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddUserProjectActivityTest extends AppTestBase {

    /** The device's contacts as the phone provider answers them, unsorted. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The column names are the ones the phone contacts provider uses; uri, projection,
            // selection and sort order are ignored.
            MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "display_name", "data1"});
            c.addRow(new Object[]{"1", "Zeynep Kaya", "0505 111 22 33"});
            // The lowercase name tests sorting: the expected order ali, Mehmet, Zeynep holds only
            // when case is ignored, since 'a' sorts after 'Z' otherwise.
            c.addRow(new Object[]{"3", "ali Veli", "0555 444 33 22"});
            c.addRow(new Object[]{"4", "Mehmet Demir", "0532 987 65 43"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private AddUserProjectActivity open() {
        signIn(AYSE, AYSE_PASSWORD);
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        return launch(AddUserProjectActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddUserProjectActivity.class)
                .putExtra("title", "Şehirde Su Tasarrufu").putExtra("id", "1"));
    }

    private static View row(RecyclerView rv, String text) {
        // Only laid-out children are searched; null is returned when none match, and callers then
        // fail on findViewById.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        return null;
    }

    private static String rows(AddUserProjectActivity a) {
        return texts(a.rv);
    }

    private static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String shownDialogs() {
        StringBuilder out = new StringBuilder();
        // Dialogs that were shown and later closed are skipped, so only messages still on screen
        // count.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) out.append(texts(d.getWindow().getDecorView()));
        return out.toString();
    }

    /** Ayşe's invitations of project 1, as invitee phone -> status. */
    private String invitations() {
        // Uses the session stored in preferences. Any code but 200 returns "", the same as having
        // no invitations.
        JsonObject res = call("/Projects/GetUsersForInvitation", prefs().getString("token", ""), new JsonPrimitive("1"));
        if (res.get("ResCode").getAsInt() != 200) return "";
        StringBuilder out = new StringBuilder();
        for (JsonElement e : res.getAsJsonArray("ResData")) {
            JsonObject u = e.getAsJsonObject();
            // The server keeps the phone without its leading 0 or spaces, so "0505 111 22 33"
            // reads back as "5051112233=3".
            out.append(u.get("phoneNumber").getAsString()).append('=').append(u.get("invitationStatus").getAsInt()).append(' ');
        }
        return out.toString().trim();
    }

    /** Contacts tab: sorted device contacts, a refused invitation warns, name search, invite by phone, cancel the pending one. */
    @Test
    public void contactsAreSortedSearchedInvitedAndCancelled() {
        AddUserProjectActivity a = open();
        waitUntil(() -> rows(a).contains("Zeynep Kaya"));
        String all = rows(a);
        assertTrue(all, all.indexOf("ali Veli") < all.indexOf("Mehmet Demir") && all.indexOf("Mehmet Demir") < all.indexOf("Zeynep Kaya"));
        row(a.rv, "Mehmet").findViewById(R.id.tvButton).performClick();
        confirm();
        // This contact is already a member, so the invite is refused with a warning and no
        // invitation is created.
        waitUntil(() -> shownDialogs().contains("Bu kişi zaten grubunuzda."));
        assertEquals("", invitations());

        // Search is case-insensitive: "ZE" keeps only "Zeynep Kaya" and hides the other two
        // contacts.
        a.edtSearch.setText("ZE");
        waitUntil(() -> !rows(a).contains("Mehmet"));
        assertFalse(rows(a).contains("ali Veli"));
        assertTrue(rows(a).contains("Zeynep Kaya\n0505 111 22 33"));

        row(a.rv, "Zeynep").findViewById(R.id.tvButton).performClick();
        assertTrue(dialogText().contains("Bu kişiyi projeye davet etmek istediğinize emin misiniz?"));
        confirm();
        // A sent invitation shows "Bekleniyor" on the row and has status 3 on the server;
        // cancelling it gives "İptal Edildi" and status 5.
        waitUntil(() -> rows(a).contains("Bekleniyor"));
        assertTrue(shownDialogs().contains("Davetiniz gönderildi."));
        assertEquals("5051112233=3", invitations());

        row(a.rv, "Zeynep").findViewById(R.id.tvButton).performClick();
        assertTrue(dialogText().contains("Bu daveti iptal etmek istediğinize emin misiniz?"));
        confirm();
        waitUntil(() -> rows(a).contains("İptal Edildi"));
        assertEquals("5051112233=5", invitations());
    }

    /** A search only narrows what shows: back from favourites, clearing it lists every contact again. */
    @Test
    public void clearedSearchListsEveryContactAfterATabSwitch() {
        AddUserProjectActivity a = open();
        waitUntil(() -> rows(a).contains("Zeynep Kaya"));
        a.edtSearch.setText("ze");
        waitUntil(() -> !rows(a).contains("Mehmet"));
        // Narrowing the search, switching tabs and coming back must not shrink the contact list
        // itself.
        a.tvFav.performClick();
        waitUntil(() -> rows(a).contains("Kabul Etti"));
        a.tvContact.performClick();
        waitUntil(() -> rows(a).contains("0505 111 22 33"));
        // Clearing the search must bring back every contact, including ones the earlier "ze"
        // filter hid.
        a.edtSearch.setText("");
        waitUntil(() -> rows(a).contains("ali Veli") && rows(a).contains("Mehmet Demir\n0532"));
    }

    /** Favourites tab: related members with their status, invite by member id, cancel; Facebook tab stays empty. */
    @Test
    public void favouritesInviteByIdAndCancelFacebookIsEmpty() {
        AddUserProjectActivity a = open();
        waitUntil(() -> rows(a).contains("Zeynep Kaya"));

        a.tvFav.performClick();
        waitUntil(() -> rows(a).contains("Kabul Etti"));
        // In favourites, the member already in the group shows "Kabul Etti" and the invitee has
        // nothing pending yet.
        assertTrue(texts(row(a.rv, "Mehmet Demir")).contains("Kabul Etti"));
        assertFalse(texts(row(a.rv, "Zeynep Kaya")).contains("Bekleniyor"));

        // In this tab a tap on the name sends the invitation, by member id; the button afterwards
        // cancels it.
        row(a.rv, "Zeynep Kaya").findViewById(R.id.tvUserName).performClick();
        confirm();
        waitUntil(() -> rows(a).contains("Bekleniyor"));
        assertEquals("5051112233=3", invitations());
        assertTrue(texts(row(a.rv, "Zeynep Kaya")).contains("Bekleniyor"));

        row(a.rv, "Zeynep Kaya").findViewById(R.id.tvButton).performClick();
        confirm();
        waitUntil(() -> rows(a).contains("İptal Edildi"));
        assertEquals("5051112233=5", invitations());

        // The Facebook tab becomes selected but its adapter has no items.
        a.tvFacebook.performClick();
        settle(300);
        assertTrue(a.tvFacebook.isSelected());
        assertEquals(0, a.rv.getAdapter().getItemCount());
        assertEquals("", rows(a));
    }

    /** Favourites scrolled on a short screen: each rebound row shows its own status and avatar. */
    @Test
    @Config(qualifiers = "h300dp")
    public void reboundFavouritesShowTheirOwnStatusAndAvatar() {
        // Eight extra members, phones 5550000001 to 5550000008, all named "Üye" and signed up with
        // reference code AYSE01.
        for (int i = 1; i <= 8; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("phoneNumber", "555000000" + i);
            user.addProperty("name", "Üye");
            user.addProperty("password", "1234");
            user.addProperty("referenceCode", "AYSE01");
            call("/Users/SignUp", "", user);
        }
        JsonObject invitation = new JsonObject();
        invitation.addProperty("projectId", "1");
        invitation.addProperty("userInvitationId", ZEYNEP);
        invitation.addProperty("userFromType", 3);
        // One pending invitation gives the rows different statuses, so a rebound row that kept
        // another row's status can be seen.
        call("/Projects/SendInvitation", signIn(AYSE, AYSE_PASSWORD), invitation);
        AddUserProjectActivity a = open();
        waitUntil(() -> rows(a).contains("ali Veli"));
        a.tvFav.performClick();
        waitUntil(() -> rows(a).contains("Kabul Etti"));
        // Steps -12 to -1 scroll down by 40 each, steps 0 to 11 scroll back up, and every laid-out
        // row is checked after each step.
        for (int step = -12; step < 12; step++) {
            a.rv.scrollBy(0, step < 0 ? 40 : -40);
            for (int i = 0; i < a.rv.getChildCount(); i++) {
                View row = a.rv.getChildAt(i);
                String text = texts(row);
                // The new members' rows must show no status, and every other row must keep imgUser
                // visible.
                if (text.contains("Üye")) assertFalse(text, text.contains("Bekleniyor") || text.contains("Kabul Etti"));
                else assertEquals(text, View.VISIBLE, row.findViewById(R.id.imgUser).getVisibility());
            }
        }
    }
}
