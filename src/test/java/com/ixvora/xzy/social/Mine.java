package com.ixvora.xzy.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvora.xzy.Screens;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/** What the profile, social and message tests share: the user's own page and the views of lists. */
final class Mine {

    private Mine() {
    }

    /** The screen that a row of the user's own page (MainActivity tab 4, MineFragment) starts. */
    static Activity open(int row) throws Exception {
        PreferenceUtils.put("KEY_FIRST_INTER", false);
        Activity main = Screens.start(MainActivity.class, new Intent().putExtra("item", 4));
        Screens.click(main.findViewById(row));
        return Screens.next(main);
    }

    /** The shown views with this id under root, in order (the rows of a list). */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE && root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The texts the screen shows, one a line. */
    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
