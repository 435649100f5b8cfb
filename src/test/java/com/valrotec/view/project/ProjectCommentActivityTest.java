/*
 * Tests for ProjectCommentActivity, the screen for the signed-in member's own idea, reached the
 * way the app reaches it. openOwnIdea signs Ayşe in, opens project 1's detail, taps the first idea
 * card and launches the activity from the intent that tap queued. The fields token, detail and
 * start are set there and shared: idea() reuses token to read idea 102 straight from the server,
 * and the edit test hands start back to the detail screen with the returned result. The h1000dp
 * qualifier gives a tall screen, so more list rows are laid out and can be found by position.
 */
package com.valrotec.view.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrotec.AppTestBase;
import com.valrotec.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1000dp")
public class ProjectCommentActivityTest extends AppTestBase {

    /**
     * Holds Ayşe's current token. The expired-token tests overwrite it with a fresh sign-in before
     * calling idea(), because the expired one is refused.
     */
    private String token;
    private ProjectDetailActivity detail;
    /**
     * The intent the detail screen started, kept so that receiveResult can deliver the result back
     * to detail.
     */
    private Intent start;

    /** Ayşe opens her own idea (102) from the project detail, as the app does. */
    private ProjectCommentActivity openOwnIdea() {
        token = signIn(AYSE, AYSE_PASSWORD);
        detail = ProjectDetailActivityTest.open("1", true);
        // Waits until the first idea card is bound, which for Ayşe is her own idea 102. Before the
        // ideas load, this lookup returns null.
        waitUntil(() -> detail.rvIdea.findViewHolderForAdapterPosition(0) != null);
        detail.rvIdea.findViewHolderForAdapterPosition(0).itemView.performClick();
        start = shadowOf(detail).getNextStartedActivity();
        ProjectCommentActivity own = launch(ProjectCommentActivity.class, start);
        // A non-null commentAdapter marks that the idea detail has loaded.
        waitUntil(() -> own.commentAdapter != null);
        return own;
    }

    private JsonObject idea() {
        JsonObject req = new JsonObject();
        req.addProperty("projectId", "1");
        req.addProperty("ideaId", "102");
        // Reads the idea straight from the server, independent of the UI, so the assertions check
        // what was actually stored.
        return call("/Projects/GetIdeaDetail", token, req);
    }

    /**
     * Clicks a button of the latest alert dialog, then idles the main looper so the click
     * handler's posted work runs before the caller asserts.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Others' comments sit on the left; a sent comment is held by the server and shows on the right. */
    @Test
    public void showsCommentsAndAddsOne() {
        ProjectCommentActivity own = openOwnIdea();
        assertEquals("Yağmur suyu depoları", own.edtTitle.getText().toString());
        View first = own.rvComment.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Çok iyi fikir, depoyu biz boyayabiliriz.", ((TextView) first.findViewById(R.id.tvMessageLeft)).getText().toString());
        // Another member's comment fills the left bubble, and the right one is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.tvMessageRight).getVisibility());

        // The surrounding spaces check that the comment is trimmed before it is sent and shown.
        own.edtComment.setText("  Teşekkürler  ");
        own.findViewById(R.id.btnSendComment).performClick();
        waitUntil(() -> own.rvComment.findViewHolderForAdapterPosition(1) != null);
        View mine = own.rvComment.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Teşekkürler", ((TextView) mine.findViewById(R.id.tvMessageRight)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.linLeft).getVisibility());
        assertEquals("", own.edtComment.getText().toString());
        // The new comment is read at index 1 because the existing comment stays at index 0 and the
        // new one is appended after it.
        JsonObject comment = idea().getAsJsonObject("ResData").getAsJsonArray("comments").get(1).getAsJsonObject();
        assertEquals("Teşekkürler", comment.get("comment").getAsString());
        assertTrue(comment.get("isOwn").getAsBoolean());
    }

    /** Update unlocks the fields, a blank field warns, Save sends UpdateIdea and the detail shows the new text. */
    @Test
    public void editsTheIdea() {
        ProjectCommentActivity own = openOwnIdea();
        // Update turns the button into Save, shows the remaining-character counter and makes the
        // fields focusable.
        own.btnUpdate.performClick();
        assertEquals(own.getString(R.string.save), own.btnUpdate.getText().toString());
        assertEquals(View.VISIBLE, own.tvCount.getVisibility());
        assertEquals("341 karakter kaldı", own.tvCount.getText().toString());
        assertTrue(own.edtDetail.isFocusable());

        // A single space must count as blank, so the empty check works on trimmed text. Idling
        // runs anything the text change posted before the click.
        own.edtTitle.setText(" ");
        shadowOf(Looper.getMainLooper()).idle();
        own.btnUpdate.performClick();
        assertTrue(dialogText().contains(own.getString(R.string.dialog_empty_message)));
        own.edtTitle.setText("Yağmur suyu toplama");
        own.edtDetail.setText("Çatıdaki suyu depolayıp bahçeyi sulayalım.");
        shadowOf(Looper.getMainLooper()).idle();
        own.btnUpdate.performClick();
        // The save goes through an asynchronous UpdateIdea call, so the test waits for the
        // activity to finish instead of checking at once.
        waitUntil(own::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(own).getResultCode());
        JsonObject held = idea().getAsJsonObject("ResData");
        assertEquals("Yağmur suyu toplama", held.get("caption").getAsString());
        assertEquals("Çatıdaki suyu depolayıp bahçeyi sulayalım.", held.get("idea").getAsString());

        // Delivers the result to the detail screen the way the system would. The detail then
        // reloads its idea cards with the new caption and text.
        shadowOf(detail).receiveResult(start, Activity.RESULT_OK, shadowOf(own).getResultIntent());
        waitUntil(() -> screen(detail).contains("Yağmur suyu toplama\nÇatıdaki suyu depolayıp"));
    }

    /** Delete asks first: cancel keeps the idea, confirming removes it from the server. */
    @Test
    public void deletesAfterConfirmation() {
        ProjectCommentActivity own = openOwnIdea();
        own.btnDelete.performClick();
        assertTrue(dialogText().contains(own.getString(R.string.dialog_sure_to_delete)));
        // Cancelling must leave the activity open and the idea on the server, which still answers
        // ResCode 200 for it.
        press(AlertDialog.BUTTON_NEGATIVE);
        settle(200);
        assertFalse(own.isFinishing());
        assertEquals(200, idea().get("ResCode").getAsInt());

        own.btnDelete.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(own::isFinishing);
        // Once deletion is confirmed, the server answers 417 for the removed idea.
        assertEquals(417, idea().get("ResCode").getAsInt());
    }

    /** A comment answered 408 goes again with the new token and reaches the server. */
    @Test
    public void expiredTokenCommentGoesThrough() {
        ProjectCommentActivity own = openOwnIdea();
        // The token is expired only after the screen has loaded, so only the action under test
        // meets the 408.
        server.expireToken(token);
        own.edtComment.setText("Teşekkürler");
        own.findViewById(R.id.btnSendComment).performClick();
        waitUntil(() -> own.rvComment.findViewHolderForAdapterPosition(1) != null);
        // A fresh sign-in is needed before calling idea(), because the expired token is now
        // refused.
        token = signIn(AYSE, AYSE_PASSWORD);
        assertEquals(2, idea().getAsJsonObject("ResData").getAsJsonArray("comments").size());
    }

    /** An edit answered 408 goes again with the new token and reaches the server. */
    @Test
    public void expiredTokenEditGoesThrough() {
        ProjectCommentActivity own = openOwnIdea();
        server.expireToken(token);
        own.btnUpdate.performClick();
        own.edtTitle.setText("Yağmur suyu toplama");
        shadowOf(Looper.getMainLooper()).idle();
        own.btnUpdate.performClick();
        waitUntil(own::isFinishing);
        token = signIn(AYSE, AYSE_PASSWORD);
        assertEquals("Yağmur suyu toplama", idea().getAsJsonObject("ResData").get("caption").getAsString());
    }

    /** Delete answered 408: it goes again with the new token and the idea is gone. */
    @Test
    public void expiredTokenDeleteGoesThrough() {
        ProjectCommentActivity own = openOwnIdea();
        server.expireToken(token);
        own.btnDelete.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(own::isFinishing);
        token = signIn(AYSE, AYSE_PASSWORD);
        assertEquals(417, idea().get("ResCode").getAsInt());
    }
}
