/*
 * Builds a SpannableString in which every regex match of a keyword is shown in the given color.
 */
package com.syrolia.assist.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter {
    public static SpannableString highlight(String text, String keyword, String hexColor) {
        SpannableString spannable = new SpannableString(text);
        // The keyword is compiled as a regular expression, so characters such as . or ( keep their
        // regex meaning.
        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            // Each match gets its own span; Color.parseColor throws IllegalArgumentException for
            // an unknown color string.
            spannable.setSpan(
                    new ForegroundColorSpan(Color.parseColor(hexColor)),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return spannable;
    }
}
