/*
 * The main screen. On creation it starts PowerMgrService, makes the navigation bar transparent on
 * Lollipop and later, loads a banner ad when online, and binds a tabbed ViewPager. onResume and
 * onStop flip the activity-active flag in BatteryPrefs, the flag BatteryReceiver checks on its own
 * BatteryPrefs before broadcasting view updates. Until the user has rated the app, back presses
 * open a rating prompt. The prompt's result under request code 2 records the answer and finishes
 * the activity.
 */
package com.drareren.batteryinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import adapter.BatteryPagerAdapter;
import app.battery.AppLinks;
import app.battery.BannerAd;
import app.battery.BatteryPrefs;

import com.astuetz.PagerSlidingTabStrip;
import com.drareren.batteryinfo.service.PowerMgrService;
import com.drareren.ratingdialoglib.RatingActivity;

public class MainActivity extends AppCompatActivity {

    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;
    private BatteryPagerAdapter pagerAdapter;
    private BannerAd bannerAd;
    private BatteryPrefs settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent powerMgrServiceIntent = new Intent(this, PowerMgrService.class);
        // Starting the service here keeps battery data flowing while the screen is open; each call
        // delivers another onStartCommand to the service.
        startService(powerMgrServiceIntent);

        settings = new BatteryPrefs(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_main);

        // bannerAd is created only when a network connection exists and stays null otherwise,
        // which is why onPause and onResume check it.
        if (BannerAd.isNetworkConnected(getApplicationContext())) {
            bannerAd = new BannerAd(this);
            bannerAd.loadAd();
        }

        pager = findViewById(R.id.pager);
        tabStrip = findViewById(R.id.tabs);
        pagerAdapter = new BatteryPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAd != null)
            bannerAd.getAdView().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set in onResume but cleared only in onStop, so it stays true while the
        // activity is paused but still visible.
        settings.setActivityActive(true);
        if (bannerAd != null)
            bannerAd.getAdView().resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        settings.setActivityActive(false);
    }

    @Override
    public void onBackPressed() {
        // The rating prompt needs a network connection; when offline, or once the app is rated,
        // back behaves normally. Request code 2 must match the check in onActivityResult.
        if (!settings.isRatingApp()) {
            if (BannerAd.isNetworkConnected(this)) {
                String appName = getResources().getString(R.string.app_name);
                startActivityForResult(RatingActivity.createIntent(this, R.mipmap.ic_launcher, appName), 2);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Buttons 1 and 2 both mark the app as rated, so the prompt is not shown
                    // again, and button 2 also opens the store page. Any other button, a cancelled
                    // result or missing data leaves the flag unset.
                    int button = data.getIntExtra("RESULT_BUTTON_EXTRA", 0);
                    if (button == 1) {
                        settings.setRatingApp(true);
                    } else if (button == 2) {
                        settings.setRatingApp(true);
                        AppLinks appLinks = new AppLinks(this);
                        appLinks.openStorePage(getPackageName());
                    }
                }
            }
            // The activity finishes whatever the prompt returned, which completes the back press
            // the prompt intercepted.
            finish();
        }
    }
}
