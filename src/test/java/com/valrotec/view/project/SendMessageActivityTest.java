/*
 * Tests for SendMessageActivity, a contact form whose title is chosen from a list dialog and whose
 * text goes to the test server, which records each message in receivedMessages. pickTitle opens
 * the title dialog and clicks an item by index; send taps the send button and idles the main
 * looper. Members send without name and email fields, while guests must first fill both and give
 * an email containing "@".
 */
package com.valrotec.view.project;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.utility.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendMessageActivityTest extends AppTestBase {

    private static final String SENT = "Teşekkürler kaydınız alınmıştır.";

    /**
     * Idling after the click lets the list dialog appear, so getLatestAlertDialog returns it.
     */
    private static void pickTitle(SendMessageActivity activity, int item) {
        activity.edtTitle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void send(SendMessageActivity activity) {
        activity.btnSendIdea.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A member picks a title and sends; the server holds the message and the success dialog closes the screen. */
    @Test
    public void memberSendsAMessage() {
        signIn(AYSE, AYSE_PASSWORD);
        SendMessageActivity activity = launch(SendMessageActivity.class);
        assertEquals(View.GONE, activity.edtName.getVisibility());
        assertEquals(View.GONE, activity.edtEmail.getVisibility());
        pickTitle(activity, 2);
        // The field shows the messageTitle array entry at the picked index.
        assertEquals(activity.getResources().getStringArray(R.array.messageTitle)[2], activity.edtTitle.getText().toString());
        activity.edtIdea.setText("Uygulama çok güzel.");
        send(activity);
        waitUntil(() -> dialogText().contains(SENT));
        // For a member, the record carries the account's name and phone, the chosen title and the
        // text, followed by the empty name and email lines.
        assertEquals(List.of("Message from Ayşe Yılmaz (5321234567): Teşekkür / Uygulama çok güzel.\n\n\n\n"),
                server.receivedMessages());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A guest must give a name and an email with "@"; then name and email travel with the message. */
    @Test
    public void guestNeedsNameAndValidEmail() {
        SendMessageActivity activity = launch(SendMessageActivity.class);
        assertEquals(View.VISIBLE, activity.edtName.getVisibility());
        pickTitle(activity, 0);
        activity.edtIdea.setText("Bildirimler gecikiyor.");
        // Each case leaves exactly one requirement unmet: an empty name, an empty email, or an
        // email without "@".
        String[][] cases = {{"", "ali@ornek.com"}, {"Ali", ""}, {"Ali", "ali.ornek.com"}};
        for (String[] c : cases) {
            activity.edtName.setText(c[0]);
            activity.edtEmail.setText(c[1]);
            send(activity);
            Dialog warning = ShadowDialog.getLatestDialog();
            assertTrue(dialogText().contains(activity.getString(R.string.dialog_empty_message)));
            // After settle, assertSame confirms that no later dialog replaced the warning, so
            // nothing was sent. Dismissing the warning keeps it apart from the next case's dialog.
            settle(300);
            assertSame(warning, ShadowDialog.getLatestDialog());
            warning.dismiss();
        }
        assertTrue(server.receivedMessages().isEmpty());

        activity.edtEmail.setText("ali@ornek.com");
        send(activity);
        waitUntil(() -> dialogText().contains(SENT));
        // A guest message is recorded as coming from misafir, with the name and email placed after
        // the text.
        assertEquals(List.of("Message from misafir: Öneri / Bildirimler gecikiyor.\n\nAli\n\nali@ornek.com"),
                server.receivedMessages());
    }

    /** A message met with 408 is sent again with the new token and delivered; the spinner goes. */
    @Test
    public void expiredTokenMessageIsResent() {
        server.expireToken(signIn(AYSE, AYSE_PASSWORD));
        SendMessageActivity activity = launch(SendMessageActivity.class);
        pickTitle(activity, 2);
        activity.edtIdea.setText("Uygulama çok güzel.");
        send(activity);
        waitUntil(() -> dialogText().contains(SENT));
        // After the resent message, the shared progress dialog must no longer be showing.
        assertFalse(Constant.progressDialog.isShowing());
        assertEquals(1, server.receivedMessages().size());
    }
}
