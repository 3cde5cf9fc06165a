/*
 * Stand-in for the ad service's interstitial, which is not rebuilt here. A load marks it loaded;
 * showing it displays nothing and reports the close at once through the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    private boolean loaded;
    private a_2 listener;

    public j(Context context) {
    }

    /**
     * Sets the ad unit id; the stand-in fetches nothing with it.
     */
    public void a(String adUnitId) {
    }

    public void a(d request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void b() {
        if (listener != null) {
            listener.a();
        }
    }
}
