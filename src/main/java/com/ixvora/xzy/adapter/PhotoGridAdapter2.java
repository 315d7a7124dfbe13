/*
 * Shows photo thumbnails sized by how many photos the list holds. One photo fills the width minus
 * 15dp margins, two split it in halves and three or more in thirds, with 3dp gaps. It reuses a
 * picker cell layout, hiding that layout's cancel and add controls, and reports the tapped
 * position to the ClickListener. The size computed in the constructor is replaced on every bind.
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

public class PhotoGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<String> imageList;
    private ClickListener listener;
    private int itemSize;

    public PhotoGridAdapter2(Context mContext, ClickListener MyOnClickListenerWithView, int divider, int columnCount,int padding) {
        this.context=mContext;
        this.listener=MyOnClickListenerWithView;
        this.inflater=LayoutInflater.from(mContext);
        // The initial size subtracts 7dp per divider and the padding on both sides, then divides
        // by the column count. onBindViewHolder overwrites this value.
        this.itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0F) * divider-ScreenUtils.dp2px(padding) * 2) / columnCount;
    }


    @Override
    public int getItemCount() {
        return imageList!=null&&imageList.size()>0?imageList.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PhotoGridViewHolder viewHolder=(PhotoGridViewHolder)holder;
        // The size depends on the whole list's length. At 1080px, where 15dp is 45px and 3dp is
        // 9px, one photo is 990px, two are (990-9)/2 = 490px and three or more are (990-18)/3 =
        // 324px.
        if (imageList.size()<=1){
            itemSize= ScreenUtils.getScreenWidth() -ScreenUtils.dp2px(15.0F)*2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
            params.setMargins(0, 0, 0, 0);
            viewHolder.imageView.setLayoutParams(params);
        }else if (imageList.size()==2){
            itemSize= (ScreenUtils.getScreenWidth() -ScreenUtils.dp2px(15.0F)*2-ScreenUtils.dp2px(3.0F))/2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
            // The 3dp right margin forms the gap that the width formula subtracts.
            params.setMargins(0, 0, ScreenUtils.dp2px(3.0F), 0);
            viewHolder.imageView.setLayoutParams(params);
        }else {
            itemSize= (ScreenUtils.getScreenWidth() -ScreenUtils.dp2px(15.0F)*2-ScreenUtils.dp2px(3.0F)*2)/3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
            params.setMargins(0, 0, ScreenUtils.dp2px(3.0F), 0);
            viewHolder.imageView.setLayoutParams(params);
        }

        viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The shared layout's cancel and add controls are hidden because this grid only displays
        // photos.
        viewHolder.cancelImageView.setVisibility(View.GONE);
        viewHolder.addTextView.setVisibility(View.GONE);
        // Clearing the image stops a recycled cell from showing the previous photo while the new
        // one loads.
        viewHolder.imageView.setImageResource(0);

        ImageLoader2.getInstance().loadThumbnail(viewHolder.imageView, imageList.get(position), R.mipmap.trend_error);

        // The reported position is what ChaoWenAdapter combines with its row position.
        ClickUtils.setClickListener(viewHolder.imageView, listener,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoGridViewHolder vh=new PhotoGridViewHolder(inflater.inflate(R.layout.item_perfect_userinfo, parent, false));
        return vh;
    }

    public void setList(List<String> list){
        // Keeps the given list reference and redraws all cells.
        this.imageList=list;
        notifyDataSetChanged();
    }

    protected static class PhotoGridViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView cancelImageView;
        TextView addTextView;

        public PhotoGridViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.public_image_view);
            cancelImageView=itemView.findViewById(R.id.public_image_view_cancel);
            addTextView=itemView.findViewById(R.id.public_image_view_add);
        }
    }
}
