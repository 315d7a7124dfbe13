/*
 * Supplies one page of square emoji cells built from the given list, plus one extra final cell
 * that shows a delete icon.
 */
package com.ixvora.xzy.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvora.xzy.R;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
    private Context context;
    private List<EmojiManager.EmojiItem> emotions;
    private int itemWidth;

    public EmojiAdapter(Context context, List<EmojiManager.EmojiItem> emotionNames, int itemWidth) {
        this.context = context;
        this.emotions = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public EmojiManager.EmojiItem getItem(int position) {
        return emotions.get(position);
    }

    @Override
    public int getCount() {
        // The count is one more than the list size. The last position is the delete key, which
        // EmojiInputHelper finds with the same getCount() - 1 test.
        return emotions.size()+1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView = new ImageView(context);
        // The padding is one eighth of the cell on each side. For example, an itemWidth of 80
        // gives 10px of padding and leaves 60px for the icon.
        imageView.setPadding(itemWidth / 8, itemWidth / 8, itemWidth / 8, itemWidth / 8);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));

        if (position == getCount() - 1) {
            imageView.setImageResource(R.drawable.compose_emotion_delete);
        } else {
            imageView.setImageResource(emotions.get(position).getResId());
        }
        return imageView;
    }
}
