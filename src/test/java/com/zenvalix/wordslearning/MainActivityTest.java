/*
 * Robolectric tests for the home screen. They check that it copies the words database and shows
 * pressed and released images on touch, and that play opens the game. They check that rate and
 * other-apps open a store page, falling back from the market URI to the web URI and then to a
 * toast. They also check the dialog shown on back. The static helpers are shared with
 * GameActivityTest, which builds its game on a database set up through start().
 */
package com.zenvalix.wordslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Compares backgrounds by the drawable resource they were created from. This works only for
     * backgrounds set from a resource.
     */
    static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the next intent the activity started, so each call consumes one started activity.
     */
    static String nextStartedUri(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    /**
     * Dispatches a raw touch at (0,0) with zero times, so touch listeners see the down and up
     * actions directly, with no click involved.
     */
    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * With no store app the web page opens; with neither, a toast tells so.
     */
    static void assertStoreFallback(Consumer<MainActivity> open, String marketUri, String webUri) {
        MainActivity activity = start();
        Application application = RuntimeEnvironment.getApplication();
        // Makes startActivity fail when no activity resolves the intent. Without it every start
        // would succeed, and the toast path would never run.
        shadowOf(application).checkActivities(true);

        // Nothing resolves yet, so only the toast appears.
        open.accept(activity);
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "store";
        handler.activityInfo.name = "Store";
        // Only the web URI resolves at this point, so the market attempt fails and the web page
        // opens.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)), handler);
        open.accept(activity);
        assertEquals(webUri, nextStartedUri(activity));

        // Once both URIs resolve, the market URI wins over the web one.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)), handler);
        open.accept(activity);
        assertEquals(marketUri, nextStartedUri(activity));
    }

    @Test
    public void startCopiesTheDatabaseAndShowsTheButtons() {
        MainActivity activity = start();

        assertTrue(activity.getDatabasePath("wordslearning.sqlite").exists());
        // The copied database holds five words.
        assertEquals(5, activity.database.getAllWords().size());
        assertEquals(R.drawable.en_play, backgroundOf(activity.findViewById(R.id.btn_newgame)));
        assertEquals(R.drawable.en_other, backgroundOf(activity.findViewById(R.id.btn_other_apps)));
        assertEquals(R.drawable.en_rate, backgroundOf(activity.findViewById(R.id.btn_rate)));

        // Once copied, the file is kept; a reset copies it again.
        assertTrue(activity.setupDatabase(false));
        assertFalse(activity.setupDatabase(true));
        assertEquals(5, activity.database.getAllWords().size());
    }

    @Test
    public void touchShowsThePressedImageUntilRelease() {
        MainActivity activity = start();
        // Each row holds the view id, its pressed drawable and its released drawable.
        int[][] buttons = {{R.id.btn_newgame, R.drawable.en_playt, R.drawable.en_play},
                {R.id.btn_other_apps, R.drawable.en_othert, R.drawable.en_other},
                {R.id.btn_rate, R.drawable.en_ratet, R.drawable.en_rate}};

        for (int[] button : buttons) {
            View view = activity.findViewById(button[0]);
            touch(view, MotionEvent.ACTION_DOWN);
            assertEquals(button[1], backgroundOf(view));
            touch(view, MotionEvent.ACTION_UP);
            assertEquals(button[2], backgroundOf(view));
        }
    }

    @Test
    public void playOpensTheGame() {
        MainActivity activity = start();

        activity.findViewById(R.id.btn_newgame).performClick();

        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStorePage() {
        assertStoreFallback(activity -> activity.findViewById(R.id.btn_rate).performClick(),
                "market://details?id=com.zenvalix.wordslearning",
                "https://play.google.com/store/apps/details?id=com.zenvalix.wordslearning");
    }

    @Test
    public void otherAppsOpensTheDeveloperPage() {
        assertStoreFallback(activity -> activity.findViewById(R.id.btn_other_apps).performClick(),
                "market://developer?id=ExampleDeveloper",
                "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
    }

    /**
     * Yes opens the developer page and leaves the home screen open. No closes it.
     */
    @Test
    public void backAsksForMoreGames() {
        MainActivity activity = start();

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to download more games?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button clicks are delivered as a posted message, so the looper is idled before
        // checking the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://developer?id=ExampleDeveloper", nextStartedUri(activity));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
