package com.zenvalix.wordslearning;

import android.view.MotionEvent;
import android.view.View;

/**
 * Switches to the pressed image on ACTION_DOWN and back on ACTION_UP or ACTION_CANCEL. Returning
 * false lets the button's onClick still fire.
 */
class ButtonTouchListener implements View.OnTouchListener {
    final TextHelper helper;
    private final int toucheId;
    private final int untoucheId;

    /**
     * Takes the pressed id first; setTouchBackgrounds passes them in that order.
     */
    ButtonTouchListener(TextHelper helper, int toucheId, int untoucheId) {
        this.helper = helper;
        this.toucheId = toucheId;
        this.untoucheId = untoucheId;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(toucheId);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(untoucheId);
        }

        return false;
    }
}
