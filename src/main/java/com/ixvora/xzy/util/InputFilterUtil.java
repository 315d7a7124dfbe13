/*
 * Sets up an EditText with a filter on allowed characters, a length limit, an input type and
 * optional masking; the other two methods are aliases.
 */
package com.ixvora.xzy.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * 输入限制
 */
public class InputFilterUtil {

    /**
     * 限制最大长度和可输入的字符，inputType 如 InputType.TYPE_CLASS_TEXT，isPassword 为 true 时密文显示
     */
    public static void setInputFilter(EditText editText, int maxLength, final char[] accepted, int inputType, boolean isPassword) {
        // The accepted characters become a String so that indexOf can test each typed character.
        final String chars = new String(accepted);
        InputFilter charFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Example: if accepted holds the ten digits, pasting a1b2 keeps 12.
                    if (chars.indexOf(c) >= 0) {
                        builder.append(c);
                    }
                }
                // null keeps the source unchanged
                return builder.length() == end - start ? null : builder;
            }
        };
        editText.setInputType(inputType);
        // The character filter runs first, so maxLength counts only the characters kept;
        // setFilters replaces any filters set earlier.
        editText.setFilters(new InputFilter[]{charFilter, new InputFilter.LengthFilter(maxLength)});
        if (isPassword) {
            // Masking is added only when asked for; otherwise the display is left to the input
            // type.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public static void setFilter(EditText editText, int maxLength, char[] accepted, int inputType, boolean isPassword) {
        setInputFilter(editText, maxLength, accepted, inputType, isPassword);
    }

    public static void limitInput(EditText editText, int maxLength, char[] accepted, int inputType, boolean isPassword) {
        setInputFilter(editText, maxLength, accepted, inputType, isPassword);
    }
}
