/*
 * Tests PowerMgrService and its receivers directly. A reading must be stored in BatteryPrefs and
 * shown as an ongoing notification with id 1333. A reading carrying only level and scale must keep
 * the earlier status and source. The settings broadcast must cancel or repost the notification,
 * boot must start the service, and plugging in must record a charge time. Readings come only from
 * the Battery helper or from intents sent in each test.
 */
package com.drareren.batteryinfo;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import app.battery.BatteryPrefs;

import com.drareren.batteryinfo.service.PowerMgrService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PowerMgrServiceTest {

    private Application app;
    private BatteryPrefs prefs;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new BatteryPrefs(app);
        // Shadow of the app's notification manager, used to fetch posted notifications by id.
        notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void storesReadingAndPostsOngoingNotification() {
        // Current is set in microamperes; 450000 must be stored as 450 mA.
        shadowOf(app.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 450000);
        Battery.startService();
        Battery.send(57, 305, 4123, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);

        assertEquals(57, prefs.getBatteryPercentage());
        assertEquals(BatteryManager.BATTERY_HEALTH_GOOD, prefs.getBatteryHealth());
        // 305 arrives in tenths of a degree and is stored as 30.5.
        assertEquals(30.5f, prefs.getBatteryTemperature(), 0.001);
        assertEquals(4.123f, prefs.getBatteryVoltage(), 0.001);
        assertEquals(450f, prefs.getBatteryAmpereAvg(), 0.001);
        assertEquals("Li-poly", prefs.getBatteryTechnology());
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, prefs.getBatteryPowerStatus());
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, prefs.getBatteryPowerSources());

        Notification notification = notifications.getNotification(1333);
        // The small icon is chosen by level, ic_stat_ plus the percentage, so level 57 needs a
        // drawable named ic_stat_57.
        int icon = app.getResources().getIdentifier("ic_stat_57", "drawable", app.getPackageName());
        assertNotEquals(0, icon);
        assertEquals(icon, notification.getSmallIcon().getResId());
        // Together these flags keep the notification from being swiped away or cleared.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        // Inflates the notification's custom layout so its texts can be read.
        View view = notification.contentView.apply(app, null);
        assertEquals("57%", text(view, R.id.txtBatteryIndicatorTitle));
        assertEquals("30.5 °C", text(view, R.id.txtBatteryTemperatureTitle));
        assertEquals("4.123 V", text(view, R.id.txtBatteryVoltageTitle));
        assertEquals("Health: Good", text(view, R.id.txtBatteryIndicatorLine2));
        // The current row must be visible and carry the stored 450 mA.
        assertEquals(View.VISIBLE, view.findViewById(R.id.txtBatteryAmpere).getVisibility());
        assertEquals("450.0 mA", text(view, R.id.txtBatteryAmpere));
    }

    @Test
    public void readingWithoutStatusKeepsStatusAndSource() {
        Battery.startService();
        Battery.send(40, 300, 4000, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        // This reading has only level and scale: 3 of 4 is stored as 3 × 100 / 4 = 75%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 3).putExtra("scale", 4));
        Battery.idle();

        assertEquals(75, prefs.getBatteryPercentage());
        // The missing status and plugged extras must not overwrite FULL and AC from the earlier
        // reading.
        assertEquals(BatteryManager.BATTERY_STATUS_FULL, prefs.getBatteryPowerStatus());
        assertEquals(BatteryManager.BATTERY_PLUGGED_AC, prefs.getBatteryPowerSources());
    }

    @Test
    public void settingBroadcastCancelsOrShowsNotification() {
        Battery.startService();
        Battery.send(57, 305, 4123, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);

        // The flag is written first; the broadcast only tells the service to act on the stored
        // value.
        prefs.setShowPercentageNotification(false);
        app.sendBroadcast(new Intent(" ACTION_SHOW_NOTIFICATION_BATTERY_PERCENTAGE"));
        Battery.idle();
        assertNull(notifications.getNotification(1333));
        // With the setting off, a new reading must not repost the notification.
        Battery.send(58, 305, 4123, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        assertNull(notifications.getNotification(1333));

        prefs.setShowPercentageNotification(true);
        app.sendBroadcast(new Intent(" ACTION_SHOW_NOTIFICATION_BATTERY_PERCENTAGE"));
        Battery.idle();
        // Turning the setting back on must show the latest stored level, 58, not the 57 from when
        // it was hidden.
        assertEquals("58%", text(notifications.getNotification(1333).contentView.apply(app, null),
                R.id.txtBatteryIndicatorTitle));
    }

    @Test
    public void bootStartsService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Battery.idle();
        // Boot must lead to PowerMgrService being started, as the shadow's recorded service shows.
        assertEquals(PowerMgrService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void powerConnectedStoresLastChargeTime() {
        // Taken before the broadcast, so any time stored in response is at or after it.
        long before = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Battery.idle();
        assertTrue(prefs.getLastTimeCharge() >= before);
    }
}
