/*
 * Draws the battery page from values stored in BatteryPrefs, not from the system directly.
 * onCreateView inflates the layout, keeps the root view and wires the power-usage button. onResume
 * registers the update receiver and draws once. Each draw rereads BatteryPrefs, sets the gauge at
 * once or animates it up from 0, and writes nine "Label: value" rows through setRow.
 * showBatteryInfo depends on the view and circleProgress fields set in onCreateView, so it must
 * not run before the view exists.
 */
package com.drareren.batteryinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.battery.BatteryFormat;
import app.battery.BatteryPrefs;

import com.drareren.batteryinfo.custom_view.CircularProgressBar;
import com.drareren.batteryinfo.custom_view.PercentTitleCallback;
import com.drareren.batteryinfo.widget.BatteryDetailAppWidget;

/**
 * Battery page: the gauge and the readings stored in BatteryPrefs, shown again on every
 * ACTION_UPDATE_VIEW_FRAGMENT while the page is resumed.
 */
public class BatteryFragment extends Fragment {

    /**
     * Root view from onCreateView; setRow looks up every row TextView through it.
     */
    private View view;
    private CircularProgressBar circleProgress;

    /**
     * Registered only between onResume and onPause, so a paused page is not redrawn until it
     * resumes.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showBatteryInfo();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_battery, container, false);
        circleProgress = view.findViewById(R.id.circleProgress);
        circleProgress.setSubTitle(getString(R.string.battery));
        view.findViewById(R.id.btnPowerUsage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryFormat.openPowerUsageSummary(getActivity());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the activity, so onPause must unregister from that same activity. The draw
        // that follows picks up readings stored while the page was paused.
        getActivity().registerReceiver(updateReceiver, new IntentFilter("ACTION_UPDATE_VIEW_FRAGMENT"));
        showBatteryInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(updateReceiver);
    }

    private void showBatteryInfo() {
        Context context = getActivity();
        BatteryPrefs batteryPrefs = new BatteryPrefs(context);
        int percentage = batteryPrefs.getBatteryPercentage();

        // The final "N%" is written first. With animation on, PercentTitleCallback then overwrites
        // it at each step and ends on the same value.
        circleProgress.setTitle(percentage + "%");
        if (batteryPrefs.isShowAnimationProgress()) {
            // Always starts from 0, not from the previous level, so a change from 57 to 58 replays
            // the whole sweep.
            circleProgress.animateProgressTo(0, percentage, new PercentTitleCallback(circleProgress));
        } else {
            circleProgress.setProgress(percentage);
        }

        setRow(R.id.txtStatus, R.string.status,
                BatteryDetailAppWidget.getBatteryStatusText(context, batteryPrefs.getBatteryPowerStatus()));
        setRow(R.id.txtPowerSource, R.string.power_source, getPowerSourceText(batteryPrefs.getBatteryPowerSources()));
        setRow(R.id.txtHealth, R.string.battery_health, BatteryFormat.getHealthText(batteryPrefs.getBatteryHealth()));
        setRow(R.id.txtTemperature, R.string.temperature,
                BatteryFormat.formatTemperature(batteryPrefs, batteryPrefs.getBatteryTemperature()));
        // Voltage is appended as stored. For example, a stored 4.123 gives "Voltage: 4.123 V".
        setRow(R.id.txtVoltage, R.string.voltage, batteryPrefs.getBatteryVoltage() + " V");
        setRow(R.id.txtCurrent, R.string.current, batteryPrefs.getBatteryAmpereAvg() + " mA");
        setRow(R.id.txtTechnology, R.string.technology, batteryPrefs.getBatteryTechnology());
        setRow(R.id.txtCapacity, R.string.capacity, BatteryFormat.getBatteryCapacity(context) + " mAh");
        setRow(R.id.txtLastCharge, R.string.last_charge, BatteryFormat.formatDateTime(batteryPrefs.getLastTimeCharge()));
    }

    /**
     * Maps the plugged code to a label. Unplugged (0) and any unknown code fall to the default and
     * show the "battery" string.
     */
    private String getPowerSourceText(int powerSource) {
        switch (powerSource) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return getString(R.string.power_ac);
            case BatteryManager.BATTERY_PLUGGED_USB:
                return getString(R.string.power_usb);
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return getString(R.string.power_wireless);
            default:
                return getString(R.string.battery);
        }
    }

    /**
     * Joins label and value with ": ". For example, the status label and "Charging" give "Status:
     * Charging".
     */
    private void setRow(int textViewId, int labelId, String value) {
        ((TextView) view.findViewById(textViewId)).setText(getString(labelId) + ": " + value);
    }
}
