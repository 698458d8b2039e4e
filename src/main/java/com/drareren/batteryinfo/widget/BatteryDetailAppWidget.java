/*
 * Shows a home-screen widget with battery status, level, temperature, health, voltage and, on
 * Lollipop and later, average current. Every value is read from what is stored in BatteryPrefs
 * when the views are built, not queried from the system. updateWidget builds a fresh RemoteViews
 * through buildViews and pushes it to all placed instances of this provider at once. onEnabled
 * records in prefs that the widget exists, starts PowerMgrService and draws the first frame, and
 * onDisabled clears that flag. After that, the widget redraws only when the custom update
 * broadcast reaches onReceive.
 */
package com.drareren.batteryinfo.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import app.battery.BatteryFormat;
import app.battery.BatteryPrefs;
import app.battery.Constants;

import com.drareren.batteryinfo.MainActivity;
import com.drareren.batteryinfo.R;
import com.drareren.batteryinfo.service.PowerMgrService;

public class BatteryDetailAppWidget extends AppWidgetProvider {

    private static final String TAG = Constants.TAG;

    /**
     * Called from onEnabled, so PowerMgrService is started when the first instance of this widget
     * is placed.
     */
    private void startPowerService(Context context) {
        context.startService(new Intent(context, PowerMgrService.class));
    }

    /**
     * Discharging and not-charging share one label. Any other status, such as unknown, gives an
     * empty string and overwrites the previous text.
     */
    public static String getBatteryStatusText(Context context, int status) {

        String powerStatus = "";
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                powerStatus = context.getResources().getString(R.string.charging);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                powerStatus = context.getResources().getString(R.string.discharging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                powerStatus = context.getResources().getString(R.string.full);
                break;
        }

        return powerStatus;
    }

    /**
     * Fills the status TextView with the label from getBatteryStatusText, so an unrecognised
     * status blanks the field.
     */
    private static void setBatteryStatusText(Context context, int status, RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.txtBatteryStatus, getBatteryStatusText(context, status));
    }

    /**
     * Updating by ComponentName replaces the views of every placed instance with one shared
     * RemoteViews, so all instances show the same data. It is static, so a redraw can be triggered
     * without a provider instance.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager) {

        RemoteViews remoteViews = buildViews(context);

        ComponentName thisWidget = new ComponentName(context, BatteryDetailAppWidget.class);
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);

    }

    /**
     * A new BatteryPrefs is created on each build, and the stored numbers are appended to unit
     * strings unchanged. For example, a stored percentage of 85 becomes "85%", with no rounding or
     * conversion here.
     */
    private static RemoteViews buildViews(Context context) {

        BatteryPrefs batteryPrefs = new BatteryPrefs(context);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.battery_detail_app_widget);

        // The stored status int is mapped to a label, and the unknown status gives empty text.
        setBatteryStatusText(context, batteryPrefs.getBatteryPowerStatus(), remoteViews);

        remoteViews.setTextViewText(R.id.txtBatteryLevel, batteryPrefs.getBatteryPercentage() + "%");
        remoteViews.setTextViewText(R.id.txtTemperature, BatteryFormat.formatTemperature(batteryPrefs,
                batteryPrefs.getBatteryTemperature()));
        remoteViews.setTextViewText(R.id.txtHealth, BatteryFormat.getHealthText(batteryPrefs.getBatteryHealth()));
        remoteViews.setTextViewText(R.id.txtVoltage, batteryPrefs.getBatteryVoltage() + " V");

        // The current row is made visible and filled only on API 21 and above. Below that, its
        // visibility stays as the layout declares it and its text is never set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            remoteViews.setViewVisibility(R.id.layoutAmpere, View.VISIBLE);
            remoteViews.setTextViewText(R.id.txtAmpereAVG, batteryPrefs.getBatteryAmpereAvg() + " mA");
        }

        // Create an Intent to launch MainActivity
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in its task, rather than
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means each rebuild reuses the same PendingIntent
        // instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Open the app when the widget is tapped
        remoteViews.setOnClickPendingIntent(R.id.batterWidgetDetail, pendingIntent);

        return remoteViews;
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        BatteryPrefs batteryPrefs = new BatteryPrefs(context);
        // Runs after the last instance is removed and undoes the flag set in onEnabled.
        batteryPrefs.setBatteryDetailWidgetCreated(false);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        BatteryPrefs batteryPrefs = new BatteryPrefs(context);
        // The flag is written before the service starts and before the first update is pushed.
        batteryPrefs.setBatteryDetailWidgetCreated(true);

        startPowerService(context);
        updateWidget(context, AppWidgetManager.getInstance(context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // BatteryInfoAppWidget checks for the same action string, so both widget types redraw on
        // this one broadcast when it reaches them.
        if (intent.getAction().equals("com.example.batteryinfo.UPDATE_BATTERY_PERCENTAGE")) {
            updateWidget(context, AppWidgetManager.getInstance(context));
        }
        // The super call must still run so the standard widget broadcasts reach onEnabled and
        // onDisabled.
        super.onReceive(context, intent);
    }

}
