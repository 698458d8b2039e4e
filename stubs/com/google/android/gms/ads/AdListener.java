// Stand-in for the ad SDK's AdListener (no ad service is reachable here): only the callbacks
// that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
