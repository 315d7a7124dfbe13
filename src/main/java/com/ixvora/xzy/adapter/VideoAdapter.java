/*
 * Holds video items for a RecyclerView. On each bind it picks the cover image's scale type by
 * comparing the host RecyclerView's current size with a fixed box half a screen wide and a full
 * screen width high. setList swaps the backing list without notifying, so callers must call a
 * notify method themselves. The list starts empty, so getItemCount is 0 until then. Each cell's
 * video view is wired to the ClickListener through ClickUtils.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.VideoBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.listvideo.ListVideoView;
import com.ixvora.xzy.ui.widget.listvideo.VideoUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据视频item的宽高和view的高宽确定imageview的ScaleType
 */
public class VideoAdapter extends RecyclerView.Adapter {
    private List<VideoBean> videoList=new ArrayList<>();
    private Context context;
    private RecyclerView recyclerView;
    private ClickListener listener;
    public VideoAdapter(Context mContext, RecyclerView mRecyclerView, ClickListener myOnClickListenerWithView) {
        this.context=mContext;
        this.recyclerView=mRecyclerView;
        this.listener=myOnClickListenerWithView;
    }

    private void bindScaleType(VideoViewHolder viewHolder, VideoBean videoEntity) {
        //recyclerview的宽高
        int proportionWidth = recyclerView.getWidth();
        // getWidth and getHeight return 0 before the RecyclerView is laid out, so binds before the
        // first layout compare against a zero size.
        int proportionHeight = recyclerView.getHeight();
        // On a 1080px screen where 1dp is 3px, the box is 538px wide and 1077px high.
        int viewWidth=(ScreenUtils.getScreenWidth()-ScreenUtils.dp2px(1.0F))/2;
        int viewHeight=ScreenUtils.getScreenWidth()-ScreenUtils.dp2px(1.0F);
        VideoUtils.ScaleType type = VideoUtils.getScaleType(new Pair<>(proportionWidth, proportionHeight), new Pair<>(viewWidth, viewHeight));
        // Only CENTER_CROP and FIT_CENTER are mapped; any other result leaves the cover with
        // whatever scale type it already had.
        if (type == VideoUtils.ScaleType.CENTER_CROP) {
            viewHolder.coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (type == VideoUtils.ScaleType.FIT_CENTER) {
            viewHolder.coverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }


    public void setList(List<VideoBean> newDataList) {
        // Only the reference changes; no redraw is triggered here.
        this.videoList = newDataList;
    }

    public VideoBean getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return videoList.get(position);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final VideoBean bean = videoList.get(position);
        VideoViewHolder viewHolder=(VideoViewHolder)holder;

        bindScaleType(viewHolder, bean);
        ClickUtils.setViewClickListener(viewHolder.videoView, listener);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_video, parent, false);
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ListVideoView videoView;
        public ImageView coverImageView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = (ListVideoView) itemView.findViewById(R.id.videoView);
            coverImageView=itemView.findViewById(R.id.cover_image);
        }
    }
}
