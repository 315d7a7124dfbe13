/*
 * Shows picked TImage entries as a grid of square tiles with rounded corners. A filled tile has a
 * cancel icon; an entry with no usable path becomes an "add" placeholder tile. The constructor
 * works out the tile edge once from the screen width, the gaps and the column count. setImages
 * supplies the list, says whether compressed paths are preferred, and triggers a full rebind.
 * onBindViewHolder picks a path, sizes the tile, and then either shows the placeholder or loads
 * the image from a URL or a local file.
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

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TImage> images;
    private final Context context;
    private ClickListener listener;
    private final LayoutInflater inflater;
    /**
     * The square tile edge in pixels, fixed in the constructor. A different column count or margin
     * needs a new adapter.
     */
    private int itemSize;
    /**
     * Overwritten on every bind and read only within that same bind.
     */
    private String path;//路径
    private boolean cropped;//是否裁剪
    private boolean isTrend;

    public ImageGridAdapter(Context mContext, ClickListener MyOnClickListenerWithView, int divImgCount, int spanCount, int margin, boolean isTrend) {
        this.context = mContext;
        this.isTrend = isTrend;
        this.listener = MyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
        // Worked example: if dp2px(7) gives 21 px, divImgCount is 3, dp2px(margin) gives 45 px,
        // the width is 1080 px and spanCount is 4, the edge is (1080 - 63 - 90) / 4 = 231 px, and
        // integer division drops the remainder.
        itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0F) * divImgCount - ScreenUtils.dp2px(margin) * 2) / spanCount;
    }

    public void setImages(List<TImage> list, boolean isCropped) {
        images = list;
        cropped = isCropped;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (images != null && images.size() > 0) {
            return images.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        BackgroundUtils.setCornerBackground(imageHolder.cancelView, 0, 0, 0, 7, 0, 0, R.color.color_4d000000);
        BackgroundUtils.setCornerBackground(imageHolder.addTextView, 0, 0, 0, 0, 7, 7, R.color.color_b5b5b5);

        // With cropping, the compressed path is tried first and an empty one falls back to the
        // original path. If the original is empty as well, the tile takes the placeholder branch
        // below.
        if (cropped) {
            path = images.get(position).getCompressPath();
        } else {
            path = images.get(position).getOriginalPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = images.get(position).getOriginalPath();
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        // Trend tiles get a 7dp right margin and a 10dp bottom margin to space the grid. Other
        // tiles get no margins.
        if (isTrend) {
            params.setMargins(0, 0, ScreenUtils.dp2px(7.0F), ScreenUtils.dp2px(10.0F));
        }else {
            imageHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
        imageHolder.imageView.setLayoutParams(params);

        if (TextUtils.isEmpty(path)) {
            BackgroundUtils.setRoundBackground(imageHolder.imageView, 0, 0, 7, R.color.color_e6e6e6);
            imageHolder.imageView.setImageResource(R.mipmap.add_img);
            imageHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageHolder.cancelView.setVisibility(View.GONE);
            imageHolder.addTextView.setVisibility(View.VISIBLE);
        } else {
            imageHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageHolder.cancelView.setVisibility(View.VISIBLE);
            imageHolder.addTextView.setVisibility(View.GONE);
            // Clears the old bitmap of a recycled view so it does not show while the new image
            // loads.
            imageHolder.imageView.setImageResource(0);
            // A path starting with "http" (which also matches "https") is loaded as a URL.
            // Anything else is treated as a local file path.
            if (path.startsWith("http")){
                ImageLoader2.getInstance().loadRoundImage(imageHolder.imageView, path, 7);
            }else {
                ImageLoader2.getInstance().loadRoundImageFile(imageHolder.imageView, new File(path), 7);
            }
        }
        // Both views send the bind-time position, not the TImage. The listener looks the entry up
        // in the list it gave to setImages and tells a tile tap from a cancel tap by the view.
        ClickUtils.setClickWithData(imageHolder.imageView, listener, position);
        ClickUtils.setClickWithData(imageHolder.cancelView, listener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ImageHolder(inflater.inflate(R.layout.item_perfect_userinfo, parent, false));
        return holder;
    }

    protected static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView, cancelView;
        TextView addTextView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.public_image_view);
            cancelView = itemView.findViewById(R.id.public_image_view_cancel);
            addTextView = itemView.findViewById(R.id.public_image_view_add);
        }
    }
}
