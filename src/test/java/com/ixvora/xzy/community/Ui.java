package com.ixvora.xzy.community;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvora.xzy.Screens;

import org.robolectric.shadows.ShadowDialog;

/** What the community tests share: finding a shown text and tapping the row or button that holds it. */
final class Ui {

    private Ui() {
    }

    /** The first visible text view (not an input) under root showing exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text, or the nearest clickable view around it (a list row), as a finger does. */
    static void tap(View root, String text) {
        View view = text(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        Screens.click(view);
    }

    /** The dialog shown last (the app's bottom sheets and confirm dialogs are plain dialogs). */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }
}
