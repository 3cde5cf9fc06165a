/*
 * Posted by displayNextQuestion with a 30 ms delay; it runs loadQuestion to show the next word.
 */
package com.zenvalix.wordslearning;

class NextQuestionRunnable implements Runnable {
    final GameActivity activity;

    NextQuestionRunnable(GameActivity parent) {
        activity = parent;
    }

    @Override
    public void run() {
        activity.loadQuestion();
    }
}
