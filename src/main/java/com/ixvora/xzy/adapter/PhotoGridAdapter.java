/*
 * Shows a list of image URL strings as equal square tiles in a RecyclerView. The tile side is
 * computed once from the screen width, the gap count, the outer margin and the column count given
 * to the constructor. setList replaces the list and redraws, and each bind loads one URL as a
 * rounded image and wires a click that carries the item's position.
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
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Side length in pixels shared by every tile; it is assigned only in the constructor.
     */
    private int itemSize;

    private final LayoutInflater inflater;
    private final Context context;
    private List<String> items;

    private ClickListener clickListener;

    public PhotoGridAdapter(Context mContext, ClickListener MyOnClickListenerWithView, int dividerNum, int num, int margin) {
        context = mContext;
        clickListener = MyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
        // Subtracts one gap per divider and the margin on both sides, then splits the rest by the
        // column count with integer division. With a 1080 px screen, dp2px(7.0F) giving 21,
        // dividerNum 3, dp2px(margin) giving 30 and num 4: (1080 - 63 - 60) / 4 = 239.
        itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0F) * dividerNum - ScreenUtils.dp2px(margin) * 2) / num;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setList runs.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // Fresh params per bind give the tile its square size plus a right-hand gap that matches
        // the 7 dp used in the size formula.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        params.setMargins(0, 0, ScreenUtils.dp2px(7.0F), 0);

        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER);
        viewHolder.image.setLayoutParams(params);
        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.cancelImage.setVisibility(View.GONE);
        viewHolder.addText.setVisibility(View.GONE);
        // Clearing the drawable keeps a recycled tile from showing the previous photo while the
        // new one loads.
        viewHolder.image.setImageResource(0);

        ImageLoader2.getInstance().loadRoundedBackground(viewHolder.image, items.get(position), 7);
        // The click carries the position, not the URL, so the listener must look the item up in
        // the list it passed to setList.
        ClickUtils.bindClick(viewHolder.image, clickListener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.item_perfect_userinfo, parent, false));
    }

    public void setList(List<String> list) {
        items = list;
        notifyDataSetChanged();
    }

    protected static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView cancelImage;
        TextView addText;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.public_image_view);
            cancelImage = (ImageView) itemView.findViewById(R.id.public_image_view_cancel);
            addText = (TextView) itemView.findViewById(R.id.public_image_view_add);
        }
    }
}
