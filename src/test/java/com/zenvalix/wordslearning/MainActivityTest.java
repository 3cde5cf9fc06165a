package com.zenvalix.wordslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startCopiesTheDatabaseAndShowsTheButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getDatabasePath("wordslearning.sqlite").exists());
        assertEquals(5, activity.database.getAllWords().size());
        assertEquals(R.drawable.en_play, backgroundOf(activity.findViewById(R.id.btn_newgame)));
        assertEquals(R.drawable.en_other, backgroundOf(activity.findViewById(R.id.btn_other_apps)));
        assertEquals(R.drawable.en_rate, backgroundOf(activity.findViewById(R.id.btn_rate)));

        // Once copied, the file is kept; a reset copies it again.
        assertTrue(activity.setupDatabase(false));
        assertFalse(activity.setupDatabase(true));
        assertEquals(5, activity.database.getAllWords().size());
    }
}
