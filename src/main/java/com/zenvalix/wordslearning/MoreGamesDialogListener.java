/*
 * Handles the Yes button of MainActivity's back-press dialog by opening the developer's store page
 * through openDeveloperPage.
 */
package com.zenvalix.wordslearning;

import android.content.DialogInterface;

class MoreGamesDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MoreGamesDialogListener(MainActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.openDeveloperPage();
    }
}
