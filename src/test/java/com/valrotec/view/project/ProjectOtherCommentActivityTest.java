/*
 * Tests for ProjectOtherCommentActivity, the screen where the signed-in member stars and comments
 * on another member's idea. openMehmetsIdea reaches it the way the app does, by tapping the second
 * card on project 1's detail. It keeps token, detail and start in fields, so idea() can read ideas
 * straight from the server and the result can be handed back to the detail screen. The tests cover
 * rating and commenting, opening from a notification intent, rating while the server is stopped,
 * and the comment retry after an expired token.
 */
package com.valrotec.view.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrotec.AppTestBase;
import com.valrotec.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1000dp")
public class ProjectOtherCommentActivityTest extends AppTestBase {

    private String token;
    private ProjectDetailActivity detail;
    private Intent start;

    /** Ayşe taps Mehmet's idea (104) in the project detail, as the app does. */
    private ProjectOtherCommentActivity openMehmetsIdea() {
        token = signIn(AYSE, AYSE_PASSWORD);
        detail = ProjectDetailActivityTest.open("1", true);
        // Card index 1 is Mehmet's idea 104; index 0 is Ayşe's own idea.
        waitUntil(() -> detail.rvIdea.findViewHolderForAdapterPosition(1) != null);
        detail.rvIdea.findViewHolderForAdapterPosition(1).itemView.performClick();
        start = shadowOf(detail).getNextStartedActivity();
        ProjectOtherCommentActivity other = launch(ProjectOtherCommentActivity.class, start);
        // The screen counts as ready once the waiting dialog's text is gone.
        waitUntil(() -> !dialogText().contains(other.getString(R.string.dialog_waiting_message)));
        return other;
    }

    private JsonObject idea(String id) {
        JsonObject req = new JsonObject();
        req.addProperty("projectId", "1");
        req.addProperty("ideaId", id);
        // Returns only ResData, so callers read fields such as ownStarCount and comments directly.
        return call("/Projects/GetIdeaDetail", token, req).getAsJsonObject("ResData");
    }

    /** Shows the idea with the member's stars; a new rating and a comment reach the server, and back refreshes the detail. */
    @Test
    public void ratesAndCommentsAnotherMembersIdea() {
        ProjectOtherCommentActivity other = openMehmetsIdea();
        assertEquals("Musluk sayacı", other.getSupportActionBar().getTitle());
        assertEquals("Her musluğa ne kadar su aktığını gösteren küçük bir sayaç takalım.", other.tvDetail.getText().toString());
        // The stars reflect Ayşe's existing rating: star 2 is selected and star 3 is not.
        assertTrue(other.imgStar2.isSelected());
        assertFalse(other.imgStar3.isSelected());

        // The click selects star 3 at once, while the rating reaches the server asynchronously
        // until it holds ownStarCount 3.
        other.imgStar3.performClick();
        assertTrue(other.imgStar3.isSelected());
        waitUntil(() -> idea("104").get("ownStarCount").getAsInt() == 3);

        other.edtComment.setText("Sayaçları ben takarım");
        shadowOf(Looper.getMainLooper()).idle();
        other.findViewById(R.id.btnSendComment).performClick();
        // This idea had no comments, so the new comment sits at position 0.
        waitUntil(() -> other.rvComment.findViewHolderForAdapterPosition(0) != null);
        View mine = other.rvComment.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sayaçları ben takarım", ((TextView) mine.findViewById(R.id.tvMessageRight)).getText().toString());
        assertEquals("Sayaçları ben takarım", idea("104").getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());

        // Back puts the project id into the "added" extra. The detail keeps its old counters, 0
        // then 1, until that result is delivered, after which the first counter becomes 1.
        other.onBackPressed();
        assertEquals("1", shadowOf(other).getResultIntent().getStringExtra("added"));
        assertTrue(screen(detail).contains("Musluk sayacı\nHer musluğa ne kadar su aktığını gösteren küçük bir sayaç takalım.\n0\n1"));
        shadowOf(detail).receiveResult(start, Activity.RESULT_OK, shadowOf(other).getResultIntent());
        waitUntil(() -> screen(detail).contains("Musluk sayacı\nHer musluğa ne kadar su aktığını gösteren küçük bir sayaç takalım.\n1\n1"));
    }

    /** A notification's "ideaId" names the idea shown, even after another idea was opened from a card; own-idea stars are refused. */
    @Test
    public void opensTheIdeaOfANotification() {
        // This runs first only so that idea 104 has already been opened from a card before the
        // notification intent names 102.
        openMehmetsIdea();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ProjectOtherCommentActivity.class)
                .putExtra("ideaId", "102").putExtra("id", "1");
        ProjectOtherCommentActivity other = launch(ProjectOtherCommentActivity.class, push);
        // String.valueOf turns the CharSequence title into a String so that equals can match it.
        waitUntil(() -> "Yağmur suyu depoları".equals(String.valueOf(other.getSupportActionBar().getTitle())));
        assertEquals("Okul çatılarındaki yağmur suyunu bahçe sulamada kullanalım.", other.tvDetail.getText().toString());
        waitUntil(() -> other.rvComment.findViewHolderForAdapterPosition(0) != null);
        assertTrue(screen(other).contains("Çok iyi fikir, depoyu biz boyayabiliriz."));
        assertFalse(other.imgStar1.isSelected());

        // Idea 102 is Ayşe's own, so the star is refused: the message shows, star 1 is deselected
        // again and ownStarCount stays 0.
        other.imgStar1.performClick();
        waitUntil(() -> dialogText().contains("Kendi fikrinize yıldız veremezsiniz."));
        assertFalse(other.imgStar1.isSelected());
        assertEquals(0, idea("102").get("ownStarCount").getAsInt());
    }

    /** A rating that cannot reach the server shows the error, closes the wait and puts back the stars held. */
    @Test
    public void failedRatingShowsTheErrorAndRestoresTheStars() {
        ProjectOtherCommentActivity other = openMehmetsIdea();
        // With the server stopped the rating call fails, and the previously held two stars are
        // shown again.
        server.stop();
        other.imgStar3.performClick();
        waitUntil(() -> dialogText().contains(other.getString(R.string.dialog_error_message)));
        assertTrue(other.imgStar2.isSelected());
        assertFalse(other.imgStar3.isSelected());
    }

    /** A comment answered 408 goes again with the new token and reaches the server. */
    @Test
    public void expiredTokenCommentIsSentWithTheNewToken() {
        ProjectOtherCommentActivity other = openMehmetsIdea();
        // The token is expired after the screen has loaded, so only the comment request meets the
        // 408, and a fresh sign-in is needed before reading back.
        server.expireToken(token);
        other.edtComment.setText("Sayaçları ben takarım");
        shadowOf(Looper.getMainLooper()).idle();
        other.findViewById(R.id.btnSendComment).performClick();
        waitUntil(() -> other.rvComment.findViewHolderForAdapterPosition(0) != null);
        token = signIn(AYSE, AYSE_PASSWORD);
        assertEquals(1, idea("104").getAsJsonArray("comments").size());
    }
}
