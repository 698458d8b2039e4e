/*
 * Handles broadcasts for PowerMgrService through the service's package-private fields. It stores
 * derived readings in batteryData, keeps the raw status in batteryStatus and creates
 * batteryManager on first use. After each battery update it refreshes the notification, broadcasts
 * a view update while the activity is marked active, and updates the widgets marked as created.
 * The service must set batteryData before registering this receiver, since both branches
 * dereference it.
 */
package com.drareren.batteryinfo.service;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import com.drareren.batteryinfo.widget.BatteryDetailAppWidget;
import com.drareren.batteryinfo.widget.BatteryInfoAppWidget;

class BatteryReceiver extends BroadcastReceiver {
    final PowerMgrService service;

    BatteryReceiver(PowerMgrService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // The level is scaled to 0..100 with integer maths: level 45 on scale 50 gives 4500 /
            // 50 = 90. The default scale of 1 avoids division by zero when the extra is missing.
            int percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
            service.batteryData.setBatteryPercentage(percent);

            service.batteryData.setBatteryHealth(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0));

            // Temperature arrives in tenths of a degree Celsius and voltage in millivolts, so 315
            // becomes 31.5 and 4200 becomes 4.2.
            service.batteryData.setBatteryTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10F);

            service.batteryData.setBatteryVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000F);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (service.batteryManager == null) {
                    service.batteryManager = (BatteryManager) service.getSystemService(Context.BATTERY_SERVICE);
                }

                // BATTERY_PROPERTY_CURRENT_NOW is in microamperes; dividing by 1000 gives the
                // milliamperes the notification labels mA.
                service.batteryData.setBatteryAmpereAvg(
                        (service.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)) / 1000F);
            }

            service.batteryData.setBatteryTechnology(
                    intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));

            service.batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // -1 marks a missing status extra, in which case power status and plug source keep
            // their previous values.
            if (service.batteryStatus != -1) {
                service.batteryData.setBatteryPowerStatus(service.batteryStatus);
                service.batteryData.setBatteryPowerSources(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
            }

            if (service.batteryData.isShowPercentageNotification()) {
                service.showNotification(service.batteryData.getBatteryPercentage());
            }

            if (service.batteryData.isActivityActive()) {
                context.sendBroadcast(new Intent("ACTION_UPDATE_VIEW_FRAGMENT"));
            }

            if (service.batteryData.isBatteryInfoWidgetCreated()) {
                BatteryInfoAppWidget.updateWidget(context, AppWidgetManager.getInstance(context));
            }

            if (service.batteryData.isBatteryDetailWidgetCreated()) {
                BatteryDetailAppWidget.updateWidget(context, AppWidgetManager.getInstance(context));
            }

        } else if (intent.getAction().equals(" ACTION_SHOW_NOTIFICATION_BATTERY_PERCENTAGE")) {
            // The custom action string, including its leading space, must match the one
            // PowerMgrService registers. Id 1333 is the one showNotification posts under, so
            // cancelling it removes the notification when the setting is off.
            if (service.batteryData.isShowPercentageNotification()) {
                service.showNotification(service.batteryData.getBatteryPercentage());
            } else {
                NotificationManager notificationManager =
                        (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(1333);
            }
        }
    }
}
