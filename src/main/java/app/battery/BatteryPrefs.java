/*
 * Persists battery readings and user settings as typed values in the private battery_info
 * SharedPreferences file, one fixed key per value. Each setter writes through one shared Editor
 * and applies asynchronously, so a getter on the same instance sees the value at once while the
 * disk write finishes later. Getters return defaults when a key is absent: zero for most readings,
 * Celsius for the unit, and the percentage notification shown.
 */
package app.battery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;

public class BatteryPrefs {

    /**
     * One Editor is created per instance and reused; each setter applies right after its put, so
     * no change is left pending.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    /**
     * These key names are the stored file's schema; renaming one orphans values already saved
     * under the old name.
     */
    private final String tempTypeKey = "BATTERY_TEMPERATURE_TYPE";
    private final String percentageNotificationKey = "SHOW_PERCENTAGE_NOTIFICATION";
    private final String powerLevelNotificationKey = "SHOW_NOTIFICATION_POWER_LEVEL";
    private final String animationProgressKey = "SHOW_ANIMATION_PROGRESS";
    private final String lastChargeTimeKey = "LAST_TIME_CHARGE";
    private final String percentageKey = "BATTERY_PERCENTAGE";
    private final String healthKey = "BATTERY_HEALTH";
    private final String voltageKey = "BATTERY_VOLTAGE";
    private final String temperatureKey = "BATTERY_TEMPERATURE";
    private final String technologyKey = "BATTERY_TECHNOLOGY";
    private final String powerSourcesKey = "BATTERY_POWER_SOURCES";
    private final String powerStatusKey = "BATTERY_POWER_STATUS";
    private final String ampereAvgKey = "BATTERY_AMPERE_AVG";
    private final String infoWidgetCreatedKey = "BATTER_INFO_WIDGET_CREATED";
    private final String detailWidgetCreatedKey = "BATTER_DETAIL_WIDGET_CREATED";
    private final String activityActiveKey = "ACTIVITY_ACTIVE";

    public BatteryPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app's user ID.
        preferences = context.getSharedPreferences("battery_info", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setBatteryVoltage(float voltage) {
        editor.putFloat(voltageKey, voltage);
        // apply returns at once and reports no write failure, unlike commit, which blocks and
        // returns a boolean.
        editor.apply();
    }

    public void setBatteryPercentage(int percentage) {
        editor.putInt(percentageKey, percentage);
        editor.apply();
    }

    public void setLastTimeCharge(long lastTime) {
        editor.putLong(lastChargeTimeKey, lastTime);
        editor.apply();
    }

    public void setBatteryTechnology(String technology) {
        editor.putString(technologyKey, technology);
        editor.apply();
    }

    public void setTemperatureType(boolean isFahrenheit) {
        editor.putBoolean(tempTypeKey, isFahrenheit);
        editor.apply();
    }

    /**
     * True means Fahrenheit, as formatTemperature reads it; the default false keeps Celsius.
     */
    public boolean isTemperatureType() {
        return preferences.getBoolean(tempTypeKey, false);
    }

    public void setBatteryTemperature(float temperature) {
        editor.putFloat(temperatureKey, temperature);
        editor.apply();
    }

    public void setBatteryHealth(int health) {
        editor.putInt(healthKey, health);
        editor.apply();
    }

    public void setShowPercentageNotification(boolean show) {
        editor.putBoolean(percentageNotificationKey, show);
        editor.apply();
    }

    public boolean isShowPercentageNotification() {
        // Defaults to true, so the percentage notification is on until turned off.
        return preferences.getBoolean(percentageNotificationKey, true);
    }

    public void setBatteryAmpereAvg(float ampere) {
        editor.putFloat(ampereAvgKey, ampere);
        editor.apply();
    }

    public void setBatteryPowerSources(int power) {
        editor.putInt(powerSourcesKey, power);
        editor.apply();
    }

    public void setShowAnimationProgress(boolean show) {
        editor.putBoolean(animationProgressKey, show);
        editor.apply();
    }

    public boolean isShowAnimationProgress() {
        return preferences.getBoolean(animationProgressKey, false);
    }

    public long getLastTimeCharge() {
        // Zero means no charge time has been saved; formatDateTime shows a placeholder for it.
        return preferences.getLong(lastChargeTimeKey, 0);
    }

    public void setBatteryPowerStatus(int status) {
        editor.putInt(powerStatusKey, status);
        editor.apply();
    }

    public void setBatteryInfoWidgetCreated(boolean created) {
        editor.putBoolean(infoWidgetCreatedKey, created);
        editor.apply();
    }

    public int getBatteryPercentage() {
        // Zero until the first reading is stored.
        return preferences.getInt(percentageKey, 0);
    }

    public void setBatteryDetailWidgetCreated(boolean created) {
        editor.putBoolean(detailWidgetCreatedKey, created);
        editor.apply();
    }

    /**
     * The default, BATTERY_HEALTH_UNKNOWN, is what getHealthText maps to "Unknown".
     */
    public int getBatteryHealth() {
        return preferences.getInt(healthKey, BatteryManager.BATTERY_HEALTH_UNKNOWN);
    }

    public void setActivityActive(boolean active) {
        editor.putBoolean(activityActiveKey, active);
        editor.apply();
    }

    public float getBatteryVoltage() {
        // Voltage, temperature and average current all read 0 before any reading is stored.
        return preferences.getFloat(voltageKey, 0);
    }

    public void setRatingApp(boolean rating) {
        // Unlike the other entries, this key is a literal repeated in isRatingApp; both must
        // change together.
        editor.putBoolean("RATING_APP", rating);
        editor.apply();
    }

    public float getBatteryTemperature() {
        return preferences.getFloat(temperatureKey, 0);
    }

    public String getBatteryTechnology() {
        // This string is returned as is when no technology has been saved.
        return preferences.getString(technologyKey, "Li-on");
    }

    public int getBatteryPowerSources() {
        // Without a stored value the source reads as AC-plugged rather than unplugged.
        return preferences.getInt(powerSourcesKey, BatteryManager.BATTERY_PLUGGED_AC);
    }

    public int getBatteryPowerStatus() {
        // Zero is returned until a status has been saved.
        return preferences.getInt(powerStatusKey, 0);
    }

    public boolean isBatteryInfoWidgetCreated() {
        return preferences.getBoolean(infoWidgetCreatedKey, false);
    }

    public boolean isBatteryDetailWidgetCreated() {
        return preferences.getBoolean(detailWidgetCreatedKey, false);
    }

    public boolean isActivityActive() {
        return preferences.getBoolean(activityActiveKey, false);
    }

    public float getBatteryAmpereAvg() {
        return preferences.getFloat(ampereAvgKey, 0);
    }

    public boolean isRatingApp() {
        return preferences.getBoolean("RATING_APP", false);
    }

}
