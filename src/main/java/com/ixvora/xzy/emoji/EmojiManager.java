/*
 * Holds a fixed emoji table. The keyboard reads copies of it, and formatText walks a string code
 * point by code point, attaching an ImageSpan wherever one matches an entry. init must run first,
 * because formatting uses the stored application context.
 */
package com.ixvora.xzy.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.ixvora.xzy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The emoji the keyboard offers, each a character and its picture, and the formatting that shows
 * those characters in a text as their pictures. The text itself keeps the characters.
 */
public class EmojiManager {

    /**
     * One table entry: a Unicode code point and the drawable drawn for it.
     */
    public static class EmojiItem {
        public final int codePoint;
        private final int resId;

        EmojiItem(int codePoint, int resId) {
            this.codePoint = codePoint;
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    /**
     * Twelve entries, made unmodifiable so no caller can change the shared table.
     */
    private static final List<EmojiItem> EMOJIS = Collections.unmodifiableList(Arrays.asList(
            new EmojiItem(0x1F600, R.drawable.emoji_1f600), new EmojiItem(0x1F601, R.drawable.emoji_1f601),
            new EmojiItem(0x1F602, R.drawable.emoji_1f602), new EmojiItem(0x1F604, R.drawable.emoji_1f604),
            new EmojiItem(0x1F609, R.drawable.emoji_1f609), new EmojiItem(0x1F60A, R.drawable.emoji_1f60a),
            new EmojiItem(0x1F60D, R.drawable.emoji_1f60d), new EmojiItem(0x1F60E, R.drawable.emoji_1f60e),
            new EmojiItem(0x1F618, R.drawable.emoji_1f618), new EmojiItem(0x1F61C, R.drawable.emoji_1f61c),
            new EmojiItem(0x1F622, R.drawable.emoji_1f622), new EmojiItem(0x1F621, R.drawable.emoji_1f621)));

    private static Context context;

    /** Needed before texts are formatted (the pictures are its resources). */
    public static void init(Context context) {
        // The application context is kept so that the static field does not hold on to an
        // activity.
        EmojiManager.context = context.getApplicationContext();
    }

    public static List<EmojiItem> getEmojiItems() {
        // Returns a new ArrayList on each call, so callers may edit their copy without touching
        // the table.
        return new ArrayList<>(EMOJIS);
    }

    public static List<EmojiItem> getEmojiList() {
        return getEmojiItems();
    }

    public static List<EmojiItem> getEmojis() {
        return getEmojiItems();
    }

    /** The text with each known emoji shown as its picture. */
    public static CharSequence formatText(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Before init, the text comes back with no pictures.
        if (context == null) {
            return spannable;
        }
        // The size is 20 dp in pixels: at density 3.0 this is 60, so each picture is 60 by 60.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        // Steps by code points, because every emoji in the table lies outside the basic plane and
        // takes two chars. For a, U+1F600, b (four chars), the loop visits 0, 1 and 3, and the
        // span covers chars 1 to 3.
        for (int i = 0; i < spannable.length(); ) {
            int codePoint = Character.codePointAt(spannable, i);
            int length = Character.charCount(codePoint);
            // Linear search where the first match wins; a code point not in the table is skipped
            // by its length.
            for (EmojiItem item : EMOJIS) {
                if (item.codePoint == codePoint) {
                    Drawable drawable = context.getResources().getDrawable(item.resId);
                    drawable.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(drawable), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
            i += length;
        }
        return spannable;
    }

    public static CharSequence parseEmoji(String text) {
        return formatText(text);
    }

    public static CharSequence parseText(String text) {
        return formatText(text);
    }

    public static CharSequence parse(String text) {
        return formatText(text);
    }
}
