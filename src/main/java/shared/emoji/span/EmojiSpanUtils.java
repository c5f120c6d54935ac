/*
 * Walks the text one code point at a time and gives each symbol-type or surrogate character its
 * own absolute size span. Those characters are drawn at the given pixel size, and the rest keep
 * the view's size.
 */
package shared.emoji.span;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Turns comment text into spans: emoji characters are drawn at the text size given.
 */
public class EmojiSpanUtils {

    public static CharSequence parse(Context context, String text, float textSize) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // A code point outside the Basic Multilingual Plane takes two chars, so the span and
            // the step cover both halves: one at index 3 spans 3 to 5. (int) truncates the size,
            // so 17.8 becomes 17 px.
            int length = Character.charCount(codePoint);
            if (Character.getType(codePoint) == Character.OTHER_SYMBOL || Character.isSurrogate(text.charAt(i))) {
                spannable.setSpan(new AbsoluteSizeSpan((int) textSize), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += length;
        }
        return spannable;
    }
}
