/*
 * Stand-in for the ad service's request, which is not rebuilt here.
 */
package com.google.android.gms.ads;

public class d {
    /**
     * The test device id that TextHelper adds to a banner request.
     */
    public static final String a = "emulator";
}
