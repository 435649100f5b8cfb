/*
 * Verifies the first-launch intro. Clearing the isIntro flag makes MainActivity start
 * IntroActivity, which is then launched from that intent and checked for its video, page texts,
 * logo visibility per page and stored preferences. After back, a second MainActivity launch starts
 * nothing.
 */
package com.valrotec.view.intro;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.VideoView;

import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroActivityTest extends AppTestBase {

    /** The first launch opens the intro over the main screen; it plays the video, shows the texts, records itself, and back leaves it for good. */
    @Test
    public void firstLaunchShowsTheIntroOnce() {
        // Without the flag, the launch counts as the first one.
        prefs().edit().remove("isIntro").commit();
        MainActivity main = launch(MainActivity.class);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        waitUntil(() -> prefs().contains("token"));
        // MainActivity has already stored a token; removing it lets the final wait show that a
        // token is stored again while the intro runs.
        prefs().edit().remove("token").commit();

        IntroActivity intro = launch(IntroActivity.class, next);
        // The flag is already written once the intro has been created.
        assertTrue(prefs().getBoolean("isIntro", false));
        assertTrue(shadowOf((VideoView) intro.findViewById(R.id.videoView)).getVideoURIString().endsWith("/" + R.raw.intro_video));
        String texts = screen(intro);
        for (String text : intro.getResources().getStringArray(R.array.splash_page_app_descriptions)) {
            assertTrue(text, texts.contains(text));
        }
        View logo = intro.findViewById(R.id.linLogo);
        ViewPager pager = intro.findViewById(R.id.pager);
        assertEquals(View.GONE, logo.getVisibility());
        // Passing false for smooth scroll applies the page change at once. The logo must hide on
        // page 0 and show on page 1.
        pager.setCurrentItem(1, false);
        assertEquals(View.VISIBLE, logo.getVisibility());
        pager.setCurrentItem(0, false);
        assertEquals(View.GONE, logo.getVisibility());
        waitUntil(() -> prefs().getString("token", "").length() > 0);

        intro.onBackPressed();
        assertTrue(intro.isFinishing());
        MainActivity again = launch(MainActivity.class);
        // isIntro stays true, so the second launch starts no intro and keeps running.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }
}
