/*
 * Turns clicks on an EmojiAdapter grid into edits of one EditText. A click on the delete cell
 * sends a DEL key press, and a click on any other cell inserts that emoji at the cursor. A single
 * shared instance is used, and each getInstance call replaces the stored context and maximum
 * length.
 */
package com.ixvora.xzy.emoji;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

public class EmojiInputHelper {

    private EditText editText;

    private static EmojiInputHelper instance;

    private static Context context;

    private static int maxLength;

    /**
     * The context and maxLength are static and are overwritten on every call, so the most recent
     * caller's values apply to the shared instance.
     */
    public static EmojiInputHelper getInstance(Context context1, int maxLength) {
        context = context1;
        EmojiInputHelper.maxLength = maxLength;
        if (instance == null) {
            synchronized (EmojiInputHelper.class) {
                if (instance == null) {
                    instance = new EmojiInputHelper();
                }
            }
        }
        return instance;
    }

    /**
     * This must be set before any click arrives, because the listener reads editText directly.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();

                // Clicks from grids backed by another adapter are ignored.
                if (! (adapter instanceof EmojiAdapter)) {
                    return ;
                }

                EmojiAdapter emojiAdapter = ((EmojiAdapter) adapter);

                if (position == emojiAdapter.getCount() -1) {
                    // Only an ACTION_DOWN event is sent, which the EditText handles as deleting
                    // one character.
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    EmojiManager.EmojiItem item = emojiAdapter.getItem(position);

                    int index = editText.getSelectionStart();
                    StringBuilder stringBuilder = new StringBuilder(editText.getText().toString());


                    // Character.toChars gives one char for a code point in the Basic Multilingual
                    // Plane and two (a surrogate pair) above it, so the insert can be 1 or 2 chars
                    // long.
                    stringBuilder.insert(index, new String(Character.toChars(item.codePoint)));

                    editText.setText(EmojiManager.formatText(stringBuilder.toString()));


                    // If the inserted text would run past maxLength, the cursor goes to the end of
                    // the text instead. For example, with index 9, a two-char emoji and maxLength
                    // 10, 9 + 2 = 11 > 10, so the cursor moves to the end.
                    if (new String(Character.toChars(item.codePoint)).length() + index > maxLength) {
                        editText.setSelection(editText.getText().toString().length());
                    } else {
                        editText.setSelection(index + new String(Character.toChars(item.codePoint)).length());
                    }
                }
            }
        };
    }
}
