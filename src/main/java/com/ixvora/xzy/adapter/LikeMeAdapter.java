/*
 * Shows a list of "liked your post" notifications in a RecyclerView built on HeaderFooterAdapter.
 * setLikes gives the list to the base class through setData, keeps it in the likes field that
 * getDataCount and onBindItemViewHolder read, and then refreshes the view. Each row has a headline
 * with the nickname in bold black, a round avatar, a cover thumbnail and a time text. Tapping a
 * row passes the whole LikeMeBean to the ClickListener.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.LikeMeBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;


public class LikeMeAdapter extends HeaderFooterAdapter<LikeMeBean> {
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    /**
     * Null until setLikes runs; getDataCount then reports 0, so no row is bound before data
     * arrives.
     */
    private List<LikeMeBean> likes;


    public LikeMeAdapter(Context mContext, ClickListener mMyOnClickListenerWithView) {
        super(mContext);
        this.context = mContext;
        this.clickListener = mMyOnClickListenerWithView;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getDataCount() {
        if (likes != null && likes.size() > 0) {
            return likes.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        LikeMeViewHolder viewholder = (LikeMeViewHolder) holder;
        LikeMeBean info = likes.get(position);
        // The nickname and a fixed suffix are filled into a string resource format; the spans
        // below assume the nickname sits at the very start of the result.
        String content = UiUtils.getFormattedString(R.string.invitation_intr2, info.getNickname(), " 赞了你的动态");

        // Characters from 0 up to the nickname's length get both the colour span and the bold
        // span; for a 4-character nickname, indices 0 to 3 are styled and the suffix keeps the
        // TextView's default look.
        int length1 = info.getNickname().length();
        Spannable builder = new SpannableString(content);
        builder.setSpan(new ForegroundColorSpan(UiUtils.getColorCompat(R.color.color_000000)), 0, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewholder.titleText.setText(builder);
        // Each image load names its own placeholder resource, so the avatar and the cover fall
        // back to different drawables.
        ImageLoader2.getInstance().loadCircle(viewholder.headImage, info.getHead_img(), R.mipmap.headimg);
        ImageLoader2.getInstance().loadThumbnail(viewholder.goodImage, info.getCover_img(), R.mipmap.trend_error);
        viewholder.contentText.setText(info.getTime_tran());
        // The bean itself, not the position, is the data handed to the listener.
        ClickUtils.bindClick(viewholder.rootLayout, clickListener, info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new LikeMeViewHolder(inflater.inflate(R.layout.item_like_me, viewGroup, false));
    }

    protected static class LikeMeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView headImage;
        TextView titleText;
        TextView contentText;
        ImageView goodImage;


        public LikeMeViewHolder(View itemView) {
            super(itemView);
            rootLayout = ((RelativeLayout) itemView.findViewById(R.id.rl));
            headImage = ((ImageView) itemView.findViewById(R.id.head_iv));
            titleText = ((TextView) itemView.findViewById(R.id.title_tv));
            contentText = ((TextView) itemView.findViewById(R.id.content_tv));
            goodImage = ((ImageView) itemView.findViewById(R.id.good_iv));
        }
    }

    /**
     * The head, foot and divider settings go to the base class before the list is stored, and
     * notifyDataSetChanged then makes the counts and rows be read again.
     */
    public void setLikes(List<LikeMeBean> likes, boolean isMore, boolean isShowHead, boolean isShowFoot, int dividerHeight) {
        super.setData(likes, isShowHead, isShowFoot, dividerHeight);
        this.likes = likes;
        notifyDataSetChanged();
    }
}
