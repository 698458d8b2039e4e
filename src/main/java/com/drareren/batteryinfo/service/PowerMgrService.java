/*
 * Runs as a started service that keeps battery readings current and owns the status-bar
 * notification. onStartCommand creates batteryData and registers a BatteryReceiver for battery
 * changes and the notification toggle. The receiver fills batteryData and calls showNotification,
 * which builds an ongoing notification from a RemoteViews layout with an icon picked by
 * percentage. onDestroy unregisters the receiver; binding is unsupported.
 */
package com.drareren.batteryinfo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import app.battery.BatteryFormat;
import app.battery.BatteryPrefs;

import com.drareren.batteryinfo.MainActivity;
import com.drareren.batteryinfo.R;

public class PowerMgrService extends Service {

    /**
     * One receiver instance serves the whole life of the service, so the same object can be
     * unregistered in onDestroy.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    /**
     * Package-private so BatteryReceiver can read and update them; BatteryReceiver creates
     * batteryManager lazily.
     */
    BatteryPrefs batteryData;
    int batteryStatus;
    BatteryManager batteryManager;

    private int getBatteryIconId(int percent) {
        // Looks up a drawable named ic_stat_ plus the percentage, such as ic_stat_57 for 57;
        // getIdentifier returns 0 when no such drawable exists.
        return getResources().getIdentifier("ic_stat_" + percent, "drawable", getPackageName());
    }

    public void showNotification(int percent) {

        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification_battery_info_layout);
        notificationView.setTextViewText(R.id.txtBatteryIndicatorTitle, percent + "%");

        notificationView.setTextViewText(R.id.txtBatteryTemperatureTitle,
                BatteryFormat.formatTemperature(batteryData, batteryData.getBatteryTemperature()));

        notificationView.setTextViewText(R.id.txtBatteryVoltageTitle, batteryData.getBatteryVoltage() + " V");

        notificationView.setTextViewText(R.id.txtBatteryIndicatorLine2,
                getResources().getString(R.string.battery_health) + ": "
                        + BatteryFormat.getHealthText(batteryData.getBatteryHealth()));

        // The current row is shown only on Lollipop and later, the same versions on which
        // BatteryReceiver measures current.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationView.setViewVisibility(R.id.txtBatteryAmpere, View.VISIBLE);
            notificationView.setTextViewText(R.id.txtBatteryAmpere, batteryData.getBatteryAmpereAvg() + " mA");
        }

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK and CLEAR_TOP reuse an existing MainActivity instance, and request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(getBatteryIconId(percent)).setContent(notificationView).setOngoing(true).setContentIntent(intent);

        Notification notification = builder.build();
        // Ongoing plus FLAG_NO_CLEAR keep the notification from being dismissed by the user or by
        // clear-all.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        // The fixed id 1333 makes each call replace the previous notification, and BatteryReceiver
        // cancels that same id.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Send the notification.
        notificationManager.notify(1333, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // batteryData must exist before registration, because ACTION_BATTERY_CHANGED is sticky and
        // reaches the receiver as soon as it is registered.
        batteryData = new BatteryPrefs(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(" ACTION_SHOW_NOTIFICATION_BATTERY_PERCENTAGE");
        registerReceiver(batteryReceiver, intentFilter);

        // START_STICKY asks the system to recreate the service after it is killed; the intent,
        // which may then be null, is not used.
        return Service.START_STICKY;
    }
}
