/*
 * Starts PowerMgrService on any broadcast this receiver gets; onReceive never checks the intent's
 * action, so every delivery starts the service.
 */
package com.drareren.batteryinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drareren.batteryinfo.service.PowerMgrService;

public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent powerMgrServiceIntent = new Intent(context, PowerMgrService.class);
        context.startService(powerMgrServiceIntent);
    }
}
