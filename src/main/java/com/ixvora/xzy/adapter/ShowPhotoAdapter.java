/*
 * Shows the photos attached to a goods detail as equal square tiles in a RecyclerView, using the
 * same tile layout and sizing rule as PhotoGridAdapter. Each ShowPhotoBean can hold several
 * addresses joined by '|'; only the first is loaded. setList swaps the list and redraws, and each
 * tile's click carries its position.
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
import com.ixvora.xzy.bean.GoodsDetail;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.List;

public class ShowPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tile side in pixels shared by all tiles; it is set once and not updated after construction.
     */
    private int itemSize;

    private final LayoutInflater inflater;
    private final Context context;
    private List<GoodsDetail.ShowPhotoBean> photos;

    private ClickListener clickListener;

    public ShowPhotoAdapter(Context mContext, ClickListener MyOnClickListenerWithView, int dividerNum, int num, int margin) {
        context = mContext;
        clickListener = MyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
        // The width left after the gaps and both outer margins is divided by the column count, and
        // any remainder is dropped. With a 720 px screen, dp2px(7.0F) giving 14, dividerNum 2,
        // dp2px(margin) giving 20 and num 3: (720 - 28 - 40) / 3 = 217.
        itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0F) * dividerNum - ScreenUtils.dp2px(margin) * 2) / num;
    }

    @Override
    public int getItemCount() {
        // Stays 0 until setList supplies a non-empty list.
        return photos != null && photos.size() > 0 ? photos.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShowPhotoViewHolder viewHolder = (ShowPhotoViewHolder) holder;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        // The right margin gives the gap between tiles that the size formula left room for.
        params.setMargins(0, 0, ScreenUtils.dp2px(7.0F), 0);

        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER);
        viewHolder.image.setLayoutParams(params);
        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.cancelImage.setVisibility(View.GONE);
        viewHolder.addText.setVisibility(View.GONE);
        // Removes the image a recycled holder last showed, so the old photo does not flash before
        // the load finishes.
        viewHolder.image.setImageResource(0);

        // split takes a regular expression, so the pipe is escaped. "a.jpg|b.jpg" gives "a.jpg",
        // and a value with no pipe is used as it is.
        ImageLoader2.getInstance().loadRoundedBackground(viewHolder.image, photos.get(position).getPhoto().split("\\|")[0], 7);
        // Clicks report the position; the listener has to map it back to the photo list itself.
        ClickUtils.bindClick(viewHolder.image, clickListener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowPhotoViewHolder(inflater.inflate(R.layout.item_perfect_userinfo, parent, false));
    }

    public void setList(List<GoodsDetail.ShowPhotoBean> list) {
        photos = list;
        notifyDataSetChanged();
    }

    protected static class ShowPhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView cancelImage;
        TextView addText;

        public ShowPhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.public_image_view);
            cancelImage = (ImageView) itemView.findViewById(R.id.public_image_view_cancel);
            addText = (TextView) itemView.findViewById(R.id.public_image_view_add);
        }
    }
}
