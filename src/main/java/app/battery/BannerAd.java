/*
 * Loads an AdMob banner into a view of the hosting Activity: loadAd looks up R.id.adView, requests
 * a default ad and attaches a BannerAdListener given this wrapper, and getAdView returns null
 * until loadAd has run. A static helper reports whether any network is connected or connecting.
 */
package app.battery;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.drareren.batteryinfo.R;

public class BannerAd {

    private Context context;
    AdView adView;
    private final String ad_unit_id = "";

    public BannerAd(Context context) {
        this.context = context;

    }

    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());

    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

    public void loadAd() {

        // The stored Context must be an Activity whose current layout holds this view, or the cast
        // fails.
        adView = ((Activity) context).findViewById(R.id.adView);

        adView.loadAd(createAdRequest());

        adView.setAdListener(new BannerAdListener(this));

    }

    public AdView getAdView() {
        return adView;
    }

}
