/*
 * Stand-in for the ad service's listener base, which is not rebuilt here. onAdClosed() is called
 * when an interstitial closes.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
