package com.zenvalix.wordslearning;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*******************************Main Class******************************************************************/
public class GameActivity extends Activity{
    //General variables
    private Integer wrongCount = 0; //Wrong answer count
    /**
     * Re-read from the "bestScore" preference (default 0) on every loadQuestion, and raised in
     * memory as soon as score passes it.
     */
    private Integer bestScore;
    private Integer score;
    /**
     * Index into words of the current question; once it reaches questionsPerGame, loadQuestion
     * reshuffles and starts again from 0.
     */
    private Integer completedQuestions = 0; //Question count
    /**
     * onCreate sets this to the row count of the words table, so a round covers every word once
     * before reshuffling.
     */
    private Integer questionsPerGame = 5; //Replaced by the total words in database on create
    private String maskedWord;
    private String currentWordText;
    /**
     * Upper-cased current word; the masked and answer strings are all built from it.
     */
    private String upperWord;
    /**
     * Unguessed A-Z letters of the word (other characters have no button). A guess removes every
     * occurrence of its letter, so an empty string means the word is solved.
     */
    private String remainingLetters;
    private String languageCode;
    private String bestLabel;
    private String scoreLabel;
    MediaPlayer player;
    /**
     * Holds WordEntry objects, shuffled after each load.
     */
    private List<WordEntry> words; //List of words for current game
    WordEntry currentWord;
    private InterstitialAd interstitialAd;

    //Control variables
    private TextView questionLabel, answerLabel;
    private TextView bestScoresLabel, totalScoresLabel; //Label to display best score and total score
    private Button soundButton, nextButton, gameStepButton, answerButton, voiceButton;
    private AdView adView;

    //Helpers
    TextHelper textHelper = new TextHelper();
    WordsDatabaseHelper database = new WordsDatabaseHelper(this);

    //Alphabet button list
    private String[] alphabet = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O",
            "P","Q","R","S","T","U","V","W","X","Y","Z"};

    /**
     * Filled in id order vnalphabet1..26, so index i matches alphabet[i]. The loops over it assume
     * exactly 26 entries.
     */
    private ArrayList<Button> alphabetButtons = new ArrayList<>(); //Store all 26 alphabet buttons

    //Begin - General methods to handle common general things
    //Call MainActivity
    public void openMainActivity(){
        Intent openMainActivity = new Intent(GameActivity.this, MainActivity.class);
        startActivity(openMainActivity);
    }

    /**
     * Reads from the "WordsLearning" preferences file, which savePreference also writes to.
     */
    public Integer getIntPreference(String key, Integer defaultValue) {
        SharedPreferences settings;

        settings = getApplicationContext().getSharedPreferences("WordsLearning", MODE_PRIVATE);

        return settings.getInt(key, defaultValue);
    }

    public void savePreference(String key, Integer intValue, String stringValue) {
        SharedPreferences settings;

        settings = getApplicationContext().getSharedPreferences("WordsLearning", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // A string of two or more characters is stored as a string; pass "" to store intValue
        // instead. A null stringValue throws here.
        if (stringValue.length() > 1) {
            editor.putString(key, stringValue);
        } else {
            editor.putInt(key, intValue);
        }

        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Spells upperWord with a space after every non-space character except the last, so word gaps
     * come out as two spaces: "AB CD" -> "A B  C D". addTranslation appends currentWordText in
     * parentheses.
     */
    public String buildAnswerText(boolean addTranslation, boolean isMasked) {
        Integer count = upperWord.length();
        String strAnswer = "";
        String letter;

        for (int i=0; i < count; i++) {
            letter = Character.toString(upperWord.charAt(i));
            strAnswer = strAnswer + letter;

            if ((i < count - 1) && (letter.compareTo(" ") != 0)) {
                strAnswer = strAnswer + " ";
            }
        }

        strAnswer = strAnswer.toUpperCase();

        if (addTranslation) {
            strAnswer =  strAnswer + " (" + currentWordText + ")";
        }

        return strAnswer;
    }

    /**
     * Requires createAlphabetButtons to have filled all 26 buttons.
     */
    public void disableAlphabetButtons() {
        for (int i=0; i < 26; i++) {
            if (alphabetButtons.get(i).isEnabled()) {
                alphabetButtons.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Builds a new interstitial for R.string.interstitial_ad_unit_id. InterstitialCloseListener
     * returns the game to MainActivity when its callback runs.
     */
    public void loadInterstitialAd(String pageName) {
        String adID;

        adID = getString(R.string.interstitial_ad_unit_id);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adID);

        if (!interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

        interstitialAd.setAdListener(new InterstitialCloseListener(this));
    }

    /**
     * Each call creates its own MediaPlayer, and PlayerReleaseListener frees it on completion; one
     * that does not play is freed at once. Sound plays when the soundFlag preference is 1, or when
     * forcePlay is set, and is skipped when the resource cannot be prepared.
     */
    public void playSound(int resourceID, Boolean forcePlay) {
        MediaPlayer mPlayer;

        mPlayer = MediaPlayer.create(this, resourceID);
        Integer flag = getIntPreference("soundFlag", 1);

        if ((mPlayer != null) && ((flag == 1) || forcePlay)) {
            mPlayer.start();
            mPlayer.setOnCompletionListener(new PlayerReleaseListener(this));
        } else if (mPlayer != null) {
            mPlayer.release();
        }
    }

    /**
     * Mode 0 only shows the stored state (flag 1 = soundon icon). Any other mode flips soundFlag
     * and swaps the icon.
     */
    public void toggleSound(Integer mode) {
        Integer flag = getIntPreference("soundFlag", 1);

        if (mode == 0) { //Only load sound state
            if (flag == 1) {
                soundButton.setBackgroundResource(R.drawable.soundon);
            } else {
                soundButton.setBackgroundResource(R.drawable.soundoff);
            }
        } else {
            if (flag == 1) {
                soundButton.setBackgroundResource(R.drawable.soundoff);
                savePreference("soundFlag", 0, "");
            } else {
                soundButton.setBackgroundResource(R.drawable.soundon);
                savePreference("soundFlag", 1, "");
                player.start();
            }
        }
    }

    /**
     * When interstitialAd.isLoaded() is true, show() is called and the return to MainActivity comes
     * through InterstitialCloseListener. Otherwise another request is made and MainActivity opens
     * at once.
     */
    public void showAdOrLeave() {
        if ((interstitialAd != null) && (interstitialAd.isLoaded())) {
            interstitialAd.show();
        } else {
            if (!interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }

            openMainActivity();
        }
    }
    //End - General methods to handle common things

    //Begin - Methods to handle specific things
    public void createAlphabetButtons() {
        String buttonID;
        int resID;

        // Buttons are found by name, vnalphabet1 to vnalphabet26. The layout must define all 26
        // ids, because a missing one leaves findViewById returning null and the next line throws.
        for (int i=1; i <= 26; i++) {
            buttonID = "vnalphabet" + i;
            resID = getResources().getIdentifier(buttonID, "id", getPackageName());

            Button alphabetButton = findViewById(resID);
            alphabetButton.setBackgroundResource(R.drawable.alphabetbg);
            alphabetButton.setText(alphabet[i - 1]);
            alphabetButton.setTag(alphabet[i - 1]);
            alphabetButton.setVisibility(View.VISIBLE);
            alphabetButton.setEnabled(true);
            // A touch listener, not a click listener: selectAlphabet runs on ACTION_DOWN.
            alphabetButton.setOnTouchListener(new AlphabetTouchListener(this));
            alphabetButtons.add(alphabetButton);
        }
    }

    /**
     * Must run after the view lookups and createAlphabetButtons in onCreate, because it touches
     * every label, button and alphabet entry.
     */
    public void loadQuestion() {
        String exampleText;

        //Hide voice button first
        voiceButton.setVisibility(View.INVISIBLE);

        //Check to load other word list
        if (completedQuestions >= questionsPerGame) {
            //load words from database again (shuffled)
            words = database.getAllWords();
            // This is a new round, so the word order is reshuffled.
            Collections.shuffle(words);
            completedQuestions = 0;
        }

        //Load score to show
        bestScore = getIntPreference("bestScore", 0);
        textHelper.setScoreText(bestScoresLabel, bestScore, bestLabel);

        // Throws when words is empty (an empty words table), because index 0 does not exist.
        currentWord = words.get(completedQuestions);
        wrongCount = 0;

        //Load current score
        textHelper.setScoreText(totalScoresLabel, score, scoreLabel);

        //Load game word
        currentWordText = currentWord.getWord();
        upperWord = currentWordText.toUpperCase();
        // Shows "_" for each A-Z letter before any guess.
        maskedWord = buildMaskedWord();
        answerLabel.setText(maskedWord);

        //Load alphabet remaining
        remainingLetters = upperWord.replaceAll("[^A-Z]", "");

        //Load question text
        exampleText = textHelper.reverseHexText(currentWord.getExample(), "e5a8n").replace("<br>", "\n");
        // The example is passed through reverseHexText and <br> becomes a line break. The trailing
        // "\n " adds one padding line.
        questionLabel.setText(exampleText + "\n ");

        //Hide next button
        int id = getResources().getIdentifier(languageCode + "_next", "drawable", getPackageName());
        // Drawable names come from languageCode: "en" + "_next" -> en_next. If no such drawable
        // exists, getIdentifier returns 0.
        nextButton.setBackgroundResource(id);
        nextButton.setVisibility(View.INVISIBLE);

        //Reset game step image
        gameStepButton.setBackgroundResource(R.drawable.game_step0);
        // The answer icon resets to <lang>_answer_begin, alongside the game_step0 image.
        answerButton.setBackgroundResource(getResources().getIdentifier(languageCode + "_answer_begin", "drawable", getPackageName()));


        //Reset all alphabet buttons to enable
        for (int i=0; i < 26; i++) {
            alphabetButtons.get(i).setVisibility(View.VISIBLE);
            alphabetButtons.get(i).setEnabled(true);
            alphabetButtons.get(i).setBackgroundResource(R.drawable.alphabetbg);
        }

    }

    /**
     * System.exit ends the whole process, not only this screen.
     */
    public void exitGame(View v) {
        System.exit(0);
    }

    /**
     * Each A-Z letter becomes "_", followed by a space unless it is the last character; anything
     * else is copied. For example, "AB CD" -> "_ _  _ _", which matches the spacing of
     * buildAnswerText.
     */
    public String buildMaskedWord() {
        String letter;
        String strAnswer = "";
        int count = upperWord.length();

        for (int i=0; i < count; i++) {
            letter = Character.toString(upperWord.charAt(i));
            letter = letter.toUpperCase();

            if (Arrays.asList(alphabet).contains(letter)) {
                strAnswer = strAnswer + "_";
                if (i < count - 1) {
                    strAnswer = strAnswer + " ";
                }
            } else {
                strAnswer = strAnswer + letter;
            }
        }

        return strAnswer;
    }
    //End - Specific methods


    /*******************************************General methods for class**********************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set layout properties
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_activity);

        //Load predefined variables only once
        languageCode = "en";
        bestLabel = "BEST: ";
        scoreLabel = "SCORE: ";

        //Instantiate helpers
        textHelper = new TextHelper();

        //Show ads
        adView = findViewById(R.id.adView);
        textHelper.loadBannerAd(this, adView, "game");

        //Load database
        database = new WordsDatabaseHelper(this);
        words = database.getAllWords();
        Collections.shuffle(words);
        // The round length equals the table's row count, which is also the size of words.
        questionsPerGame = database.getWordCount();
        score = 0;
        completedQuestions = 0;

        //Load label
        questionLabel = findViewById(R.id.lbl_question);
        answerLabel = findViewById(R.id.lbl_answer);
        bestScoresLabel = findViewById(R.id.lbl_best_scores);
        totalScoresLabel = findViewById(R.id.lbl_total_scores);

        //Load buttons
        soundButton = findViewById(R.id.btn_soundflag);
        nextButton = findViewById(R.id.btn_next_question);
        gameStepButton = findViewById(R.id.btn_game_step);
        answerButton = findViewById(R.id.btn_answer_checking);
        voiceButton = findViewById(R.id.btn_play_voice);
        toggleSound(0);

        // The interstitial is loaded up front so it can be shown when the player leaves with Back.
        loadInterstitialAd("fullscreen");

        //Prepare one media player
        player = MediaPlayer.create(this, R.raw.game_answer);

        //Create alphabet keyboard
        createAlphabetButtons();

        //Load question the first time
        loadQuestion();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // if it is key back
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Only the first key-down of a press counts (repeat count 0). The activity is finished
            // before the ad or MainActivity is started.
            finish();
            showAdOrLeave();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (player != null)
            player.release();
        super.onDestroy();
    }
    /**************************************End methods for class***********************************************/

    /***********************************Begin User's change handlers*******************************************/
    public void plySoundOfWord(View view) {
        // Only level-2 words have a clip, looked up as raw resource "word_" + word. forcePlay
        // makes it play even with sound switched off.
        if (currentWord.getLevel() == 2) { //Only for words with level 2
            String word = "word_" + currentWord.getWord();
            int resourceId = getResources().getIdentifier(word, "raw", getPackageName());
            playSound(resourceId, true);
        }
    }

    public void displayMainActivity(View view) {
        startActivity(new Intent(GameActivity.this, MainActivity.class));
    }

    /**
     * Shares the readable example text followed by the app's store page.
     */
    public void shareQuestion(View view) {
        String mess = textHelper.reverseHexText(currentWord.getExample(), "e5a8n").replace("<br>", "\n");
        mess = mess + "\nhttps://play.google.com/store/apps/details?id=com.zenvalix.wordslearning";

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, mess);

        startActivity(Intent.createChooser(share, getResources().getString(R.string.select_sharing_apps)));
    }


    public void displayNextQuestion(View view) {
        // Seven misses mean the word was lost. Pressing replay restarts from a fresh shuffle with
        // score 0, and that reset happens here rather than when the seventh miss lands.
        if (wrongCount >= 7) { //It mean that the question wrong so reload it
            words = database.getAllWords();
            Collections.shuffle(words);
            completedQuestions = 0;
            score = 0; //Reset only when wrong and replay position
        }

        // loadQuestion runs 30 ms later on this thread's looper.
        new Handler().postDelayed(new NextQuestionRunnable(this), 30);
    }

    public void changeSoundFlag(View view) {
        toggleSound(1);
    }

    /**
     * Taps are ignored once the word is lost (7 misses) or solved (no letters left).
     */
    public void selectAlphabet(View view) {
        Integer index;
        int resID;
        String step, letter, tempText, checkingText;

        if ((wrongCount < 7) && (remainingLetters.length() != 0)) { //Stop action after 7 wrong answers
            letter = view.getTag().toString().toUpperCase();

            // The button is marked used and disabled before the check, so each letter can be tried
            // only once per word.
            view.setBackgroundResource(R.drawable.alphabetbgt);
            view.setEnabled(false);

            // The lookup must happen before the removal below; -1 means a miss.
            index = remainingLetters.lastIndexOf(letter);

            //Remove found letter from remaining letters
            remainingLetters = remainingLetters.replace(letter, "");

            if (index == -1) {
                //Play answer sound
                playSound(R.raw.game_answer, false);

                //Handle wrong answer
                wrongCount++;

                // Misses 1-7 map to the images game_step1..game_step7.
                if (wrongCount <= 7) {
                    //Change game step image
                    step = "game_step" + wrongCount.toString();
                    resID = getResources().getIdentifier(step, "drawable", getPackageName());
                    gameStepButton.setBackgroundResource(resID);
                }

                // On the seventh miss, the word is revealed with unfound letters in red, then the
                // translation and replay button are shown and the keyboard is locked.
                if (wrongCount == 7) {
                    checkingText = buildAnswerText(false, false);
                    String raw = buildAnswerText(false, true);

                    answerButton.setBackgroundResource(getResources().getIdentifier(languageCode + "_answer_error", "drawable", getPackageName()));

                    //Highlight wrong letter
                    textHelper.showAnswerProgress(answerLabel, raw, checkingText, remainingLetters, currentWordText);

                    String exampleText = textHelper.reverseHexText(currentWord.getExample(), "e5a8n").replace("<br>", "\n");
                    questionLabel.setText(exampleText +"\n/" + currentWord.getTranslation() + "/");
                    nextButton.setBackgroundResource(getResources().getIdentifier(languageCode + "_replay", "drawable", getPackageName()));
                    nextButton.setVisibility(View.VISIBLE);

                    //Show voice button if the word's level is 2
                    if (currentWord.getLevel() == 2) {
                        voiceButton.setVisibility(View.VISIBLE);
                    }

                    completedQuestions++;
                    disableAlphabetButtons();
                }
            } else {
                //Play answer sound
                playSound(R.raw.game_answer, false);

                //Handle right answer if user still has any letters left
                tempText = remainingLetters.replace(" ", "");

                // While letters remain, the spaced answer is redrawn with every remaining letter
                // as "_". For example, word "ABA" with "B" left -> "A _ A".
                if (tempText.length() != 0) { //Some letters are still remaining
                    checkingText = buildAnswerText(false, false);
                    //Mask the letters that are still remaining
                    for (int i=0; i < remainingLetters.length(); i++) {
                        letter = Character.toString(remainingLetters.charAt(i)).toUpperCase();

                        // Only A-Z letters are masked; replace hides every occurrence at once.
                        if ((checkingText.lastIndexOf(letter) != -1) && Arrays.asList(alphabet).contains(letter)) {
                            checkingText = checkingText.replace(letter, "_");
                        }
                    }

                    answerLabel.setText(checkingText);
                } else { //All words are completed
                    //Handle correct question
                    nextButton.setVisibility(View.VISIBLE);
                    answerButton.setBackgroundResource(getResources().getIdentifier(languageCode + "_answer_correct", "drawable", getPackageName()));

                    //Show voice button if the word's level is 2
                    if (currentWord.getLevel() == 2) {
                        voiceButton.setVisibility(View.VISIBLE);
                    }

                    String exampleText = textHelper.reverseHexText(currentWord.getExample(), "e5a8n").replace("<br>", "\n");
                    questionLabel.setText(exampleText +"\n/" + currentWord.getTranslation() + "/");

                    //Show the full word without letter spacing
                    tempText = buildAnswerText(false, true).replace("  ", "*").replace(" ", "").replace("*", " ");
                    // Double spaces mark word gaps, so "A B  C D" -> "A B*C D" -> "AB*CD" -> "AB
                    // CD".
                    answerLabel.setText(tempText);

                    //Update counter
                    completedQuestions++;
                    score++;

                    textHelper.setScoreText(totalScoresLabel, score, scoreLabel);

                    // A new best is saved as soon as score passes it, not at the end of the round.
                    if (bestScore < score) {
                        bestScore = score;
                        savePreference("bestScore", bestScore, "");

                        //Display best score
                        textHelper.setScoreText(bestScoresLabel, bestScore, bestLabel);
                    }

                    // The keyboard is locked once solved; selectAlphabet also ignores input
                    // because remainingLetters is empty.
                    disableAlphabetButtons();
                }
            }

            //Hide current alphabet button to reduce space
            new Handler().postDelayed(new HideViewRunnable(this, view), 100);
        }
    }
    /************************************End User's change handlers****************************************************/
}
