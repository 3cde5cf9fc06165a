/*
 * Stand-in for the ad service's request and its builder, which are not rebuilt here.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The test device id that TextHelper adds to a banner request.
     */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        /**
         * Adds a test device; the stand-in sends no request, so it keeps none.
         */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
