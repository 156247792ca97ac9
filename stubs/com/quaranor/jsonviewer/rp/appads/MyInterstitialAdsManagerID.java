// Stand-in for the app's interstitial ads: no ad network is served or rebuilt here, so every
// request fails and the screen closes the way its onBackPressed already does.
package com.quaranor.jsonviewer.rp.appads;

import android.app.Activity;

public abstract class MyInterstitialAdsManagerID {

    public MyInterstitialAdsManagerID(Activity activity, String adUnitId) {
    }

    public abstract void onSuccessInterstitialAd();

    public abstract void onFailedInterstitialAd();

    public void ShowInterstitialAd(Activity activity) {
        onFailedInterstitialAd();
    }
}
