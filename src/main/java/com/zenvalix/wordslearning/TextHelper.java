/*
 * Stateless helpers shared by both activities: decoding stored example text from hex, building
 * colored spans for the score and answer labels, attaching press-image listeners to buttons and
 * requesting banner ads. Scores show gray zero padding before an orange value, and a failed answer
 * shows its unguessed letters in red.
 */
package com.zenvalix.wordslearning;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class TextHelper {
    public Spannable createColoredSpan(String strColored, int color) {
        Spannable wordtoSpan = new SpannableString(strColored);
        wordtoSpan.setSpan(new ForegroundColorSpan(color), 0, strColored.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return wordtoSpan;
    }

    /**
     * Text without the filter comes back unchanged. Otherwise the part after the filter goes
     * before the part before it, and the result is reversed and read as hex byte pairs decoded as
     * UTF-8. With filter "e5a8n", "6e5a8n141" gives "6" and "141", then "1416", reversed "6141",
     * bytes 0x61 0x41, so "aA".
     */
    public String reverseHexText(String originalText, String hexFilter) {
        if (originalText.indexOf(hexFilter) < 0) {
            return originalText;
        }

        String[] arr = originalText.split(hexFilter);
        String postFix = arr[1] + arr[0];
        //Reverse
        postFix = new StringBuffer(postFix).reverse().toString();
        //Create output stream
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        //Loop every 2 hex chars
        for (int i=0; i < postFix.length(); i=i+2) {
            //Get hex char and convert to int
            int ch = Integer.parseInt(postFix.substring(i, i+2), 16);

            output.write(ch);
        }

        return new String(output.toByteArray(), Charset.forName("UTF-8"));
    }

    public void loadBannerAd(Context context, AdView adView, String pageName) {
        adView.loadAd(new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("")
                .build());
    }

    /**
     * Parameters here are normal then pressed, while ButtonTouchListener takes pressed then
     * normal, so they are passed in that listener's order.
     */
    public void setTouchBackgrounds(Button button, int untoucheId, int toucheId) {
        button.setOnTouchListener(new ButtonTouchListener(this, toucheId, untoucheId));
    }

    public void setScoreText(TextView score, Integer value, String label) {
        int zeroLength = 4;
        Integer zeroCount;
        Spannable text;
        String zeros = "0000";

        score.setText(label);
        // Pads to four digits: 7 gives zeroCount 3, so gray "000" then orange "7". Values of four
        // or more digits get no padding.
        zeroCount = zeroLength - value.toString().length();

        //append 000 + score
        if (zeroCount > 0) {
            score.append(createColoredSpan(zeros.substring(0, zeroCount), Color.rgb(160, 160, 160)));
        }

        //Get score and append
        text = createColoredSpan(value.toString(), Color.rgb(249, 85, 5));
        score.append(text);
    }

    public void showAnswerProgress(TextView masterText, String strShow, String strCompare, String sourceLetters, String originalText) {
        String sourceLetter, compareLetter;
        //Clean current text
        masterText.setText("");

        // buildAnswerText puts one space between letters and two where the word has a space, so
        // this drops the spacing and keeps real spaces: "I C E  C R E A M" becomes "ICE CREAM".
        strShow = strShow.replace("  ", "*").replace(" ", "").replace("*", " ");
        strCompare = strCompare.replace("  ", "*").replace(" ", "").replace("*", " ");

        for (int i=0; i < strCompare.length(); i++) {
            sourceLetter = Character.toString(strCompare.charAt(i));
            compareLetter = Character.toString(strShow.charAt(i));

            // Letters still in sourceLetters, the unguessed ones, are drawn red; the others are
            // drawn plain.
            if (sourceLetters.lastIndexOf(sourceLetter) > -1) {
                masterText.append(createColoredSpan(compareLetter, Color.rgb(254, 39, 18)));
            } else {
                masterText.append(compareLetter);
            }
        }
    }
}
