/*
 * Shows a list of image URLs as square cells sized from the screen width, loading each cell either
 * rounded or blurred. The constructor works out a grid cell size from the gap count, divisor and
 * side margin. onBindViewHolder then picks the cell size on each bind from isTrend and the list
 * size, so one, two or more images get different sizes. setImages replaces the list and refreshes,
 * while setPaused and setClickListener change state read only at the next bind or click. A tap
 * hands the view and the cell position to the listener's onClick2.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.List;

/**
 * 图片网格，支持单张和多张
 */
public class ImageGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    private List<String> images;
    private ClickListener clickListener;
    /**
     * Rewritten on every bind and read by the rounded image load later in that same bind.
     */
    private int itemSize;
    private int gridItemSize; // 多张图片网格的单元尺寸
    boolean isRoundedCorner;
    private String currentImage;
    boolean isPaused;
    boolean isOpen;
    boolean isTrend; // 是否是动态
    int extraCount; // 额外图片数量
    int margin; // 两侧边距

    public ImageGridAdapter2(Context mContext,
                             ClickListener MyOnClickListenerWithView,
                             int count, int divideNum, int margins, boolean isOpen, boolean isTrend, int extraCount) {
        this.context = mContext;
        this.clickListener = MyOnClickListenerWithView;
        this.isOpen = isOpen;
        this.isTrend = isTrend;
        this.extraCount = extraCount;
        this.margin = margins;
        inflater = LayoutInflater.from(mContext);
        // Cell side is the screen width less count gaps of 7dp and two side margins, divided by
        // divideNum. With count 3, divideNum 3, margin 0 and 3px per dp on 1080px: (1080 - 63) / 3
        // = 339.
        itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0f) * count - ScreenUtils.dp2px(margin) * 2) / divideNum;
        // Saved apart because itemSize is overwritten in onBindViewHolder, and the three-or-more
        // case restores it from here.
        gridItemSize = itemSize;
    }

    public void setImages(List<String> images, boolean isRoundedCorner) {
        this.images = images;
        this.isRoundedCorner = isRoundedCorner;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPaused(boolean paused) {
        // Only sets the flag; the pause icon changes once cells are bound again.
        this.isPaused = paused;
    }

    @Override
    public int getItemCount() {
        if (images == null || images.size() <= 0) {
            return 0;
        }
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // 更新角半径
        BackgroundUtils.setCornerRadiiBackground(imageViewHolder.cancelImage, 0, 0, 0, 7, 0, 0, R.color.color_4d000000);
        BackgroundUtils.setCornerRadiiBackground(imageViewHolder.addText, 0, 0, 0, 0, 7, 7, R.color.color_b5b5b5); // 添加按钮背景
        // A field shared by all cells that holds only the URL of the cell being bound.
        currentImage = images.get(position);
        if (isPaused) {
            imageViewHolder.pauseImage.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.pauseImage.setVisibility(View.GONE);
        }
        // The third cell shows the count of images left out, e.g. "+2" when extraCount is 2. Any
        // other cell, or a count of 0 or less, hides it.
        if (position == 2 && isOpen && extraCount > 0) {
            imageViewHolder.detailText.setVisibility(View.VISIBLE);
            imageViewHolder.detailText.setText("+" + extraCount);
        } else {
            imageViewHolder.detailText.setVisibility(View.GONE);
        }
        if (isTrend) {
            if (images.size() <= 1) { // 单张图片特殊处理
                // One image takes two thirds of the screen width, dividing first: 1080 / 3 * 2 =
                // 720.
                itemSize = ScreenUtils.getScreenWidth() / 3 * 2;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);// 可以通过二个参数指定视图的宽度和高度。
                params.setMargins(0, 0, ScreenUtils.dp2px(7.0f), 0);
                imageViewHolder.imageView.setLayoutParams(params);
            } else if (images.size() == 2) {
                // Two images share the width left after two 7dp gaps and one margin. With 3px per
                // dp, margin 0 and 1080px: (1080 - 42) / 2 = 519.
                itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0f) * 2 - ScreenUtils.dp2px(margin)) / 2;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);// 可以通过二个参数指定视图的宽度和高度。
                params.setMargins(0, 0, ScreenUtils.dp2px(7.0f), 0);
                imageViewHolder.imageView.setLayoutParams(params);
            } else {
                itemSize = gridItemSize;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);// 可以通过二个参数指定视图的宽度和高度。
                params.setMargins(0, 0, ScreenUtils.dp2px(7.0f), 0);
                imageViewHolder.imageView.setLayoutParams(params);
            }
        } else {
            // Outside trends, three cells fit a row after four 7dp gaps: (1080 - 84) / 3 = 332
            // with 3px per dp.
            itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0f) * 4 - ScreenUtils.dp2px(0.0f) * 2) / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);// 可以通过二个参数指定视图的宽度和高度。
            //紧或松--左右间距
            params.setMargins(0, 0, ScreenUtils.dp2px(7.0f), ScreenUtils.dp2px(7.0f));
            imageViewHolder.imageView.setLayoutParams(params);
        }
        // Resets the recycled cell: hides the cancel and add views and clears the old picture so
        // it does not show while the new one loads.
        imageViewHolder.cancelImage.setVisibility(View.GONE);
        imageViewHolder.addText.setVisibility(View.GONE);
        imageViewHolder.imageView.setImageResource(0);
        if (isRoundedCorner) { // 需要圆角
            // itemSize must already hold this bind's size, since it is passed as the target width
            // and height.
            ImageLoader2.getInstance().loadRoundedWithBorder(imageViewHolder.imageView, currentImage, itemSize, itemSize, 0, 0, 7, R.mipmap.trend_error);
        } else {
            ImageLoader2.getInstance().loadBlurred(imageViewHolder.imageView, currentImage, R.mipmap.trend_error);
        }
        imageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured for each bind, and the listener must be set by the time a
                // cell is tapped.
                clickListener.onClick2(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every cell.
        return new ImageViewHolder(inflater.inflate(R.layout.item_perfect_userinfo, parent, false));
    }

    protected static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView pauseImage, imageView, cancelImage;
        TextView addText, detailText;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.public_image_view);
            cancelImage = (ImageView) itemView.findViewById(R.id.public_image_view_cancel);
            addText = (TextView) itemView.findViewById(R.id.public_image_view_add);
            detailText = (TextView) itemView.findViewById(R.id.item_detail_tv);
            pauseImage = (ImageView) itemView.findViewById(R.id.trend_pause);
        }
    }
}
