package com.zenvalix.wordslearning;

import com.google.android.gms.ads.AdListener;

/**
 * Its onAdClosed() override sends the game back to MainActivity.
 */
class InterstitialCloseListener extends AdListener {
    final GameActivity activity;

    InterstitialCloseListener(GameActivity parent) {
        activity = parent;
    }

    @Override
    public void onAdClosed() {
        activity.openMainActivity();
    }
}
