/*
 * Robolectric test that wires the emoji input by hand: an EditText capped at 10 chars, a GridView
 * over EmojiManager's items once EmojiManager is initialised, and the helper's click listener on
 * that grid, with the field given to the helper before the listener is made. Clicking grid
 * position 0 then inserts the first emoji, and the field's text and cursor are checked.
 */
package com.ixvora.xzy.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.GridView;

import com.ixvora.xzy.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on the emoji keyboard inserts the emoji at the cursor of the input it serves.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiInputHelperTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void insertsAtTheCursorAndStaysWithinTheMaximumLength() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText edit = new EditText(activity);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        EmojiManager.init(activity);
        GridView grid = new GridView(activity);
        grid.setAdapter(new EmojiAdapter(activity, EmojiManager.getEmojiItems(), 40));
        EmojiInputHelper helper = EmojiInputHelper.getInstance(activity, 10);
        helper.setEditText(edit);
        grid.setOnItemClickListener(helper.createItemClickListener());
        // The first emoji as a String; its length in chars, which is 2 for a code point outside
        // the Basic Multilingual Plane, sets the expected cursor.
        String smile = new String(Character.toChars(EmojiManager.getEmojiItems().get(0).codePoint));

        edit.setText("abcd");
        edit.setSelection(2);
        // Worked: with the cursor at 2 in abcd, the emoji goes between b and c and the cursor ends
        // just after it.
        grid.performItemClick(null, 0, 0);
        assertEquals("ab" + smile + "cd", edit.getText().toString());
        assertEquals(2 + smile.length(), edit.getSelectionStart());

        edit.setText("123456789");
        // The cursor sits at the end of nine chars, one below the limit of 10.
        edit.setSelection(9);
        grid.performItemClick(null, 0, 0);
        // The emoji does not fit; the text stays at the limit with the cursor at its end.
        assertEquals("123456789", edit.getText().toString());
        assertEquals(9, edit.getSelectionStart());
    }
}
