/*
 * Shows a list of image URLs in a RecyclerView as square tiles. Each tile's side is computed once
 * from the screen width, column count, gaps and margins. The caller supplies data through setList,
 * which redraws everything. Each bind sizes the tile, then draws either an add placeholder for an
 * empty entry or a rounded remote image, and sends the tile's click to the shared ClickListener
 * with the item position.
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

import java.util.List;

/**
 * 公用顺序列表图片显示adapter
 */
public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final Context context;
    private final LayoutInflater inflater;
    //数据
    private List<String> imageList;
    //界面点击接口
    private ClickListener listener;
    /**
     * Tile side in pixels, computed only in the constructor, so later screen-width changes do not
     * reach it.
     */
    private int itemSize;
    /**
     * Scratch holder for the entry being bound, overwritten on every onBindViewHolder call.
     */
    private String currentItem;
    int margin;

    public ImageListAdapter(Context mContext, ClickListener MyOnClickListenerWithView, int dividerNum, int num, int margin) {
        context = mContext;
        listener = MyOnClickListenerWithView;
        this.margin = margin;
        inflater = LayoutInflater.from(mContext);
        //计算每个item的大小：屏幕宽度减去间距(每个15)和左右边距，再按列数平分

        itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(15.0F) * dividerNum - ScreenUtils.dp2px(margin) * 2) / num;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached to a RecyclerView before
        // setList is called.
        if (imageList != null && imageList.size() > 0) {
            return imageList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        BackgroundUtils.setCornerRadiiBackground(imageViewHolder.cancelView,0,0,0.0F,7.0F,0.0F,0.0F,R.color.color_4d000000);
        BackgroundUtils.setCornerRadiiBackground(imageViewHolder.addView,0,0,0.0F,0.0F,7.0F,7.0F,R.color.color_b5b5b5);
        currentItem = imageList.get(position);
        // Fresh square params on every bind, with a 15 margin on the right and bottom that forms
        // the gap between tiles and matches the 15 used in the size calculation.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        params.setMargins(0, 0, ScreenUtils.dp2px(15.0F), ScreenUtils.dp2px(15.0F));
        imageViewHolder.imageView.setLayoutParams(params);
        //当前项为空的时候，显示默认图片，点击添加
        if (TextUtils.isEmpty(currentItem)) {
            BackgroundUtils.setRoundedBackground(imageViewHolder.imageView, 0.0F, 0, 7, R.color.color_e6e6e6);
            //添加图标
            imageViewHolder.imageView.setImageResource(R.mipmap.perfect_user_info_add);
            //取消图片
            imageViewHolder.cancelView.setVisibility(View.GONE);
            //加入
            imageViewHolder.addView.setVisibility(View.GONE);

        } else {//显示图片
            imageViewHolder.cancelView.setVisibility(View.GONE);
            imageViewHolder.addView.setVisibility(View.GONE);
            // Clears any image left by an earlier bind of this recycled holder before the new URL
            // is loaded into it.
            imageViewHolder.imageView.setImageResource(0);
            //图片
            ImageLoader2.getInstance().loadRoundedWithBorder(imageViewHolder.imageView, currentItem, itemSize, itemSize, 0, 0,10, R.mipmap.trend_error);

        }
        // The click carries the adapter position rather than the URL, so one handler serves both
        // the add placeholder and real image tiles.
        ClickUtils.setClickListener(imageViewHolder.imageView, listener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_perfect_userinfo, parent, false));
    }

    /**
     * Keeps the caller's list by reference without copying, so later edits to that list show only
     * after another notify.
     */
    public void setList(List<String> list) {
        this.imageList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the views found once in item_perfect_userinfo so binds avoid repeated findViewById
     * lookups.
     */
    protected static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView cancelView;
        TextView addView;
        TextView detailView;
        ImageView pauseView;


        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.public_image_view);
            cancelView = (ImageView) itemView.findViewById(R.id.public_image_view_cancel);
            addView = (TextView) itemView.findViewById(R.id.public_image_view_add);
            detailView = (TextView) itemView.findViewById(R.id.item_detail_tv);
            pauseView = (ImageView) itemView.findViewById(R.id.trend_pause);
        }
    }

}
