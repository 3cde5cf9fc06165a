/*
 * Stand-in for the ad service's request builder, which is not rebuilt here.
 */
package com.google.android.gms.ads;

public class f {
    /**
     * Adds a test device; the stand-in sends no request, so it keeps none.
     */
    public f b(String testDevice) {
        return this;
    }

    public d a() {
        return new d();
    }
}
