/*
 * Unlike Android-PickerView, which shows scrolling wheels for up to three levels at once, this
 * stub shows a plain system list dialog for each level in turn, the second only after the first is
 * chosen, and always reports 0 as the third index.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView (not served here): a dialog listing the options of the first
 * level and, when a second level is set, then those under the chosen one; the chosen indexes go
 * to the listener (the third is always 0) with the view show() was given.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int selected1;
    private final int selected2;
    private List<T> options1;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int selected1, int selected2) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.selected1 = selected1;
        this.selected2 = selected2;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        show(null);
    }

    public void show(final View v) {
        if (options1 == null || options1.isEmpty()) {
            return;
        }
        choose(options1, selected1, new Chosen() {
            @Override
            public void on(final int index1) {
                final List<T> second = options2 != null && index1 < options2.size() ? options2.get(index1) : null;
                if (second == null || second.isEmpty()) {
                    listener.onOptionsSelect(index1, 0, 0, v);
                    return;
                }
                choose(second, index1 == selected1 ? selected2 : 0, new Chosen() {
                    @Override
                    public void on(int index2) {
                        listener.onOptionsSelect(index1, index2, 0, v);
                    }
                });
            }
        });
    }

    private interface Chosen {
        void on(int index);
    }

    private void choose(List<T> options, int selected, final Chosen chosen) {
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, selected < labels.length ? selected : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        chosen.on(which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
