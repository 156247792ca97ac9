// Stand-in for the app's ad loading: no ad network is served or rebuilt here, so no ad is ever
// shown and every ad container is hidden.
package com.quaranor.jsonviewer.rp.appads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

public class AdNetworkClass {

    public static void ShowBannerAd(Activity activity, RelativeLayout adLayout) {
        adLayout.setVisibility(View.GONE);
    }

    public static void ShowNativeAd(Activity activity, FrameLayout nativeAdLayout, RelativeLayout adLayout, NativeAdView adView) {
        nativeAdLayout.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
    }

    public static void PauseNativeAd() {
    }

    public static void DestroyNativeAd() {
    }
}
