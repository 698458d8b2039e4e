package app.battery;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner once an ad has loaded and hides it when loading fails.
 */
class BannerAdListener extends AdListener {
    final BannerAd bannerAd;

    BannerAdListener(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onAdLoaded() {
        bannerAd.getAdView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        bannerAd.getAdView().setVisibility(View.GONE);
    }
}
