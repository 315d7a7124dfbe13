/*
 * Shows picked images (TImage from takephoto) as square cells sized to fit three across the screen
 * width. Filled cells show a cancel button, and cells with no path show an add placeholder.
 * setImages supplies the list and whether to prefer compressed paths. onBindViewHolder resolves
 * one path per cell, falls back to the original path, and loads it either from a URL or from a
 * local file. Clicks on the image and on the cancel view both send the position to the one
 * ClickListener.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ScreenUtils;

import java.io.File;
import java.util.List;

import org.devio.takephoto.model.TImage;

public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    private List<TImage> images;
    /**
     * Side length in pixels, computed once in the constructor with integer division. For example,
     * on a 1080px-wide screen where dp2px(30) is 90 and dp2px(10) is 30, each side is
     * (1080-180-60)/3 = 280.
     */
    private int itemSize;
    private boolean isCrop;
    /**
     * A scratch field that is overwritten on every bind, so it only ever holds the path of the
     * cell being bound.
     */
    private String imagePath;

    public ImagePickerAdapter(Context mContext, ClickListener MyOnClickListenerWithView) {
        context = mContext;
        clickListener = MyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
        // Three square cells: screen width minus the side margins and the two gaps
        itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F) * 2 - ScreenUtils.dp2px(10.0F) * 2) / 3;
    }



    public void setImages(List<TImage> images, boolean isCrop) {
        this.images = images;
        this.isCrop = isCrop;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (images != null && images.size() > 0) {
            return images.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ImagePickerViewHolder viewHolder = (ImagePickerViewHolder) holder;

        BackgroundUtils.setRoundedBackground(viewHolder.cancelView,0,0,0,R.color.color_4d000000);
        BackgroundUtils.setRoundedBackground(viewHolder.addText,0,0,0,R.color.color_b5b5b5);

        // The compressed path is preferred only when isCrop is set. Either way, an empty result
        // falls back to the original path, so an item with neither path becomes the add
        // placeholder.
        if (isCrop){
            imagePath = images.get(position).getCompressPath();
        }else {
            imagePath = images.get(position).getOriginalPath();
        }

        if (TextUtils.isEmpty(imagePath)){
            imagePath = images.get(position).getOriginalPath();
        }
        // Layout params are rebuilt on every bind so the image always takes the square itemSize,
        // whatever the inflated layout declares.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
        viewHolder.imageView.setLayoutParams(params);

        // With no path, the cell becomes the add button: grey background, add icon centred, cancel
        // hidden and add text shown.
        if (TextUtils.isEmpty(imagePath)){
            BackgroundUtils.setRoundedBackground(viewHolder.imageView,0,0,0, R.color.color_e6e6e6);
            viewHolder.imageView.setImageResource(R.mipmap.add_img);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            viewHolder.cancelView.setVisibility(View.GONE);
            viewHolder.addText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.cancelView.setVisibility(View.VISIBLE);
            viewHolder.addText.setVisibility(View.GONE);
            // Clears the drawable first so that a recycled placeholder cell does not keep showing
            // the add icon.
            viewHolder.imageView.setImageResource(0);
            // Paths starting with "http" (which includes https) load as URLs, and anything else is
            // read as a local file path.
            if (imagePath.startsWith("http")){
                ImageLoader2.getInstance().loadThumbnail(viewHolder.imageView,imagePath,R.mipmap.trend_error);
            }else {
                ImageLoader2.getInstance().loadThumbnail(viewHolder.imageView,new File(imagePath),R.mipmap.trend_error);
            }
        }

        // The image and the cancel view both pass the position, so the listener tells add or
        // preview apart from remove by which view was clicked.
        ClickUtils.bindClick(viewHolder.imageView,clickListener,position);
        ClickUtils.bindClick(viewHolder.cancelView,clickListener,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImagePickerViewHolder viewHolder = new ImagePickerViewHolder(inflater.inflate(R.layout.item_perfect_userinfo, parent, false));
        return viewHolder;
    }

    protected static class ImagePickerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView cancelView;
        TextView addText;

        public ImagePickerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.public_image_view);
            cancelView = itemView.findViewById(R.id.public_image_view_cancel);
            addText = itemView.findViewById(R.id.public_image_view_add);
        }
    }
}
