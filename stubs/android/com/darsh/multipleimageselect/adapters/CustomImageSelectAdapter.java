/*
 * Unlike multipleimageselect, whose picked cells also get a check mark drawn over them, a picked
 * cell here is shown only by the black mask set half see-through.
 */
package com.darsh.multipleimageselect.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;

/**
 * Stand-in for multipleimageselect (not served here): the image grid; each cell shows its image,
 * dimmed when picked.
 */
public class CustomImageSelectAdapter extends CustomGenericAdapter<Image> {

    public CustomImageSelectAdapter(Context context, ArrayList<Image> images) {
        super(context, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(parent.getContext());
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            View mask = new View(parent.getContext());
            mask.setBackgroundColor(0xFF000000);
            cell.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            cell.addView(mask, new FrameLayout.LayoutParams(-1, -1));
        }
        if (size > 0) {
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        Image image = getItem(position);
        cell.getChildAt(1).setAlpha(image.isSelected ? 0.5f : 0f);
        Glide.with(parent.getContext()).load(image.path).into((ImageView) cell.getChildAt(0));
        return cell;
    }
}
