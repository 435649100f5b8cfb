/*
 * Covers the idea editor, reached either through the main screen and project detail or opened
 * directly by editor with project id "1" and isFirst false. tabList looks up a tab fragment's rv
 * in the main screen's fragment manager and returns null until that fragment has a view, so waits
 * check for null before using a row. Started screens are launched by hand from the recorded
 * intents, and results are handed back with receiveResult. Tests cover sending with the Done key,
 * refreshing a live projects tab, blank-field checks, the terms link, a server refusal and a retry
 * after 408.
 */
package com.valrotec.view.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.view.MainActivity;
import com.valrotec.view.common.CommonActivity;
import com.valrotec.view.fragment.MainPageFragment;
import com.valrotec.view.fragment.ProjectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen, so the rows the tests click are laid out and have view holders.
 */
@Config(qualifiers = "h1000dp")
public class AddIdeaActivityTest extends AppTestBase {

    private static AddIdeaActivity editor(String projectId) {
        return launch(AddIdeaActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddIdeaActivity.class)
                .putExtra("title", "Şehirde Su Tasarrufu").putExtra("id", projectId).putExtra("isFirst", false));
    }

    private static RecyclerView projectList(MainActivity main) {
        return tabList(main, ProjectFragment.class);
    }

    private static RecyclerView tabList(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped; the first matching fragment with a view wins.
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.rv);
        }
        return null;
    }

    /** From the projects tab to the editor: Done sends the idea, the server holds it, the detail and project list refresh. */
    @Test
    public void doneKeySendsTheIdeaAndTheScreensRefresh() {
        String token = signIn(ZEYNEP, ZEYNEP_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> projectList(main) != null && projectList(main).findViewHolderForAdapterPosition(0) != null);
        projectList(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgUrl).performClick();
        // Robolectric only records the intent the main screen started, so the detail screen is
        // launched from it here.
        ProjectDetailActivity detail = launch(ProjectDetailActivity.class, shadowOf(main).getNextStartedActivity());
        waitUntil(() -> detail.projectDetail != null);
        // Runs the detail's queued UI work so btnOwn is ready after projectDetail has arrived.
        shadowOf(Looper.getMainLooper()).idle();
        detail.btnOwn.performClick();
        Intent start = shadowOf(detail).getNextStartedActivity();
        // The project has no ideas yet, so the detail opens the editor with isFirst true.
        assertTrue(start.getBooleanExtra("isFirst", false));

        AddIdeaActivity add = launch(AddIdeaActivity.class, start);
        add.edtTitle.setText("Sayaçlı duş");
        add.edtIdea.setText("Duşlara süre gösteren sayaç");
        // The idea text is 27 characters, so 373 left implies a 400-character limit.
        assertEquals("373 karakter kaldı", add.tvCount.getText().toString());
        // The keyboard's Done action on the idea field sends just as the send button does.
        add.edtIdea.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        // The result reports the project id as "added", and the server now holds exactly one idea
        // with the typed caption and text.
        assertEquals("1", result.getStringExtra("added"));
        JsonArray ideas = call("/Projects/GetProjectWithIdeas", token, new JsonPrimitive("1"))
                .getAsJsonObject("ResData").getAsJsonArray("ideas");
        assertEquals(1, ideas.size());
        assertEquals("Sayaçlı duş", ideas.get(0).getAsJsonObject().get("caption").getAsString());
        assertEquals("Duşlara süre gösteren sayaç", ideas.get(0).getAsJsonObject().get("idea").getAsString());

        // The projects tab on the main screen refreshes without a result being passed: its first
        // row now shows imgUser1.
        waitUntil(() -> projectList(main).findViewHolderForAdapterPosition(0) != null
                && projectList(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgUser1).getVisibility() == View.VISIBLE);
        // The editor's result is fed to the detail screen, which then lists the new idea, shows
        // linProjectIdea and hides linFooter.
        shadowOf(detail).receiveResult(start, Activity.RESULT_OK, result);
        waitUntil(() -> screen(detail).contains("Sayaçlı duş\nDuşlara süre gösteren sayaç"));
        assertEquals(View.VISIBLE, detail.linProjectIdea.getVisibility());
        assertEquals(View.GONE, detail.linFooter.getVisibility());
    }

    /** A project opened from a new main screen's main page tab: the first idea refreshes that screen's projects tab. */
    @Test
    public void firstIdeaFromTheMainPageRefreshesTheLiveProjectsTab() {
        // A first main screen, built before sign-in, opens a project and is torn down. The refresh
        // checked later has to reach the second, live main screen.
        ActivityController<MainActivity> replaced = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity guest = replaced.get();
        waitUntil(() -> projectList(guest) != null && projectList(guest).findViewHolderForAdapterPosition(0) != null);
        projectList(guest).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgUrl).performClick();
        replaced.pause().stop().destroy();
        signIn(AYSE, AYSE_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> projectList(main) != null && projectList(main).findViewHolderForAdapterPosition(1) != null);
        RecyclerView home = tabList(main, MainPageFragment.class);
        // The row at child index 2 of the main page tab is used, so it must be laid out before the
        // click.
        waitUntil(() -> home.getChildCount() > 2);
        home.getChildAt(2).findViewById(R.id.imgUrl).performClick();
        ProjectDetailActivity detail = launch(ProjectDetailActivity.class, shadowOf(main).getNextStartedActivity());
        waitUntil(() -> detail.projectDetail != null);
        shadowOf(Looper.getMainLooper()).idle();
        detail.btnOwn.performClick();
        AddIdeaActivity add = launch(AddIdeaActivity.class, shadowOf(detail).getNextStartedActivity());
        add.edtTitle.setText("Sebze bahçesi");
        add.edtIdea.setText("Her sınıfa bir tarh");
        add.findViewById(R.id.btnSendIdea).performClick();
        waitUntil(add::isFinishing);
        // After the first idea, that project's row in the live projects tab hides createGroup.
        waitUntil(() -> projectList(main).findViewHolderForAdapterPosition(1) != null
                && projectList(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.createGroup).getVisibility() == View.GONE);
    }

    /** Blank or whitespace-only fields warn and send nothing; the terms link opens the rules page. */
    @Test
    public void blankFieldsWarnAndTermsOpenTheRules() {
        String token = signIn(ZEYNEP, ZEYNEP_PASSWORD);
        AddIdeaActivity add = editor("1");
        View send = add.findViewById(R.id.btnSendIdea);
        send.performClick();
        // Both fields empty: the empty-field message shows.
        assertTrue(dialogText().contains(add.getString(R.string.dialog_empty_message)));
        add.edtTitle.setText("Başlık");
        // A title with a whitespace-only idea counts as blank as well.
        add.edtIdea.setText("   ");
        shadowOf(Looper.getMainLooper()).idle();
        send.performClick();
        assertTrue(dialogText().contains(add.getString(R.string.dialog_empty_message)));
        // Allows time for any send to happen, then checks that nothing finished and the server
        // still has no ideas.
        settle(300);
        assertFalse(add.isFinishing());
        assertEquals(0, call("/Projects/GetProjectWithIdeas", token, new JsonPrimitive("1"))
                .getAsJsonObject("ResData").getAsJsonArray("ideas").size());

        add.findViewById(R.id.tvTerm).performClick();
        Intent terms = shadowOf(add).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), terms.getComponent().getClassName());
        // The terms link opens CommonActivity with the rules page as "url" and the
        // R.string.securtiy text as "title".
        assertEquals("http://127.0.0.1:18089/pages/rules", terms.getStringExtra("url"));
        assertEquals(add.getString(R.string.securtiy), terms.getStringExtra("title"));
    }

    /** A third own idea is refused by the server and its message shows; the editor stays open. */
    @Test
    public void refusedIdeaShowsTheServerMessage() {
        // An existing idea is added for the user first, so the next one is over the server's limit
        // of two.
        ProjectDetailActivityTest.addIdea(signIn(AYSE, AYSE_PASSWORD), "1", "Damla sulama");
        AddIdeaActivity add = editor("1");
        add.edtTitle.setText("Üçüncü");
        add.edtIdea.setText("Bir fikir daha");
        add.findViewById(R.id.btnSendIdea).performClick();
        // The server's refusal text shows in a dialog and the editor stays open with its fields.
        waitUntil(() -> dialogText().contains("Bir projeye en fazla iki fikir ekleyebilirsiniz."));
        assertFalse(add.isFinishing());
    }

    /** The post answered 408: it goes again with the new token and the idea is held. */
    @Test
    public void expiredTokenIdeaIsPostedAfterRefresh() {
        // The current session's token is expired, so the post is first answered with 408.
        server.expireToken(signIn(ZEYNEP, ZEYNEP_PASSWORD));
        AddIdeaActivity add = editor("1");
        add.edtTitle.setText("Sayaçlı duş");
        add.edtIdea.setText("Duşlara sayaç");
        add.findViewById(R.id.btnSendIdea).performClick();
        waitUntil(add::isFinishing);
        // No dialog shows: the token refresh and second send happen without telling the user.
        assertEquals("", dialogText());
        // A new sign-in is used to read, since the editor's own token was replaced.
        assertEquals(1, call("/Projects/GetProjectWithIdeas", signIn(ZEYNEP, ZEYNEP_PASSWORD), new JsonPrimitive("1"))
                .getAsJsonObject("ResData").getAsJsonArray("ideas").size());
    }
}
