/*
 * Shows square image thumbnails. When the total count exceeds six, the sixth cell carries a "+N"
 * badge for the images not shown. setData supplies both the URLs to display and a total count,
 * which may exceed the list size. setOnItemClickListener must be called before taps do anything.
 * Tapping the badge sets an adapter-wide expanded flag that hides the badge on later binds, and
 * both image and badge taps forward the position.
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

import java.util.ArrayList;

public class ImageStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private ArrayList<String> imageList;
    private ClickListener listener;
    private int itemSize;
    private int totalCount;
    /**
     * Once set to true it stays true for the adapter's lifetime, because nothing here resets it.
     */
    private boolean expanded=false;
    /**
     * Chooses between loadRoundedBackground and bordered loading in onBindViewHolder.
     */
    private boolean round=false;

    public ImageStackAdapter(Context mContext,int divider, int columnCount,int padding,boolean round) {
        this.context=mContext;
        this.round=round;
        this.inflater=LayoutInflater.from(mContext);
        // Cell side is the screen width, minus 7dp per divider and the padding in dp, divided by
        // the column count. At 1080px wide, where 7dp is 21px and 30dp is 90px, 2 dividers,
        // padding 30 and 3 columns give (1080-42-90)/3 = 316px.
        this.itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(7.0F) * divider-ScreenUtils.dp2px(padding)) / columnCount;
    }


    /**
     * The count is the total number of images and drives only the badge. For example, 6 URLs with
     * count 10 leave 4 hidden.
     */
    public void setData(ArrayList<String> data, int count) {
        this.imageList = data;
        this.totalCount = count;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListener myOnClickListener) {
        this.listener = myOnClickListener;
    }


    @Override
    public int getItemCount() {
        return imageList!=null&&imageList.size()>0?imageList.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageStackViewHolder viewHolder=((ImageStackViewHolder)holder);
        BackgroundUtils.setRoundedBackground(viewHolder.countView, 0.0F, 0, 7, R.color.color_50000000);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        // The 7dp right and bottom margins form the gutters that the itemSize formula subtracts.
        params.rightMargin = ScreenUtils.dp2px(7.0F);
        params.bottomMargin = ScreenUtils.dp2px(7.0F);
        viewHolder.imageView.setLayoutParams(params);

        if (round){
            ImageLoader2.getInstance().loadRoundedBackground(viewHolder.imageView, imageList.get(position), 7);
        }else {
            ImageLoader2.getInstance().loadRoundedWithBorder(viewHolder.imageView, imageList.get(position), 0, 0, 0, 0, 7, R.color.color_e6e6e6);
        }

        // the sixth image shows how many more images are hidden
        if (totalCount > 6) {
            // With a total of 10, position 5 shows "+4" until the badge is tapped. The else
            // branches hide the badge so recycled holders do not keep it.
            if (position == 5&& !expanded) {
                viewHolder.countView.setVisibility(View.VISIBLE);
                viewHolder.countView.setText("+" + (totalCount - 6));
            } else {
                viewHolder.countView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.countView.setVisibility(View.GONE);
        }
        // Image taps are ignored while no listener has been set.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClick2(v,position);
                }
            }
        });
        viewHolder.countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // The badge expands only when a listener exists. It hides itself at once
                    // instead of waiting for a rebind, then reports the position.
                    expanded=true;
                    viewHolder.countView.setVisibility(View.GONE);
                    listener.onClick2(v,position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageStackViewHolder vh=new ImageStackViewHolder(inflater.inflate(R.layout.item_userdetail_img, parent, false));
        return vh;
    }

    protected static class ImageStackViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView countView;

        public ImageStackViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.item_detail_iv);
            countView=itemView.findViewById(R.id.item_detail_tv);
        }
    }
}
