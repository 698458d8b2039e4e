/*
 * Checks the banner's visibility after MainActivity has been set up, idled, paused and resumed.
 * With the default network, a request that brings no ad leaves the banner GONE. With the active
 * network cleared, the banner stays VISIBLE, which shows that no request was made.
 */
package com.drareren.batteryinfo;

import android.app.Application;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /**
     * Runs MainActivity through pause and resume; returns its banner's visibility, VISIBLE as laid
     * out until an ad request answers.
     */
    private int bannerVisibility() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs queued main-looper work so any ad callback has landed before the lifecycle steps.
        Battery.idle();
        controller.pause().resume();
        return controller.get().findViewById(R.id.adView).getVisibility();
    }

    @Test
    public void bannerLoadsWithNetworkAndHidesWhenNoAdComes() {
        assertEquals(View.GONE, bannerVisibility());
    }

    @Test
    public void noAdRequestWithoutNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the activity skip its ad request, so the layout's
        // default visibility stays in place.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, bannerVisibility());
    }
}
