/*
 * Shows a home-screen widget that draws the stored battery percentage as a circular progress ring.
 * RemoteViews can only host a limited set of view classes, so buildViews inflates a layout with a
 * CircularProgressBar off-screen. It sets the title, subtitle and progress from BatteryPrefs,
 * renders the layout to a bitmap with renderToBitmap, and puts that bitmap into the widget's
 * ImageView. The lifecycle follows the detail widget: onEnabled sets its created flag, starts
 * PowerMgrService and draws, onDisabled clears the flag, and the custom update broadcast triggers
 * a redraw.
 */
package com.drareren.batteryinfo.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import app.battery.BatteryPrefs;

import com.drareren.batteryinfo.MainActivity;
import com.drareren.batteryinfo.R;
import com.drareren.batteryinfo.custom_view.CircularProgressBar;
import com.drareren.batteryinfo.service.PowerMgrService;

public class BatteryInfoAppWidget extends AppWidgetProvider {

    // Draws the view off-screen so it can be shown as an image in the widget
    private static Bitmap renderToBitmap(FrameLayout view) {
        // Passing 0 for both MeasureSpecs means UNSPECIFIED with no size limit, so the view takes
        // whatever size its content asks for. If either measured dimension comes out 0,
        // Bitmap.createBitmap throws IllegalArgumentException.
        view.measure(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Layout must run after measure and before draw, or the children have no positions and the
        // canvas stays blank.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(c);
        return bitmap;
    }

    private void startPowerService(Context context) {
        context.startService(new Intent(context, PowerMgrService.class));
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager) {

        RemoteViews remoteViews = buildViews(context);

        ComponentName thisWidget = new ComponentName(context, BatteryInfoAppWidget.class);
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);

    }

    private static RemoteViews buildViews(Context context) {

        Resources resources = context.getResources();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent ignores the root's layout_* attributes, so only the content
        // decides the measured size.
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.circular_progress_layout, null);
        CircularProgressBar circularProgressBar = layout.findViewById(R.id.circleProgress);

        BatteryPrefs batteryPrefs = new BatteryPrefs(context);

        // One read feeds both the text and the ring. A stored value of 42 gives the title "42%"
        // and a progress of 42.
        final int percentage = batteryPrefs.getBatteryPercentage();

        circularProgressBar.setTitle(percentage + "%");
        circularProgressBar.setSubTitle(resources.getString(R.string.battery));
        circularProgressBar.setProgress(percentage);

        Bitmap bitmap = renderToBitmap(layout);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.battery_info_app_widget);

        // Create an Intent to launch MainActivity
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // This PendingIntent has the same target class, flags and request code 0 as the one in the
        // detail widget, so both widget types share one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Open the app when the widget image is tapped
        remoteViews.setOnClickPendingIntent(R.id.appwidget_image, pendingIntent);

        // The bitmap is carried inside the RemoteViews to the host process, so its byte size
        // follows the measured layout size.
        remoteViews.setImageViewBitmap(R.id.appwidget_image, bitmap);
        return remoteViews;
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        BatteryPrefs batteryPrefs = new BatteryPrefs(context);
        batteryPrefs.setBatteryInfoWidgetCreated(false);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        BatteryPrefs batteryPrefs = new BatteryPrefs(context);
        batteryPrefs.setBatteryInfoWidgetCreated(true);

        startPowerService(context);
        updateWidget(context, AppWidgetManager.getInstance(context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.example.batteryinfo.UPDATE_BATTERY_PERCENTAGE")) {
            // The redraw re-inflates and re-renders the whole ring on every broadcast.
            updateWidget(context, AppWidgetManager.getInstance(context));
        }
        super.onReceive(context, intent);
    }

}
