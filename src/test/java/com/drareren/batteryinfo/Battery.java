/*
 * Plays the system's side for the tests. It starts PowerMgrService and posts sticky
 * ACTION_BATTERY_CHANGED intents, then drains the main looper. After each send, the receivers have
 * already handled the reading before the caller asserts.
 */
package com.drareren.batteryinfo;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.drareren.batteryinfo.service.PowerMgrService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the system's part, starting the service and sending battery readings.
 */
final class Battery {

    static PowerMgrService startService() {
        // Runs create, then onStartCommand with flags 0 and start id 1, and returns the live
        // service instance.
        return Robolectric.buildService(PowerMgrService.class).create().startCommand(0, 1).get();
    }

    /** Sends a sticky reading: level of 100, temperature in tenths, voltage in mV. */
    static void send(int level, int temperature, int voltage, int status, int plugged) {
        // Health is always good and technology "Li-poly". Example: send(57, 305, 4123, ...) is
        // stored as 57%, 30.5 °C and 4.123 V.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100)
                .putExtra("health", BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra("temperature", temperature).putExtra("voltage", voltage)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-poly");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        // Without this, receivers on the main looper would not yet have run when the caller checks
        // results.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
