/*
 * Stand-in for the ad service's listener base, which is not rebuilt here. a() is called when an
 * interstitial closes.
 */
package com.google.android.gms.ads;

public class a_2 {
    public void a() {
    }
}
