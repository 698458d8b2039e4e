/*
 * Shows three switches loaded from BatteryPrefs, plus the app's version name. The fragment itself
 * listens to all three switches. A change writes the matching preference, and for two of the
 * switches also sends a broadcast so other components redraw. batteryPrefs is created in
 * onCreateView and used later by onCheckedChanged, so changes can only be handled after the view
 * has been created.
 */
package com.drareren.batteryinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import app.battery.AppUtils;
import app.battery.BatteryPrefs;

/**
 * Settings page: switches bound to BatteryPrefs, and the app's version.
 */
public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private BatteryPrefs batteryPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        batteryPrefs = new BatteryPrefs(getActivity());

        bindSwitch(view, R.id.switchFahrenheit, batteryPrefs.isTemperatureType());
        bindSwitch(view, R.id.switchNotification, batteryPrefs.isShowPercentageNotification());
        bindSwitch(view, R.id.switchAnimation, batteryPrefs.isShowAnimationProgress());

        ((TextView) view.findViewById(R.id.txtVersion))
                .setText(getString(R.string.version) + " " + AppUtils.getAppVersionName(getActivity()));
        return view;
    }

    /**
     * The stored state is applied before the listener is attached, so loading a value does not
     * fire onCheckedChanged, write it back or broadcast.
     */
    private void bindSwitch(View view, int switchId, boolean checked) {
        Switch settingSwitch = view.findViewById(switchId);
        settingSwitch.setChecked(checked);
        settingSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves all three switches, so it branches by view id; an unmatched id does
        // nothing.
        int id = buttonView.getId();
        if (id == R.id.switchFahrenheit) {
            // True means Fahrenheit: the widget test reads 77.0 °F after setting this to true.
            batteryPrefs.setTemperatureType(isChecked);
            // Both widgets redraw with the new unit.
            getActivity().sendBroadcast(new Intent("com.example.batteryinfo.UPDATE_BATTERY_PERCENTAGE"));
        } else if (id == R.id.switchNotification) {
            batteryPrefs.setShowPercentageNotification(isChecked);
            // PowerMgrService shows or cancels the notification.
            getActivity().sendBroadcast(new Intent(" ACTION_SHOW_NOTIFICATION_BATTERY_PERCENTAGE"));
        } else if (id == R.id.switchAnimation) {
            // No broadcast here; BatteryFragment reads this flag on its next draw.
            batteryPrefs.setShowAnimationProgress(isChecked);
        }
    }
}
