/*
 * Holds the log tag passed to Log calls, such as in BatteryFormat.
 */
package app.battery;

public class Constants {

    public static String TAG = "Battery info";

}
