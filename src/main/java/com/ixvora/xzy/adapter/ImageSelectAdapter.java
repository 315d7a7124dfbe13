package com.ixvora.xzy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvora.xzy.R;
import com.ixvora.xzy.util.ImageLoader2;
import com.darsh.multipleimageselect.adapters.CustomGenericAdapter;
import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;

/**
 * Grid adapter for picking images, where cell 0 is the camera entry rather than a picture.
 */
public class ImageSelectAdapter extends CustomGenericAdapter<Image> {

    /**
     * The constructor.
     *
     * @param context   the context.
     * @param arrayList the list of images.
     */
    public ImageSelectAdapter(Context context, ArrayList<Image> arrayList) {
        super(context, arrayList);
    }


    /**
     * This method defines the behavior of each item in the GridView.
     *
     * @return View.
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageSelectViewHolder holder;
        if (convertView == null) {
            // The view is inflated with no parent, so layout params from the XML root are not
            // applied; the size set below covers the image and mask views.
            convertView = layoutInflater.inflate(R.layout.grid_view_item_image_select, null);
            holder = new ImageSelectViewHolder();
            holder.imageView = ((ImageView) convertView.findViewById(R.id.image_view_image_select));
            holder.maskView = convertView.findViewById(R.id.view_alpha);
            convertView.setTag(holder);
        } else {
            // A recycled cell reuses the holder stored in its tag.
            holder = (ImageSelectViewHolder) convertView.getTag();
        }
        /**
         * Setting the width and height of the image view and the mask view to size.
         */
        (holder.imageView.getLayoutParams()).width = size;
        (holder.imageView.getLayoutParams()).height = size;
        (holder.maskView.getLayoutParams()).width = size;
        (holder.maskView.getLayoutParams()).height = size;
        /**
         * Selected images get a half-transparent mask and a done icon.
         */

        if (arrayList.get(position).isSelected) {
            // The selected state must be reset in both branches, because recycled cells keep their
            // previous alpha and foreground.
            holder.maskView.setAlpha(0.5f);
            convertView.setForeground(context.getResources().getDrawable(R.drawable.ic_done_white));
        } else {
            holder.maskView.setAlpha(0.0f);
            convertView.setForeground(null);
        }
        // The first cell shows the camera entry instead of an image.
        if (position == 0) {
            // An empty path makes the loader show the camera icon, whatever the data at index 0
            // holds.
            ImageLoader2.getInstance().loadThumbnail(holder.imageView, "", R.mipmap.select_from_camera);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.image_placeholder);
            Glide.with(context).load(arrayList.get(position).path).apply(options).into(holder.imageView);
        }

        return convertView;
    }

    /**
     * The ViewHolder class for this custom view.
     */
    private static class ImageSelectViewHolder {
        public ImageView imageView;
        public View maskView;
    }
}
