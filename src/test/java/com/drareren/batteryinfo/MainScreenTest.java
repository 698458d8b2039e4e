/*
 * Drives MainActivity end to end. setUp starts PowerMgrService and sends a charging USB reading at
 * 57%, 30.5 °C and 4.123 V, which the service stores in BatteryPrefs. The tests check the tab
 * titles, the battery page's gauge and rows, a redraw after a new reading, the animated gauge
 * frame by frame, and the settings switches' effects on prefs and broadcasts. prefs reads the same
 * storage the app writes, so assertions on it see the app's changes.
 */
package com.drareren.batteryinfo;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import app.battery.BatteryPrefs;

import com.drareren.batteryinfo.custom_view.CircularProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;
    private BatteryPrefs prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Same storage the app uses, so a test can set a flag before launch and read results
        // afterwards.
        prefs = new BatteryPrefs(app);
        Battery.startService();
        Battery.send(57, 305, 4123, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryPageShowsStoredReadingsAndFollowsUpdates() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The tab strip's first child holds one view per page, in adapter order.
        ViewGroup tabs = (ViewGroup) activity.<ViewGroup>findViewById(R.id.tabs).getChildAt(0);
        assertEquals("Battery", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Settings", ((TextView) tabs.getChildAt(1)).getText().toString());
        CircularProgressBar gauge = activity.findViewById(R.id.circleProgress);
        assertEquals("57%", gauge.getTitle());
        assertEquals(57, gauge.getProgress());
        assertEquals("Status: Charging", text(activity, R.id.txtStatus));
        assertEquals("Power source: USB", text(activity, R.id.txtPowerSource));
        assertEquals("Health: Good", text(activity, R.id.txtHealth));
        assertEquals("Temperature: 30.5 °C", text(activity, R.id.txtTemperature));
        assertEquals("Voltage: 4.123 V", text(activity, R.id.txtVoltage));
        assertEquals("Technology: Li-poly", text(activity, R.id.txtTechnology));
        // Nothing in setUp records a charge time, so this row shows placeholder text.
        assertEquals("Last charge: Computing...", text(activity, R.id.txtLastCharge));

        // While the activity is active the service's receiver asks the page to show new values.
        Battery.send(100, 250, 4200, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        // Animation is off unless enabled, so the gauge and title jump straight to the new level.
        assertEquals("100%", gauge.getTitle());
        assertEquals("Status: Full", text(activity, R.id.txtStatus));
        assertEquals("Power source: AC", text(activity, R.id.txtPowerSource));
        // A stored 4200 mV reads as 4.2, printed without trailing zeros.
        assertEquals("Voltage: 4.2 V", text(activity, R.id.txtVoltage));

        activity.findViewById(R.id.btnPowerUsage).performClick();
        // The button starts the system's power usage summary; the shadow records the intent
        // instead of launching it.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void animatedGaugeRunsUpToTheLevel() {
        // Set before launch so every draw, including the first, takes the animated path.
        prefs.setShowAnimationProgress(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CircularProgressBar gauge = activity.findViewById(R.id.circleProgress);

        // Pausing the choreographer holds animation frames back until runFrames advances the
        // clock.
        ShadowChoreographer.setPaused(true);
        Battery.send(80, 305, 4123, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        // 30 frames of 16 ms (about 480 ms) should leave the animation partway. The title must
        // equal the current progress because PercentTitleCallback rewrites it at every step.
        runFrames(30);
        int halfway = gauge.getProgress();
        assertTrue(halfway > 0 && halfway < 80);
        assertEquals(halfway + "%", gauge.getTitle());

        // 40 more frames bring the total to 70, about 1.1 s, by which point the sweep must have
        // ended at 80.
        runFrames(40);
        assertEquals(80, gauge.getProgress());
        assertEquals("80%", gauge.getTitle());
    }

    @Test
    public void settingsSwitchesChangePrefsAndBroadcast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version text is the "version" string, a space, then the app's version name.
        assertEquals("Version 1.0", text(activity, R.id.txtVersion));

        // Each click toggles its switch and reaches SettingsFragment.onCheckedChanged. The asserts
        // after the clicks show the starting states: off, on, off.
        activity.<Switch>findViewById(R.id.switchFahrenheit).performClick();
        assertTrue(prefs.isTemperatureType());
        assertEquals("com.example.batteryinfo.UPDATE_BATTERY_PERCENTAGE", lastBroadcast());

        activity.<Switch>findViewById(R.id.switchNotification).performClick();
        assertFalse(prefs.isShowPercentageNotification());
        // The leading space is part of the action and must match the service's filter exactly.
        assertEquals(" ACTION_SHOW_NOTIFICATION_BATTERY_PERCENTAGE", lastBroadcast());

        activity.<Switch>findViewById(R.id.switchAnimation).performClick();
        assertTrue(prefs.isShowAnimationProgress());
    }

    /**
     * Each step moves the main looper clock by 16 ms, roughly one frame, and runs whatever falls
     * due.
     */
    private static void runFrames(int frames) {
        for (int i = 0; i < frames; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Returns only the newest recorded broadcast; it throws if none was sent.
     */
    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }
}
