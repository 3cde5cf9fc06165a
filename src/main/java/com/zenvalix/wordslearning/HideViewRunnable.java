/*
 * Posted by selectAlphabet with a 100 ms delay to make the pressed letter button INVISIBLE, which
 * keeps its place in the layout.
 */
package com.zenvalix.wordslearning;

import android.view.View;

class HideViewRunnable implements Runnable {
    final GameActivity activity;
    private final View view;

    HideViewRunnable(GameActivity parent, View view) {
        activity = parent;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.INVISIBLE);
    }
}
