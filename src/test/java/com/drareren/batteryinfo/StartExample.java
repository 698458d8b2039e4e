/*
 * Every reading value has a default that a system property of the same name overrides. A plain run
 * therefore gives level 57 of 100, 30.5 °C, 4.123 V and a "Li-ion" technology. The service
 * receives the reading before the activity starts, so the screen opens on values already stored.
 */
package com.drareren.batteryinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drareren.batteryinfo.service.PowerMgrService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: runs PowerMgrService, hands it one battery reading taken from
 * system properties (level, scale, health, temperature, voltage, status, plugged, technology, and
 * current, the device's CURRENT_NOW in microamperes),
 * launches MainActivity, prints the texts of its screen and saves it as target/main-screen.png.
 * Run by the README's start command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        BatteryManager batteryManager = RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class);
        // Parsed as an int; a non-numeric property fails the run with NumberFormatException.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW,
                Integer.parseInt(System.getProperty("current", "450000")));
        // Started before the reading is sent so that the service's receiver stores it.
        Robolectric.buildService(PowerMgrService.class).create().startCommand(0, 1);

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Each entry is name:default, and the name is both the extra key and the system property
        // consulted. Example: without -Dlevel, "level:57" puts level 57.
        for (String extra : new String[]{"level:57", "scale:100", "health:2", "temperature:305",
                "voltage:4123", "status:2", "plugged:2"}) {
            String[] pair = extra.split(":");
            // Every value here is parsed as an int; only technology, below, may be text.
            battery.putExtra(pair[0], Integer.parseInt(System.getProperty(pair[0], pair[1])));
        }
        battery.putExtra(BatteryManager.EXTRA_TECHNOLOGY, System.getProperty("technology", "Li-ion"));
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        // Drains the main looper so the service has stored the reading before the activity reads
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);

        // Sized from the decor view after setup; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist or opening
        // the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    /**
     * Walks the tree depth-first in child order and prints each shown TextView. Buttons extend
     * TextView, so their labels print too. Hidden views are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
