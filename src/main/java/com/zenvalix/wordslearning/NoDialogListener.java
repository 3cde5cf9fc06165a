package com.zenvalix.wordslearning;

import android.content.DialogInterface;

/**
 * "No" in MainActivity's back dialog closes the home screen.
 */
class NoDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoDialogListener(MainActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
