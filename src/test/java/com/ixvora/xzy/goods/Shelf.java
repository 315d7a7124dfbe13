package com.ixvora.xzy.goods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.bean.Goods;
import com.ixvora.xzy.db.GoodsCache;
import com.ixvora.xzy.server.XzyServer;

import java.util.ArrayList;
import java.util.List;

/** What the goods screen tests share: finding shown texts, tapping list rows by their text. */
final class Shelf {

    private Shelf() {
    }

    /** The goods classes cached as the login (or the home tab's load) leaves them. */
    static void classes() throws Exception {
        List<Goods> classes = new ArrayList<>();
        for (ObjectNode label : XzyServer.records("labels")) {
            classes.add(new ObjectMapper().treeToValue(label, Goods.class));
        }
        GoodsCache.getInstance().saveAll(classes);
    }

    /** The first shown view under root whose text is the given one, else null. */
    static TextView text(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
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

    /** Waits until the text shows under root, then taps it (or the row around it that takes the tap). */
    static void tap(View root, String text) throws Exception {
        Screens.await(() -> text(root, text) != null);
        View view = text(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Screens.click(view);
    }
}
