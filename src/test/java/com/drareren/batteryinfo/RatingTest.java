/*
 * Exercises the rating prompt shown on leaving the app. Pressing back on MainActivity starts
 * RatingActivity for a result, and one of its three buttons finishes it. Handing that result back
 * makes MainActivity finish, and the answer decides the rated flag in BatteryPrefs. A later answer
 * lets the prompt return. The prompt is skipped entirely when the app is already rated or no
 * network is active.
 */
package com.drareren.batteryinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.battery.BatteryPrefs;

import com.drareren.ratingdialoglib.RatingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private Application app;
    private BatteryPrefs prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new BatteryPrefs(app);
    }

    /** Presses back on MainActivity, answers the rating screen with a button, returns MainActivity. */
    private MainActivity answer(int buttonId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While unrated and online, back does not finish at once; it starts the rating screen for
        // a result.
        main.onBackPressed();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RatingActivity.class.getName(), request.getComponent().getClassName());

        // The rating screen is built from the exact intent MainActivity sent, so its extras reach
        // it.
        ActivityController<RatingActivity> controller = Robolectric.buildActivity(RatingActivity.class, request).setup();
        RatingActivity rating = controller.get();
        assertEquals("If you enjoy using Battery Info, please take a moment to rate it.",
                ((TextView) rating.findViewById(R.id.txtMesage)).getText().toString());
        assertEquals(R.mipmap.ic_launcher,
                shadowOf(((ImageView) rating.findViewById(R.id.iconApp)).getDrawable()).getCreatedFromResId());

        rating.findViewById(buttonId).performClick();
        assertTrue(rating.isFinishing());
        // Robolectric does not route results between activities, so the test passes the rating
        // screen's result code and intent back itself.
        shadowOf(main).receiveResult(request, shadowOf(rating).getResultCode(), shadowOf(rating).getResultIntent());
        assertTrue(main.isFinishing());
        return main;
    }

    @Test
    public void noThanksMarksRated() {
        answer(R.id.btnNoThanks);
        assertTrue(prefs.isRatingApp());
    }

    @Test
    public void rateNowMarksRatedAndOpensStorePage() {
        answer(R.id.btnRateNow);
        assertTrue(prefs.isRatingApp());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The URI carries the app's own package id.
        assertEquals("market://details?id=com.drareren.batteryinfo", store.getDataString());
    }

    @Test
    public void laterLeavesUnrated() {
        answer(R.id.btnLater);
        assertFalse(prefs.isRatingApp());
        // A second round shows the prompt returns after a later answer, since answer asserts the
        // rating screen starts again.
        answer(R.id.btnLater);
    }

    @Test
    public void backLeavesAtOnceWhenRatedOrOffline() {
        prefs.setRatingApp(true);
        assertLeavesAtOnce();

        prefs.setRatingApp(false);
        // With no active network, the prompt is skipped even though the app is unrated.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertLeavesAtOnce();
    }

    private void assertLeavesAtOnce() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Nothing was started for a result, so no prompt appeared.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
