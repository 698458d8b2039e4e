/*
 * Tests both home-screen widgets against stored readings. setUp starts the service and sends a
 * full AC reading at 57%, 25.0 °C and 4.2 V. Each test places a widget, which must start
 * PowerMgrService and set the widget's created flag. It then checks what the widget shows and that
 * new readings and the update broadcast redraw it. Finally it taps the widget to open MainActivity
 * and deletes it, which must clear the flag. The info widget is judged by pixel colours of its
 * gauge bitmap, the detail widget by its text rows.
 */
package com.drareren.batteryinfo;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.battery.BatteryPrefs;

import com.drareren.batteryinfo.service.PowerMgrService;
import com.drareren.batteryinfo.widget.BatteryDetailAppWidget;
import com.drareren.batteryinfo.widget.BatteryInfoAppWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WidgetsTest.WidgetHost.class)
public class WidgetsTest {

    /** The system's part that Robolectric lacks: an update by provider reaches its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Sends an update addressed to a provider to every widget id placed for it, so
            // provider-wide updates reach the views the tests read.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Application app;
    private BatteryPrefs prefs;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new BatteryPrefs(app);
        // Every widget view the tests inspect is fetched through this shadow.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        Battery.startService();
        Battery.send(57, 250, 4200, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
    }

    /** Places the first widget, checks what every placement does, and returns its id. */
    private int place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        int id = widgets.createWidget(provider, layout);
        // The placement must have started PowerMgrService, which the shadow records as the next
        // started service.
        assertEquals(PowerMgrService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        return id;
    }

    private void remove(int id) {
        // Delivers the deletion intent for one id straight to its provider, as the host does on
        // removal.
        widgets.getAppWidgetProviderFor(id).onReceive(app,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
    }

    /** Removes the last widget as the host does, and taps it first. */
    private void tapAndDelete(int id, View tapped) {
        // The tap is checked before removal, while the view still exists.
        tapped.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        remove(id);
        // DISABLED follows when no instance of the provider is left; the tests expect it to clear
        // the created flag.
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
    }

    /**
     * Samples the middle row at column x. A pixel counts as green only when green exceeds red by
     * more than 60; anything else counts as not green.
     */
    private static boolean green(Bitmap gauge, int x) {
        int pixel = gauge.getPixel(x, gauge.getHeight() / 2);
        // Example: (40, 200, 40) is green since 200 > 100; (120, 160, 0) is not since 160 ≤ 180.
        return Color.green(pixel) > Color.red(pixel) + 60;
    }

    private Bitmap gauge(int id) {
        ImageView image = widgets.getViewFor(id).findViewById(R.id.appwidget_image);
        // The widget's ImageView holds a bitmap drawn by the provider, which green samples.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void infoWidgetDrawsStoredLevelAndRedraws() {
        int id = place(BatteryInfoAppWidget.class, R.layout.battery_info_app_widget);
        assertTrue(prefs.isBatteryInfoWidgetCreated());
        // The arc starts at the top and runs clockwise: its right side is a quarter, its left
        // side three quarters.
        Bitmap gauge = gauge(id);
        assertTrue(green(gauge, gauge.getWidth() - 2));
        assertFalse(green(gauge, 2));

        Battery.send(90, 250, 4200, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        // At 90% the arc runs past three quarters, so the left edge turns green too.
        assertTrue(green(gauge(id), 2));

        // Stored directly with no reading, so only the broadcast can trigger the redraw. At 10%
        // the arc no longer reaches the right edge.
        prefs.setBatteryPercentage(10);
        app.sendBroadcast(new Intent("com.example.batteryinfo.UPDATE_BATTERY_PERCENTAGE"));
        Battery.idle();
        assertFalse(green(gauge(id), gauge.getWidth() - 2));

        tapAndDelete(id, widgets.getViewFor(id).findViewById(R.id.appwidget_image));
        assertFalse(prefs.isBatteryInfoWidgetCreated());
    }

    @Test
    public void detailWidgetShowsStoredRowsAndRedraws() {
        int id = place(BatteryDetailAppWidget.class, R.layout.battery_detail_app_widget);
        assertTrue(prefs.isBatteryDetailWidgetCreated());
        View view = widgets.getViewFor(id);
        assertEquals("Full", text(id, R.id.txtBatteryStatus));
        assertEquals("57%", text(id, R.id.txtBatteryLevel));
        assertEquals("25.0 °C", text(id, R.id.txtTemperature));
        assertEquals("Good", text(id, R.id.txtHealth));
        assertEquals("4.2 V", text(id, R.id.txtVoltage));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutAmpere).getVisibility());
        assertTrue(text(id, R.id.txtAmpereAVG).endsWith(" mA"));

        // Removing a second instance leaves the first one updating.
        remove(widgets.createWidget(BatteryDetailAppWidget.class, R.layout.battery_detail_app_widget));
        // The flag stays set because one detail widget is still placed.
        assertTrue(prefs.isBatteryDetailWidgetCreated());

        // Plugged 0 means no power source, and the status becomes Discharging.
        Battery.send(58, 250, 4100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertEquals("Discharging", text(id, R.id.txtBatteryStatus));
        assertEquals("58%", text(id, R.id.txtBatteryLevel));

        prefs.setTemperatureType(true);
        app.sendBroadcast(new Intent("com.example.batteryinfo.UPDATE_BATTERY_PERCENTAGE"));
        Battery.idle();
        // 25.0 °C × 9/5 + 32 = 77.0 °F. Replacing the comma accepts locales that use a decimal
        // comma.
        assertEquals("77.0 °F", text(id, R.id.txtTemperature).replace(',', '.'));

        // Tapping anywhere on the detail widget's root view opens MainActivity.
        tapAndDelete(id, widgets.getViewFor(id));
        assertFalse(prefs.isBatteryDetailWidgetCreated());
    }

    private String text(int id, int viewId) {
        return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
    }
}
