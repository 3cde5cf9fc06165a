package com.zenvalix.wordslearning;

import com.google.android.gms.ads.a_2;

/**
 * Its a() override sends the game back to MainActivity.
 */
class InterstitialCloseListener extends a_2 {
    final GameActivity activity;

    InterstitialCloseListener(GameActivity parent) {
        activity = parent;
    }

    @Override
    public void a() {
        activity.openMainActivity();
    }
}
