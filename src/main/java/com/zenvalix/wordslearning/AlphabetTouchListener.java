/*
 * Forwards the first touch-down on a letter button to GameActivity.selectAlphabet. It returns
 * true, so every event is consumed and no click handler runs.
 */
package com.zenvalix.wordslearning;

import android.view.MotionEvent;
import android.view.View;

class AlphabetTouchListener implements View.OnTouchListener {
    final GameActivity activity;

    AlphabetTouchListener(GameActivity parent) {
        activity = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.selectAlphabet(v);
        }

        return true;
    }
}
