/*
 * Robolectric tests that open BlogActivity against the AppTestBase test server and check what one
 * blog entry shows and which taps start another screen. Each test launches through open and then
 * polls with waitUntil until the asynchronous load has filled the views, and only then asserts.
 * The last test expires the signed-in token first, so the activity's very first request meets it.
 */
package com.valrotec.view.project;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.valrotec.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlogActivityTest extends AppTestBase {

    /**
     * Puts the entry id under the capitalised extra key "Id", not the lower-case "id" that the
     * project screen tests use.
     */
    private static BlogActivity open(String id) {
        return launch(BlogActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlogActivity.class).putExtra("Id", id));
    }

    /** Blog 1: title, HTML description with its link, image without play. */
    @Test
    public void imageEntryShowsTitleAndLinkedDescription() {
        BlogActivity a = open("1");
        // The test polls on the title instead of using a fixed delay because the entry arrives
        // asynchronously. The description and link checks below rely on the same response having
        // been bound by then.
        waitUntil(() -> a.tvTitle.getText().toString().equals("Kazananlar Açıklandı"));
        String detail = a.tvDetail.getText().toString();
        assertTrue(detail, detail.startsWith("Geçen dönemin kazanan grupları belli oldu.") && detail.contains("kurallar sayfasına bakın."));
        // Spans are searched over the whole text, from 0 to its length. Exactly one URLSpan shows
        // that the HTML anchor stayed a link instead of being flattened to plain text.
        URLSpan[] links = ((Spanned) a.tvDetail.getText()).getSpans(0, detail.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("http://127.0.0.1:18089/pages/rules", links[0].getURL());
        assertEquals(View.GONE, a.imgPlay.getVisibility());
        // For a non-video entry, tapping the image must start nothing. settle gives any posted
        // click handling time to run before the test checks that no activity was queued.
        a.imgUrl.performClick();
        settle(100);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Blog 2: the video thumbnail's play button opens the video. */
    @Test
    public void videoEntryPlaysTheVideo() {
        BlogActivity a = open("2");
        waitUntil(() -> a.imgPlay.getVisibility() == View.VISIBLE);
        assertEquals("Nasıl Fikir Yazılır?", a.tvTitle.getText().toString());
        assertTrue(a.tvDetail.getText().toString().contains("fikrinizi somut adımlarla"));
        a.imgPlay.performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://127.0.0.1:18089/videos/fikir.mp4", video.getDataString());
        assertEquals("video/mp4", video.getType());
    }

    /** The entry request answered 408: it is asked again with the new token and the entry shows. */
    @Test
    public void expiredTokenEntryLoadsAfterRefresh() {
        // signIn returns the fresh token, and expireToken makes the server refuse it.
        server.expireToken(signIn(AYSE, AYSE_PASSWORD));
        BlogActivity a = open("1");
        waitUntil(() -> a.tvTitle.getText().toString().equals("Kazananlar Açıklandı"));
        // The empty dialogText shows that, after the retry, neither an error nor the waiting
        // dialog is left behind.
        assertEquals("", dialogText());
    }
}
