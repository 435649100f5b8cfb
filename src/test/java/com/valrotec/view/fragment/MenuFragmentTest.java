/*
 * Checks MenuFragment inside a launched MainActivity for a guest and for a signed-in member, and
 * the share buttons that use the member's saved reference code. Fragments are found only after the
 * view pager has created them with a view. Taps click a view, idle the main looper and then take
 * the activity's next started intent, so each tap is checked by the screen it opens. Logout is
 * followed through the server, the preferences and the restarted main screen.
 */
package com.valrotec.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.view.MainActivity;
import com.valrotec.view.common.CommonActivity;
import com.valrotec.view.login.LoginActivity;
import com.valrotec.view.login.UpdateUserInfoActivity;
import com.valrotec.view.notification.NotificationSettingsActivity;
import com.valrotec.view.project.BlogActivity;
import com.valrotec.view.project.SendMessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuFragmentTest extends AppTestBase {

    /** A guest sees only the login row, and it opens the login screen. */
    @Test
    public void guestSeesLoginRow() {
        MainActivity activity = launch(MainActivity.class);
        View menu = menu(activity);
        // A guest sees only the join-us block; the user and logout blocks are gone.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.linJoinUs).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.linUser).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.linLogout).getVisibility());
        assertEquals(LoginActivity.class.getName(), tap(activity, menu, R.id.tvLogin).getComponent().getClassName());
    }

    /** A member sees name, points and medal from GetUserLite, its reference code is saved, and the rows open their screens. */
    @Test
    public void memberSeesProfileAndRowsOpenTheirScreens() {
        signIn(AYSE, AYSE_PASSWORD);
        // The reference code is removed so that seeing it again proves the menu's GetUserLite
        // answer saved it.
        prefs().edit().remove("referenceCode").commit();
        MainActivity activity = launch(MainActivity.class);
        View menu = menu(activity);
        waitUntil(() -> "Ayşe Yılmaz".equals(text(menu, R.id.tvUserName)));
        // Points shown with a " P." suffix, e.g. 180 becomes "180 P.", and the medal drawable
        // chosen from the server's answer.
        assertEquals("180 P.", text(menu, R.id.tvPoint));
        assertEquals(R.drawable.medal_3, shadowOf(((ImageView) menu.findViewById(R.id.imageBagde)).getDrawable()).getCreatedFromResId());
        assertEquals("AYSE01", prefs().getString("referenceCode", ""));
        assertEquals(View.GONE, menu.findViewById(R.id.linJoinUs).getVisibility());

        assertEquals(NotificationSettingsActivity.class.getName(), tap(activity, menu, R.id.tvNotSettings).getComponent().getClassName());
        assertEquals(UpdateUserInfoActivity.class.getName(), tap(activity, menu, R.id.tvUpdateProfile).getComponent().getClassName());
        assertEquals(SendMessageActivity.class.getName(), tap(activity, menu, R.id.tvSendMessage).getComponent().getClassName());
        // Parallel arrays. Each row opens CommonActivity with its URL string as "url" and its own
        // row text as "title", and the WebView then loads that URL.
        int[] rows = {R.id.tvAbout, R.id.tvSSS, R.id.tvSecurity};
        int[] urls = {R.string.websiteAboutUs, R.string.websiteSSS, R.string.websiteRule};
        for (int i = 0; i < 3; i++) {
            Intent page = tap(activity, menu, rows[i]);
            assertEquals(CommonActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(activity.getString(urls[i]), page.getStringExtra("url"));
            assertEquals(text(menu, rows[i]), page.getStringExtra("title"));
            CommonActivity common = launch(CommonActivity.class, page);
            // getLastLoadedUrl reports the URL the activity passed to its WebView.
            assertEquals(activity.getString(urls[i]), shadowOf((WebView) common.findViewById(R.id.web)).getLastLoadedUrl());
        }
    }

    /** Logout asks first; OK ends the session on the server and restarts a signed-out main screen. */
    @Test
    public void logoutAsksThenEndsTheSession() {
        String token = signIn(AYSE, AYSE_PASSWORD);
        MainActivity activity = launch(MainActivity.class);
        View menu = menu(activity);
        menu.findViewById(R.id.tvLogout).performClick();
        assertTrue(dialogText().contains(activity.getString(R.string.dialog_empty_logout)));
        // Cancel keeps the session. settle gives posted work 300 ms to run before isLogin is
        // checked again.
        press(AlertDialog.BUTTON_NEGATIVE);
        settle(300);
        assertTrue(prefs().getBoolean("isLogin", false));

        menu.findViewById(R.id.tvLogout).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> !prefs().getBoolean("isLogin", true));
        // The old token is now refused, with ResCode 403 in the answer body.
        assertEquals(403, call("/Users/GetUserLite", token, JsonNull.INSTANCE).get("ResCode").getAsInt());
        assertEquals("", prefs().getString("token", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent carries FLAG_ACTIVITY_CLEAR_TASK, and the old screen finishes.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());

        MainActivity fresh = launch(MainActivity.class, restart);
        // The restarted screen fetches a new guest token, different from the member's old one.
        waitUntil(() -> prefs().getString("token", "").length() > 0);
        assertNotEquals(token, prefs().getString("token", ""));
        assertEquals(View.VISIBLE, menu(fresh).findViewById(R.id.linJoinUs).getVisibility());
    }

    /** Sharing, from a project row or a blog entry, sends the saved reference code and name through the chooser. */
    @Test
    public void shareSendsTheSavedReferenceCodeAndName() {
        signIn(AYSE, AYSE_PASSWORD);
        prefs().edit().remove("referenceCode").commit();
        MainActivity activity = launch(MainActivity.class);
        // Sharing reads the saved code, so the test waits until the menu has stored it again.
        waitUntil(() -> prefs().contains("referenceCode"));
        RecyclerView projects = fragment(activity, ProjectFragment.class).getView().findViewById(R.id.rv);
        waitUntil(() -> projects.getChildCount() > 0);
        assertShared(tap(activity, projects.getChildAt(0), R.id.imgShare));

        BlogActivity blog = launch(BlogActivity.class, new Intent(activity, BlogActivity.class).putExtra("Id", "1"));
        assertShared(tap(blog, blog.getWindow().getDecorView(), R.id.imgShare));
    }

    private static void assertShared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The code stands on a line of its own, and the text ends with the saved name.
        assertTrue(text, text.contains("\nAYSE01\n") && text.endsWith("Ayşe Yılmaz"));
    }

    private static Intent tap(android.app.Activity activity, View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View menu(MainActivity activity) {
        return fragment(activity, MenuFragment.class).getView();
    }

    private static Fragment fragment(MainActivity activity, Class<? extends Fragment> type) {
        // Waits because the pager creates the fragments and their views after launch, not during
        // setup.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}
