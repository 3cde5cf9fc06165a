/*
 * Checks three TextHelper routines that the game's text relies on: reverseHexText decoding,
 * zero-padded score labels, and the colouring of letters in a revealed answer.
 */
package com.zenvalix.wordslearning;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {
    @Test
    public void rulesTheGameTextRestsOn() {
        TextHelper helper = new TextHelper();
        TextView view = new TextView(RuntimeEnvironment.getApplication());

        // "Hé" is 48 C3 A9; reversed "9A3C84", cut after "9A3C" and the pieces swapped.
        assertEquals("Hé", helper.reverseHexText("84e5a8n9A3C", "e5a8n"));
        // Text that does not have the encoded form comes back unchanged.
        assertEquals("A plain <br>text", helper.reverseHexText("A plain <br>text", "e5a8n"));

        helper.setScoreText(view, 42, "BEST: ");
        assertEquals("BEST: 0042", view.getText().toString());
        // Scores shorter than four digits are zero-padded, but longer ones are not cut: 12345 is
        // shown whole.
        helper.setScoreText(view, 12345, "BEST: ");
        assertEquals("BEST: 12345", view.getText().toString());

        // Word gaps stay one space; only the unfound R is red.
        helper.showAnswerProgress(view, "I C E  C R E A M", "I C E  C R E A M", "R", "ice cream");
        // The double space between words collapses to one, giving "ICE CREAM".
        Spanned text = (Spanned) view.getText();
        assertEquals("ICE CREAM", text.toString());
        ForegroundColorSpan[] red = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        // In "ICE CREAM" the indices run I0 C1 E2, space 3, C4, so R starts at 5.
        assertEquals(5, text.getSpanStart(red[0]));
    }
}
