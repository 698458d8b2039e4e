/*
 * Static helpers that need a Context: dp-to-pixel conversion from display density, loading the
 * clock font from assets, and reading the package's version name.
 */
package app.battery;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

public class AppUtils {

    public static float multiply(float a, float b) {
        return a * b;
    }

    public static float dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density, so 10 dp at 480 dpi gives 480 * 10 / 160 = 30 px.
        return metrics.densityDpi * dp / 160f;
    }

    public static Typeface getClockTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/AndroidClockMono-Light.ttf");
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }

        // If the package lookup threw NameNotFoundException, the initial empty string is returned.
        return versionName;
    }
}
