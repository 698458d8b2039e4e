/*
 * Turns raw battery readings into display text: Fahrenheit conversion, health codes to labels,
 * millisecond timestamps to locale date-time strings, and temperatures in the unit chosen in
 * BatteryPrefs. It also opens the system power-usage screen and reads the battery capacity by
 * reflection, returning null when that fails.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BatteryFormat {

    public static float celsiusToFahrenheit(float celsius) {
        // For example, 25 °C gives 1.8 * 25 + 32 = 77 °F.
        return 1.8F * celsius + 32.0F;
    }

    public static String getHealthText(int health) {
        String result = "Unknown";

        switch (health) {
            case BatteryManager.BATTERY_HEALTH_COLD:
                result = "Cold";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                result = "Dead";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                result = "Overheat";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                result = "Over Voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                result = "Good";
                break;
            // UNSPECIFIED_FAILURE and any code not listed above fall through to the same label as
            // UNKNOWN.
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
            default:
                result = "Unknown";
                break;
        }

        return result;
    }

    public static String formatDateTime(long date) {
        String dateResult = "Computing...";
        // Zero, which getLastTimeCharge returns when nothing is stored, shows the placeholder
        // instead of the start of the epoch.
        if (date != 0) {
            DateFormat sdf = DateFormat.getDateTimeInstance();
            sdf.setTimeZone(TimeZone.getDefault());

            dateResult = sdf.format(new Date(date));
        }

        return dateResult;
    }

    public static String formatTemperature(BatteryPrefs batteryPrefs, float celsius) {
        // Fahrenheit is rounded to one decimal in the default locale, while Celsius uses Float's
        // own text form, so 25 °C reads 25.0 °C.
        return batteryPrefs.isTemperatureType() ?
                String.format("%.1f", celsiusToFahrenheit(celsius)) + " \u00B0F"
                : celsius + " \u00B0C";
    }

    public static void openPowerUsageSummary(Context context) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        // startActivity throws ActivityNotFoundException if no installed activity handles this
        // action.
        context.startActivity(intent);
    }

    // Reads the battery capacity through the hidden PowerProfile API via reflection.
    public static String getBatteryCapacity(Context context) {
        Object powerProfile = null;
        String batteryCapacity = null;
        try {
            powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If construction failed, powerProfile is still null and invoking the instance method on
        // it throws, so this catch logs and null is returned.
        try {
            // getAveragePower returns a double, which is truncated to an int before becoming text.
            batteryCapacity = String.valueOf(
                    (int) ((double) Class
                            .forName("com.android.internal.os.PowerProfile")
                            .getMethod("getAveragePower", String.class)
                            .invoke(powerProfile, "battery.capacity")));
        } catch (Exception e) {
            Log.d(Constants.TAG, "Error get battery capacity!");
        }

        return batteryCapacity;
    }

}
