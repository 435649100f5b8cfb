/*
 * Exercises the winners tab. openTab() starts MainActivity, waits until all four fragments exist,
 * moves the pager to its third page and returns the WinnerListFragment. The tests read rows
 * through rows(), background() and medal() and compare text, highlight colour and medal drawable.
 * Members switch between the general and related lists and open profile popups. Guests get the
 * register prompt, and a short screen checks rows rebound while scrolling.
 */
package com.valrotec.view.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.valrotec.AppTestBase;
import com.valrotec.R;
import com.valrotec.view.MainActivity;
import com.valrotec.view.login.RegisterAcivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WinnerListFragmentTest extends AppTestBase {

    private MainActivity main;

    private WinnerListFragment openTab() {
        main = launch(MainActivity.class);
        // Switching pages before all four fragments exist could leave no WinnerListFragment
        // attached, and the loop would then throw.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().size() == 4);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WinnerListFragment) return (WinnerListFragment) f;
        }
        throw new AssertionError("no winner list tab");
    }

    /**
     * Joins the text of each laid-out row, newlines turned into spaces, with '|' after each row,
     * such as "1 Ayşe Yılmaz 180 |". Only rows currently on screen appear.
     */
    private static String rows(WinnerListFragment w) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < w.rv.getChildCount(); i++) out.append(texts(w.rv.getChildAt(i)).replace('\n', ' ')).append('|');
        return out.toString();
    }

    private static int background(View row) {
        // The cast requires the row background to be a ColorDrawable; the tests expect white for
        // other members and ligthblue for the signed-in member's own row.
        return ((ColorDrawable) row.findViewById(R.id.linWinner).getBackground()).getColor();
    }

    private static int medal(View row) {
        // Resource id the medal drawable was created from; the tests pin medal_3 to the top row
        // and medal_1 to the third.
        return shadowOf(((ImageView) row.findViewById(R.id.imageBagde)).getDrawable()).getCreatedFromResId();
    }

    /** A member: general list by points with own row highlighted and medals, the related list, the profile popup. */
    @Test
    public void memberSeesGeneralAndRelatedListsAndAProfile() {
        signIn(MEHMET, MEHMET_PASSWORD);
        WinnerListFragment w = openTab();
        waitUntil(() -> w.rv.getChildCount() == 3);
        // Rows are ordered by points, each showing rank, name and points.
        assertEquals("1 Ayşe Yılmaz 180 |2 Mehmet Demir 120 |3 Zeynep Kaya 90 |", rows(w));
        assertEquals(Color.WHITE, background(w.rv.getChildAt(0)));
        // MEHMET is second by points, so the second row is the highlighted one.
        assertEquals(main.getResources().getColor(R.color.ligthblue), background(w.rv.getChildAt(1)));
        assertEquals(R.drawable.medal_3, medal(w.rv.getChildAt(0)));
        assertEquals(R.drawable.medal_1, medal(w.rv.getChildAt(2)));

        w.btnRelated.performClick();
        // The related list holds two of the three members.
        waitUntil(() -> w.rv.getChildCount() == 2);
        assertEquals("1 Ayşe Yılmaz 180 |2 Mehmet Demir 120 |", rows(w));

        w.rv.getChildAt(0).performClick();
        // Clicking a row opens a profile PopupWindow, whose texts are name, points and rank, each
        // followed by a newline.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Ayşe Yılmaz\n180\n1\n", texts(popup.getContentView()));
    }

    /** A guest asking for the related list gets the register prompt and keeps the general list. */
    @Test
    public void guestAskingForRelatedListIsAskedToRegister() {
        WinnerListFragment w = openTab();
        waitUntil(() -> w.rv.getChildCount() == 3);
        // A guest has no own row, so every row keeps the white background.
        for (int i = 0; i < 3; i++) assertEquals(Color.WHITE, background(w.rv.getChildAt(i)));

        w.btnRelated.performClick();
        // Lets any list switch complete; the general button must stay selected and all three rows
        // remain.
        settle(200);
        assertTrue(dialogText().contains(main.getString(R.string.dialog_not_login_winnerlist)));
        assertTrue(w.btnGeneral.isSelected());
        assertEquals(3, w.rv.getChildCount());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegisterAcivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Scrolled on a short screen, a rebound row of a member without an image opens the default avatar. */
    @Test
    @Config(qualifiers = "h300dp")
    public void reboundRowWithoutImageShowsTheDefaultAvatar() {
        for (int i = 1; i <= 8; i++) {
            JsonObject user = new JsonObject();
            // Adds eight members without images, with phones 5550000001 to 5550000008, making the
            // list longer than the 300dp screen.
            user.addProperty("phoneNumber", "555000000" + i);
            user.addProperty("name", "Üye");
            user.addProperty("password", "1234");
            call("/Users/SignUp", "", user);
        }
        WinnerListFragment w = openTab();
        waitUntil(() -> rows(w).contains("Zeynep Kaya"));
        // Twelve scrolls of 40 pixels move the list by 480 pixels in all. Each visible new
        // member's row is clicked at every step, so rows bound after recycling are checked too.
        for (int step = 0; step < 12; step++) {
            w.rv.scrollBy(0, 40);
            for (int i = 0; i < w.rv.getChildCount(); i++) {
                if (!texts(w.rv.getChildAt(i)).contains("Üye")) continue;
                w.rv.getChildAt(i).performClick();
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                Drawable image = ((ImageView) popup.getContentView().findViewById(R.id.imgUser)).getDrawable();
                // A null drawable maps to 0, so a missing image fails the comparison instead of
                // throwing.
                assertEquals(R.drawable.useravatar, image == null ? 0 : shadowOf(image).getCreatedFromResId());
                popup.dismiss();
            }
        }
    }
}
