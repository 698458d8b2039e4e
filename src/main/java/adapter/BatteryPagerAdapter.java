/*
 * Gives a view pager exactly two pages. Position 0 builds a new BatteryFragment and any other
 * position builds a SettingsFragment. Titles come from string resources, read through the stored
 * Context. getCount fixes positions at 0 and 1, so getItem and getPageTitle only ever see those
 * two values.
 */
package adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drareren.batteryinfo.BatteryFragment;
import com.drareren.batteryinfo.R;
import com.drareren.batteryinfo.SettingsFragment;

/**
 * Two pages: the battery readings first, then the settings.
 */
public class BatteryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept only so getPageTitle can resolve the two title strings from resources.
     */
    private Context context;

    public BatteryPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment on each call; FragmentPagerAdapter calls getItem only when it
        // holds no fragment for that position yet.
        return position == 0 ? new BatteryFragment() : new SettingsFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.battery : R.string.settings);
    }
}
