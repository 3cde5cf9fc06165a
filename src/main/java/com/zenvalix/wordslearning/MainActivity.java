/*
 * Home screen of the game. onCreate copies the bundled word database into place when none exists,
 * loads a banner ad and gives the menu buttons a normal and a pressed image. Play starts
 * GameActivity, while rate and other-apps open store pages, trying the market scheme first and the
 * web page second. Back shows a Yes/No dialog instead of closing the activity.
 */
package com.zenvalix.wordslearning;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.IOException;

/*******************************Begin class***********************************************************************/
public class MainActivity extends Activity {
    private String languageCode;
    private String positiveText;
    private String negativeText;
    private String dialogMessage;

    //Controls
    private Button newGameButton;
    private Button rateButton;
    private Button otherAppsButton;
    private AdView adView;

    //Helpers
    TextHelper textHelper = new TextHelper();
    WordsDatabaseHelper database = new WordsDatabaseHelper(this);

    //Helper methods
    public void updateButtonImages() {
        // languageCode is set to "en" in onCreate, so this must run after that assignment. Each
        // button gets its static background plus a touch listener that swaps between the normal
        // image and the pressed, t-suffixed image.
        if (languageCode.compareTo("en") == 0) {
            newGameButton.setBackgroundResource(R.drawable.en_play);
            otherAppsButton.setBackgroundResource(R.drawable.en_other);
            rateButton.setBackgroundResource(R.drawable.en_rate);

            //Update background when ontouch
            textHelper.setTouchBackgrounds(newGameButton, R.drawable.en_play,R.drawable.en_playt);
            textHelper.setTouchBackgrounds(otherAppsButton, R.drawable.en_other,R.drawable.en_othert);
            textHelper.setTouchBackgrounds(rateButton, R.drawable.en_rate,R.drawable.en_ratet);
        } else {
            newGameButton.setBackgroundResource(R.drawable.vn_play);
            otherAppsButton.setBackgroundResource(R.drawable.vn_other);
            rateButton.setBackgroundResource(R.drawable.vn_rate);

            textHelper.setTouchBackgrounds(newGameButton, R.drawable.vn_play,R.drawable.vn_playt);
            textHelper.setTouchBackgrounds(otherAppsButton, R.drawable.vn_other,R.drawable.vn_othert);
            textHelper.setTouchBackgrounds(rateButton, R.drawable.vn_rate,R.drawable.vn_ratet);
        }
    }

    /**
     * Returns true only when the database file already existed. False means either that it was
     * just copied from assets or that prepareDatabase threw IOException, which is printed. An
     * Error from a failed copy is not caught here.
     */
    public boolean setupDatabase(boolean isReset) {
        boolean result = false;
        try {
            result = database.prepareDatabase(isReset);
        } catch (IOException iOEx) {
            iOEx.printStackTrace();
        }
        return result;
    }
    //End helper methods

    //Public methods
    public void openDeveloperPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://developer?id=" + "ExampleDeveloper"));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void createNewGame(View v) {
        Intent gamePage = new Intent(MainActivity.this, GameActivity.class);
        startActivity(gamePage);
    }

    public void displayOtherApps(View v) {
        openDeveloperPage();
    }

    /**
     * System.exit ends the whole process, not just this activity.
     */
    public void exitGame(View v) {
        System.exit(0);
    }

    /**
     * super.onBackPressed is not called, so Back only shows the dialog; Yes goes to the developer
     * page through MoreGamesDialogListener.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(dialogMessage)
                .setPositiveButton(positiveText, new MoreGamesDialogListener(this))
                .setNegativeButton(negativeText, new NoDialogListener(this))
                .show();
    }
    //End public methods

    //General methods for class
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to come before setContentView, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);

        //Instantiate helpers
        textHelper = new TextHelper();
        database = new WordsDatabaseHelper(this);
        // Runs before the Play button can start GameActivity, which reads the words table, so the
        // asset copy is already in place.
        setupDatabase(false);

        //Load predefined variables only once
        languageCode = "en";
        positiveText = "Yes";
        negativeText = "No";
        dialogMessage = "Do you want to download more games?";

        // These view IDs must exist in main_activity, or findViewById returns null and
        // updateButtonImages fails.
        newGameButton = findViewById(R.id.btn_newgame);
        otherAppsButton = findViewById(R.id.btn_other_apps);
        rateButton = findViewById(R.id.btn_rate);
        adView = findViewById(R.id.adView);

        textHelper.loadBannerAd(this, adView, "home");

        updateButtonImages();
    }

    /**
     * Same two-step store fallback as openDeveloperPage, aimed at this app's own listing.
     */
    public void rateWordsLearning(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.zenvalix.wordslearning"));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zenvalix.wordslearning"));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //End general methods for class
}
