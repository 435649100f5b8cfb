/*
 * Drives MainActivity end to end against the StubServer. It covers fetching a guest token at
 * start, MainApplication restoring a saved session, the version-check dialog, main page rows, push
 * ids being sent with the login, a refused token, the error and offline dialogs, and rebuilding
 * after recreate. Server answers arrive asynchronously, so every check waits through waitUntil.
 * The tab count reaching four is the usual sign that start-up has progressed far enough for the
 * rest.
 */
package com.valrotec.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pushwoosh.PushManager;
import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.utility.Constant;
import com.valrotec.view.fragment.MainPageFragment;
import com.valrotec.view.fragment.MenuFragment;
import com.valrotec.view.fragment.ProjectFragment;
import com.valrotec.view.fragment.WinnerListFragment;
import com.valrotec.view.login.LoginActivity;
import com.valrotec.view.project.BlogActivity;
import com.valrotec.view.project.ProjectDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /** App start: a guest token, the main page items and the four tabs with their icons. */
    @Test
    public void startGetsATokenAndShowsTheMainPageItems() {
        MainActivity activity = launch(MainActivity.class);
        // The tabs are not there right after setup, so the test waits for them before reading the
        // token.
        waitUntil(() -> activity.tabLayout.getTabCount() == 4);
        assertTrue(prefs().getString("token", "").length() > 0);
        // The guest token has to be both saved and held in Constant.token.
        assertEquals(prefs().getString("token", ""), Constant.token);
        // Time-left text of a seeded main page item.
        waitUntil(() -> screen(activity).contains("30 gün kaldı"));
        Class<?>[] tabs = {MainPageFragment.class, ProjectFragment.class, WinnerListFragment.class, MenuFragment.class};
        int[] icons = {R.drawable.home_white, R.drawable.tab_projects_white, R.drawable.leaderboard_white, R.drawable.usermenu_white};
        for (int i = 0; i < 4; i++) {
            assertEquals(tabs[i], activity.pagerAdapter.getItem(i).getClass());
            // getCreatedFromResId identifies which drawable resource each tab icon was created
            // from.
            assertEquals(icons[i], shadowOf(activity.tabLayout.getTabAt(i).getIcon()).getCreatedFromResId());
        }
    }

    /** A new process restores the saved session: the token and the member's own image. */
    @Test
    public void restartRestoresTheSavedSession() {
        String token = signIn(AYSE, AYSE_PASSWORD);
        // A saved profile image URL that the restart should copy into Constant.memberUrl.
        prefs().edit().putString("profileImage", "http://127.0.0.1:18089/images/kisi.png").commit();
        // Clearing the statics stands in for a new process. The preferences survive, so onCreate
        // has to reload both values from them.
        Constant.token = "";
        Constant.memberUrl = "";
        // Calling the application's onCreate again reruns its start-up restore.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(token, Constant.token);
        assertEquals("http://127.0.0.1:18089/images/kisi.png", Constant.memberUrl);
    }

    /** A newer published version shows the update dialog that only leads to the listing; the installed one shows nothing. */
    @Test
    public void versionCheckAsksForUpdateOnlyWhenANewerVersionIsPublished() throws Exception {
        String installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        // A published version equal to the installed one should show no dialog. settle gives the
        // version answer 1500 ms to arrive before asserting that the dialog is absent.
        server.setPublishedVersion(installed);
        MainActivity same = launch(MainActivity.class);
        waitUntil(() -> same.tabLayout.getTabCount() == 4);
        settle(1500);
        assertFalse(dialogText().contains(same.getString(R.string.force_update_title)));

        // Appending ".1" gives a newer version; for example, an installed "1.2" becomes a
        // published "1.2.1".
        server.setPublishedVersion(installed + ".1");
        MainActivity old = launch(MainActivity.class);
        waitUntil(() -> dialogText().contains(old.getString(R.string.force_update_message)));
        // Not cancelable, so back cannot dismiss it; the only way out is the button.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        // The positive button opens storeUrl through an ACTION_VIEW intent.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(old.getString(R.string.storeUrl)), store.getData());
    }

    /** A project row opens its project detail, a blog row its blog entry; only project rows show the time left. */
    @Test
    public void mainPageRowsOpenTheirProjectOrBlog() {
        String token = signIn(AYSE, AYSE_PASSWORD);
        MainActivity activity = launch(MainActivity.class);
        waitUntil(() -> activity.tabLayout.getTabCount() == 4);
        // Launching keeps a signed-in token instead of replacing it with a guest token.
        assertEquals(token, prefs().getString("token", ""));
        RecyclerView rv = activity.mainPageFragment.getView().findViewById(R.id.rv);
        // The seed provides five items. Waiting for at least two laid-out children guarantees row
        // 0, a project, and row 1, a blog.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5 && rv.getChildCount() > 1);
        View project = rv.getChildAt(0), blog = rv.getChildAt(1);
        // Blog rows hide the time-left field that project rows show.
        assertEquals(View.GONE, blog.findViewById(R.id.tvTime).getVisibility());

        // The click goes to the row's image view, which is what starts the detail screen.
        project.findViewById(R.id.imgUrl).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        ProjectDetailActivity detailScreen = launch(ProjectDetailActivity.class, detail);
        waitUntil(() -> screen(detailScreen).contains("30 gün kaldı"));

        blog.findViewById(R.id.imgUrl).performClick();
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogActivity.class.getName(), entry.getComponent().getClassName());
        // Blog entries use the extra key "Id" with a capital I, unlike "id" for project detail.
        assertEquals("1", entry.getStringExtra("Id"));
        BlogActivity blogScreen = launch(BlogActivity.class, entry);
        waitUntil(() -> screen(blogScreen).contains("Kazananlar Açıklandı"));
    }

    /** The hardware id and the registration id a push registration reports are saved and sent with the login. */
    @Test
    public void pushIdsAreSavedAndSent() {
        MainActivity activity = launch(MainActivity.class);
        // Launching already saved the hardware id under "hwid".
        String hwid = PushManager.getPushwooshHWID(activity);
        assertEquals(hwid, prefs().getString("hwid", null));
        // The action is the package name plus a fixed suffix, and the broadcast is limited to the
        // package's C2D_MESSAGE permission. REGISTER_EVENT carries the registration id the app
        // should save.
        activity.sendBroadcast(new Intent(activity.getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION")
                .putExtra("REGISTER_EVENT", "reg-42"), activity.getPackageName() + ".permission.C2D_MESSAGE");
        waitUntil(() -> "reg-42".equals(prefs().getString("registrationId", null)));

        // Logging in through the real screen means the app itself sends the saved ids with the
        // login.
        LoginActivity login = launch(LoginActivity.class);
        login.<EditText>findViewById(R.id.edtPhone).setText(MEHMET);
        login.<EditText>findViewById(R.id.edtPassword).setText(MEHMET_PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> prefs().getBoolean("isLogin", false));
        // The user is read back with the new token to see which push ids the server stored from
        // that login.
        JsonObject user = call("/Users/GetUser", prefs().getString("token", ""), JsonNull.INSTANCE).getAsJsonObject("ResData");
        assertEquals(hwid, user.get("pushHardwareId").getAsString());
        assertEquals("reg-42", user.get("pushToken").getAsString());
    }

    /** A token the server no longer knows ends the session: the dialog clears it and opens the login. */
    @Test
    public void refusedSessionIsClearedAndLoginOpens() {
        String token = signIn(AYSE, AYSE_PASSWORD);
        // The token is invalidated on the server while the preferences still hold it and mark the
        // user as logged in.
        call("/Users/Logout", token, JsonNull.INSTANCE);
        MainActivity activity = launch(MainActivity.class);
        waitUntil(() -> dialogText().contains(activity.getString(R.string.dialog_again_login)));
        // OK clears token and isLogin, leaves isIntro set, and starts LoginActivity.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", prefs().getString("token", ""));
        assertFalse(prefs().getBoolean("isLogin", false));
        assertTrue(prefs().getBoolean("isIntro", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** An unreachable server shows the error dialog, and a saved session's screen still gets its tabs; no network shows the internet dialog, whose OK closes the screen. */
    @Test
    public void failedAndOfflineCallsShowTheirDialogs() {
        // With the server stopped before launch, every call fails to connect.
        server.stop();
        MainActivity down = launch(MainActivity.class);
        waitUntil(() -> dialogText().contains(down.getString(R.string.dialog_error_message)));
        // Dismissing is needed so the next wait cannot succeed on this dialog while the next
        // screen's error dialog has not yet appeared.
        press(AlertDialog.BUTTON_NEUTRAL);
        // Any saved token makes the next screen build its tabs even though its calls fail.
        prefs().edit().putString("token", "saved").commit();
        MainActivity member = launch(MainActivity.class);
        waitUntil(() -> member.tabLayout.getTabCount() == 4 && dialogText().contains(member.getString(R.string.dialog_error_message)));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active default network sends the screen down the offline path.
        shadowOf(cm).setDefaultNetworkActive(false);
        MainActivity offline = launch(MainActivity.class);
        waitUntil(() -> dialogText().contains(offline.getString(R.string.dialog_internet_message)));
        press(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(offline.isFinishing());
        // The offline screen finishes without ever creating its pager adapter.
        assertNull(offline.pagerAdapter);
    }

    /** A rotated main screen builds its four tabs again, with the member's projects and menu. */
    @Test
    public void rotatedMainScreenRebuildsItsTabs() {
        signIn(AYSE, AYSE_PASSWORD);
        // The controller is kept so recreate can rebuild the same activity the way a rotation
        // does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> controller.get().tabLayout.getTabCount() == 4);
        controller.recreate();
        MainActivity rotated = controller.get();
        // Besides the tabs, this waits for the member's name in the menu and "Grup Kur" from the
        // projects tab, so both fragments reloaded.
        waitUntil(() -> rotated.tabLayout.getTabCount() == 4 && screen(rotated).contains("Ayşe Yılmaz") && screen(rotated).contains("Grup Kur"));
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
