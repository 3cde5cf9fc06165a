/*
 * Stand-in for the ad service's banner view, which is not rebuilt here: the layouts inflate it as
 * an empty view, and it shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a banner request; the stand-in shows nothing.
     */
    public void loadAd(AdRequest request) {
    }
}
