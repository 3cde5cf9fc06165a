/*
 * Robolectric tests drive GameActivity through its screen. Each test first lets MainActivity put
 * the words database in place, trims the words table down to the chosen words, and then builds the
 * game. The tests then simulate letter touches, button clicks and main-looper time. They check
 * labels, background drawables by resource id, and the "WordsLearning" shared preferences. Sound
 * is observed through the players list, which collects the shadow of every MediaPlayer the
 * activity creates.
 */
package com.zenvalix.wordslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty for every test.
     * played() reads it.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void registerSounds() {
        // Robolectric decodes no sound: every clip is taken as 100 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Registered before every test, so that players created during the test land in this
        // instance's list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * Copies the database through the home screen, keeps only the given words, then opens the
     * game.
     */
    static GameActivity start(String... keep) {
        // Starting the home screen is what puts the database file in place, so the game has words
        // to load.
        MainActivity main = MainActivityTest.start();
        // Builds one placeholder per kept word: for two words, "?" plus ",?" gives "?,?". At least
        // one word is needed, because repeat(-1) throws IllegalArgumentException.
        String marks = "?" + ",?".repeat(keep.length - 1);
        // Deletes every row whose word is not among keep, so the game can only pick these words.
        main.database.getWritableDatabase().delete("words", "word NOT IN (" + marks + ")", keep);
        main.database.close();
        // setup() runs create, start and resume, so the first question is already shown when this
        // returns.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Each letter button is found by its tag, the upper-case letter, and receives only an
     * ACTION_DOWN touch. That touch is what the game reacts to, not a click.
     */
    static void guess(GameActivity game, String letters) {
        for (char letter : letters.toCharArray()) {
            MainActivityTest.touch(game.getWindow().getDecorView().findViewWithTag(String.valueOf(letter)), MotionEvent.ACTION_DOWN);
        }
    }

    /**
     * Spaces are removed because no button carries them: "ice cream" becomes "ICECREAM".
     */
    static void solve(GameActivity game) {
        // A letter tried twice is ignored, as its button is disabled.
        guess(game, game.currentWord.getWord().toUpperCase().replace(" ", ""));
    }

    /**
     * 30 ms is the shortest wait that loads the next word: nextLoadsTheOtherWordThenStartsOver
     * shows the old word still in place at 29 ms.
     */
    static void next(GameActivity game) {
        game.findViewById(R.id.btn_next_question).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
    }

    static int backgroundOf(GameActivity game, int id) {
        return MainActivityTest.backgroundOf(game.findViewById(id));
    }

    /**
     * True only while a player for that raw resource is in STARTED. A player that was created but
     * ended reads END, not STARTED.
     */
    boolean played(int resourceId) {
        return players.stream().anyMatch(player -> player.getSourceResId() == resourceId
                && player.getState() == ShadowMediaPlayer.State.STARTED);
    }

    /**
     * For "garden" the mask is six underscores joined by spaces. The pronunciation line is a
     * single space until the word is solved. Scores are padded to four digits. All 26 buttons, ids
     * vnalphabet1 to vnalphabet26, read A to Z and are enabled.
     */
    @Test
    public void startShowsTheFirstQuestion() {
        GameActivity game = start("garden");

        assertEquals("_ _ _ _ _ _", text(game, R.id.lbl_answer));
        assertEquals("We grow tomatoes in our garden.\nThey are red.\n ", text(game, R.id.lbl_question));
        assertEquals("BEST: 0000", text(game, R.id.lbl_best_scores));
        assertEquals("SCORE: 0000", text(game, R.id.lbl_total_scores));
        assertEquals(R.drawable.game_step0, backgroundOf(game, R.id.btn_game_step));
        assertEquals(R.drawable.en_answer_begin, backgroundOf(game, R.id.btn_answer_checking));
        assertEquals(R.drawable.soundon, backgroundOf(game, R.id.btn_soundflag));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.btn_next_question).getVisibility());
        for (int i = 1; i <= 26; i++) {
            TextView button = game.findViewById(game.getResources().getIdentifier("vnalphabet" + i, "id", game.getPackageName()));
            assertEquals(String.valueOf((char) ('A' + i - 1)), button.getText().toString());
            assertTrue(button.isEnabled());
        }
    }

    /**
     * G is right: it is revealed, plays the answer sound and disables its button. Then Z is a miss
     * and moves the picture to step 1. The second G hits a disabled button, so the step stays at 1
     * rather than 2.
     */
    @Test
    public void aGuessRevealsOrMovesThePictureOnce() {
        GameActivity game = start("garden");
        View g = game.getWindow().getDecorView().findViewWithTag("G");

        guess(game, "G");
        assertEquals("G _ _ _ _ _", text(game, R.id.lbl_answer));
        assertTrue(played(R.raw.game_answer));
        assertFalse(g.isEnabled());

        guess(game, "ZG");
        assertEquals(R.drawable.game_step1, backgroundOf(game, R.id.btn_game_step));

        // After 100 ms of looper time the pressed G button is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.INVISIBLE, g.getVisibility());
    }

    /**
     * Solving shows the word in upper case and fills in the pronunciation line. It raises the
     * score to 1, stores bestScore 1, shows the next button and disables every remaining letter.
     */
    @Test
    public void solvingShowsTheWordAndSavesTheBest() {
        GameActivity game = start("garden");

        guess(game, "GARDEN");

        assertEquals("GARDEN", text(game, R.id.lbl_answer));
        assertEquals("We grow tomatoes in our garden.\nThey are red.\n/ˈɡɑː.dən/", text(game, R.id.lbl_question));
        assertEquals(R.drawable.en_answer_correct, backgroundOf(game, R.id.btn_answer_checking));
        assertEquals("SCORE: 0001", text(game, R.id.lbl_total_scores));
        assertEquals("BEST: 0001", text(game, R.id.lbl_best_scores));
        assertEquals(1, game.getSharedPreferences("WordsLearning", 0).getInt("bestScore", 0));
        assertEquals(View.VISIBLE, game.findViewById(R.id.btn_next_question).getVisibility());
        assertFalse(game.getWindow().getDecorView().findViewWithTag("Z").isEnabled());
    }

    /**
     * The first word is solved so that the score and the best score are both 1 before the losing
     * round. In "GBCFHIJK", G is right and the seven others miss, giving step 7.
     */
    @Test
    public void sevenMissesLoseAndReplayResetsTheScore() {
        GameActivity game = start("garden");
        solve(game);
        next(game);

        guess(game, "GBCFHIJK");

        CharSequence answer = ((TextView) game.findViewById(R.id.lbl_answer)).getText();
        assertEquals("GARDEN", answer.toString());
        // The five letters never found, A R D E N, are each marked with a colour span.
        assertEquals(5, ((Spanned) answer).getSpans(0, answer.length(), ForegroundColorSpan.class).length);
        assertEquals("We grow tomatoes in our garden.\nThey are red.\n/ˈɡɑː.dən/", text(game, R.id.lbl_question));
        assertEquals(R.drawable.game_step7, backgroundOf(game, R.id.btn_game_step));
        assertEquals(R.drawable.en_answer_error, backgroundOf(game, R.id.btn_answer_checking));
        assertEquals(R.drawable.en_replay, backgroundOf(game, R.id.btn_next_question));

        // Replay sets the score back to 0, while the stored best stays 1.
        next(game);
        assertEquals("SCORE: 0000", text(game, R.id.lbl_total_scores));
        assertEquals("BEST: 0001", text(game, R.id.lbl_best_scores));
        assertEquals("_ _ _ _ _ _", text(game, R.id.lbl_answer));
    }

    /**
     * With two words, next switches to the other word after exactly 30 ms of looper time. The
     * score carries over between words. After both words are solved, next loads a fresh masked
     * word.
     */
    @Test
    public void nextLoadsTheOtherWordThenStartsOver() {
        GameActivity game = start("book", "river");
        String first = game.currentWord.getWord();
        solve(game);

        game.findViewById(R.id.btn_next_question).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29));
        assertEquals(first, game.currentWord.getWord());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(first.equals(game.currentWord.getWord()));
        assertEquals("SCORE: 0001", text(game, R.id.lbl_total_scores));

        solve(game);
        next(game);
        assertEquals("SCORE: 0002", text(game, R.id.lbl_total_scores));
        assertTrue(text(game, R.id.lbl_answer).matches("[_ ]+"));
    }

    /**
     * Turning sound off writes soundFlag 0. A guess still creates a player, but it ends without
     * starting. A new GameActivity reads the stored flag, and clicking again writes 1.
     */
    @Test
    public void soundChoiceFlipsAndLasts() {
        GameActivity game = start("garden");

        game.findViewById(R.id.btn_soundflag).performClick();
        assertEquals(R.drawable.soundoff, backgroundOf(game, R.id.btn_soundflag));
        assertEquals(0, game.getSharedPreferences("WordsLearning", 0).getInt("soundFlag", 1));
        players.clear();
        guess(game, "G");
        assertFalse(played(R.raw.game_answer));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(R.drawable.soundoff, backgroundOf(again, R.id.btn_soundflag));
        again.findViewById(R.id.btn_soundflag).performClick();
        assertEquals(R.drawable.soundon, backgroundOf(again, R.id.btn_soundflag));
        assertEquals(1, again.getSharedPreferences("WordsLearning", 0).getInt("soundFlag", 0));
    }

    /**
     * The voice button appears once the word is solved and plays that word's own clip, here
     * word_apple, even with sound off.
     */
    @Test
    public void voicePlaysTheWordClipEvenWithSoundOff() {
        GameActivity game = start("apple");
        game.findViewById(R.id.btn_soundflag).performClick();
        solve(game);

        assertEquals(View.VISIBLE, game.findViewById(R.id.btn_play_voice).getVisibility());
        game.findViewById(R.id.btn_play_voice).performClick();
        assertTrue(played(R.raw.word_apple));

        // A clip that cannot be prepared is skipped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        // This passes only if the click throws nothing when the clip cannot be prepared.
        game.findViewById(R.id.btn_play_voice).performClick();
    }

    /**
     * Renames the river row so the table holds a word with a hyphen. The second home-screen start
     * keeps the existing file, so the edit survives into the game.
     */
    @Test
    public void aWordWithAHyphenIsSolvedByItsLetters() {
        MainActivity main = MainActivityTest.start();
        ContentValues word = new ContentValues();
        word.put("word", "x-ray");
        main.database.getWritableDatabase().update("words", word, "word = ?", new String[] {"river"});
        main.database.close();
        GameActivity game = start("x-ray");

        // Only X, R, A and Y are guessed. The hyphen shows without a guess and still counts as
        // solved.
        guess(game, "XRAY");

        assertEquals("X-RAY", text(game, R.id.lbl_answer));
        assertEquals("SCORE: 0001", text(game, R.id.lbl_total_scores));
    }

    @Test
    public void shareSendsTheExampleAndTheStoreLink() {
        GameActivity game = start("garden");

        // The handler is called directly, with null as its view.
        game.shareQuestion(null);

        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("We grow tomatoes in our garden.\nThey are red.\nhttps://play.google.com/store/apps/details?id=com.zenvalix.wordslearning",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeOpensTheHomeScreen() {
        GameActivity game = start("garden");

        game.displayMainActivity(null);

        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * InterstitialAd.show() calls onAdClosed at once, so the back key finishes the game and starts
     * the home screen. The null check proves the home screen is started exactly once.
     */
    @Test
    public void backClosesTheGameThroughTheInterstitial() {
        GameActivity game = start("garden");

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(game.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
