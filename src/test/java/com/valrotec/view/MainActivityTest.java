package com.valrotec.view;

import com.valrotec.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startGetsATokenAndShowsTheMainPageItems() {
        MainActivity activity = launch(MainActivity.class);
        waitUntil(() -> activity.tabLayout.getTabCount() == 4);
        assertTrue(prefs().getString("token", "").length() > 0);
        waitUntil(() -> screen(activity).contains("30 gün kaldı"));
    }
}
