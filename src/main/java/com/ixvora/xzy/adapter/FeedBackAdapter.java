/*
 * Lists feedback entries, each with an optional reply and attached photos, below optional header
 * and footer rows. setFeedBacks gives the list to the HeaderFooterAdapter base and keeps it
 * locally for binding. Each data row shows the app's current user avatar and nickname, the entry's
 * date and text, a styled reply hint when a reply exists, and a four-column photo grid driven by a
 * nested ImageStackAdapter. Taps in that grid reach the constructor's ClickListener together with
 * the row position, so the screen can tell which entry's photo was tapped.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.FeedBack;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.ui.widget.NoScrollGridLayoutManager;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends HeaderFooterAdapter<FeedBack>{
    private final Context context;
    private final LayoutInflater inflater;
    private List<FeedBack> feedBacks;
    private ClickListener listener;

    public FeedBackAdapter(Context context, ClickListener myOnClickListener) {
        super(context);
        this.context = context;
        listener = myOnClickListener;
        inflater =LayoutInflater.from(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FeedBack feedBack = feedBacks.get(position);
        FeedBackViewHolder feedBackViewHolder = (FeedBackViewHolder)holder;

        BackgroundUtils.setRoundedBackground(feedBackViewHolder.replyContentText,0,0,3, R.color.color_f4f5f6);

        // Avatar and nickname come from the application-wide user info, not from the entry, so
        // every row shows the same user.
        UserInfo userInfo = AMTApplication.getUserInfo();
        ImageLoader2.getInstance().loadCircle(feedBackViewHolder.headImage,userInfo.getHeadImg(), R.mipmap.headimg);
        feedBackViewHolder.nicknameText.setText(userInfo.getNickName());
        feedBackViewHolder.dateText.setText(feedBack.getDate());
        feedBackViewHolder.contentText.setText(feedBack.getContent());

        String reply = feedBack.getReplyContent();
        // With no reply, the label and the reply text are both hidden; otherwise both are shown
        // again. Setting both ways matters because rows are recycled.
        if (TextUtils.isEmpty(reply)) {
            feedBackViewHolder.replyLabel.setVisibility(View.GONE);
            feedBackViewHolder.replyContentText.setVisibility(View.GONE);
        } else {
            feedBackViewHolder.replyLabel.setVisibility(View.VISIBLE);
            feedBackViewHolder.replyContentText.setVisibility(View.VISIBLE);
            String replyDateStr = feedBack.getReplyDate();
            // The reply line is built from a string resource with the reply date and the reply
            // text as its two arguments.
            String replyAll = UiUtils.getFormattedString(R.string.myfeedback_reply_content,replyDateStr,reply);
            SpannableString ss = new SpannableString(replyAll);
            // Both spans start at character 6 and cover the date's length plus one. A 10-character
            // date gives the range 6 to 17. The size span is 10 in dip units, since its second
            // argument is true. The offsets depend on the date sitting at index 6 of the formatted
            // string.
            ss.setSpan(new AbsoluteSizeSpan(10, true), 6, replyDateStr.length()+6 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(UiUtils.getColorCompat(R.color.color_399fff)), 6, replyDateStr.length()+6 + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannedString temp = new SpannedString(ss);
            // The styled text is shown as the hint of replyContentText, not as its text.
            feedBackViewHolder.replyContentText.setHint(temp);
        }

        // The row position is stored on the photo grid and compared with it before the image data
        // is set.
        feedBackViewHolder.photoRecyclerView.setTag(position);
        if(!TextUtils.isEmpty(feedBack.getPhoto())){
            ArrayList<String> mImageList = new ArrayList<>();
            // The photo field holds paths separated by '|', escaped because split takes a regex,
            // so "a.jpg|b.jpg" gives two paths. Trailing empty pieces are dropped, so a value of
            // only "|" gives no paths and the block below is skipped.
            String[] imageStrs = feedBack.getPhoto().split("\\" + "|");
            for (int i = 0; i < imageStrs.length; i++) {
                mImageList.add(imageStrs[i]);
            }
            if(mImageList.size() > 0) {
                feedBackViewHolder.photoRecyclerView.setVisibility(View.VISIBLE);
                // A new four-column layout manager and a new image adapter are created on every
                // bind. They replace whatever the recycled grid held before.
                NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 4);
                feedBackViewHolder.photoRecyclerView.setHasFixedSize(true);
                feedBackViewHolder.photoRecyclerView.setLayoutManager(layoutManager);
                ImageStackAdapter mImageAdapter = new ImageStackAdapter(context, 5, 4, 60, false);
                mImageAdapter.setOnItemClickListener(new ClickListener() {
                    @Override
                    public void onClick2(View view, Object obj) {
                        if (feedBack != null && !TextUtils.isEmpty(feedBack.getPhoto())) {
                            // What is passed on is the image adapter's click value, a '|' and the
                            // row position: value 2 at row 5 gives "2|5". The position is the
                            // final parameter captured at bind time.
                            listener.onClick2(view, obj + "|" + position);
                        }
                    }
                });
                feedBackViewHolder.photoRecyclerView.setAdapter(mImageAdapter);

                if (position == (int) feedBackViewHolder.photoRecyclerView.getTag()) {

                    // The count passed with the list is the raw number of split pieces, which
                    // equals the list size.
                    mImageAdapter.setData(mImageList, imageStrs.length);
                } else {
                    feedBackViewHolder.photoRecyclerView.setVisibility(View.GONE);
                }
            }
        }else{
            feedBackViewHolder.photoRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getDataCount() {
        // A null list and an empty list both give zero data rows.
        if (feedBacks != null && feedBacks.size() > 0) {
            return feedBacks.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new FeedBackViewHolder(inflater.inflate(R.layout.item_myfeedback, viewGroup, false));
    }

    public void setFeedBacks(List<FeedBack> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        super.setData(list, isShowHead, isShowFoot, 0);
        feedBacks = list;
        // When isMore is true, this method does not call notifyDataSetChanged itself. Only a call
        // with isMore false triggers the full refresh here.
        if (!isMore) {
            notifyDataSetChanged();
        }
    }

    protected static class FeedBackViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nicknameText;
        TextView dateText;
        TextView contentText;
        TextView replyLabel;
        TextView replyContentText;
        RecyclerView photoRecyclerView;

        public FeedBackViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.item_myfeedback_headimg);
            nicknameText = (TextView) itemView.findViewById(R.id.item_myfeedback_nickname);
            dateText = (TextView) itemView.findViewById(R.id.item_myfeedback_date);
            contentText = (TextView) itemView.findViewById(R.id.item_myfeedback_content);
            replyLabel = (TextView) itemView.findViewById(R.id.item_myfeedback_reply);
            replyContentText = (TextView) itemView.findViewById(R.id.item_myfeedback_reply_content);
            photoRecyclerView = (RecyclerView) itemView.findViewById(R.id.public_recyclerview_rv);
        }
    }
}
