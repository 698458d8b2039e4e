/*
 * Stores the current wall-clock time in milliseconds as the last charge time on every broadcast
 * received, without checking which action arrived.
 */
package com.drareren.batteryinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.battery.BatteryPrefs;

public class PowerConnectReceiver extends BroadcastReceiver {

    public PowerConnectReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryPrefs batteryPrefs = new BatteryPrefs(context);
        batteryPrefs.setLastTimeCharge(System.currentTimeMillis());
    }
}
