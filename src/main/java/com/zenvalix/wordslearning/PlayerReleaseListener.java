/*
 * Frees each MediaPlayer that playSound starts once its clip finishes, since every call creates a
 * new player.
 */
package com.zenvalix.wordslearning;

import android.media.MediaPlayer;

class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    final GameActivity activity;

    PlayerReleaseListener(GameActivity parent) {
        activity = parent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
