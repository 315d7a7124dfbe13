/*
 * Lists trend posts with avatar, nickname, emoji text, time, distance, read count, like and
 * comment counts, and up to three photos in a nested grid. An optional no-more footer can appear
 * as the last row. setTrends replaces the list and the header and footer flags, and getItemCount
 * and getItemViewType use the footer flag to add and place one extra row. onBindViewHolder fills
 * trend rows only and builds a fresh ImageGridAdapter2 for each row's photos, whose clicks come
 * back tagged with the row position.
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
import com.ixvora.xzy.bean.Trend;
import com.ixvora.xzy.emoji.EmojiManager;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.NoScrollGridLayoutManager;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.Arrays;
import java.util.List;

public class TrendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer is 0 and trend is 1. getItemViewType returns -1 only for an empty list, when there
     * are no rows to ask about.
     */
    private static final int VIEW_TYPE_TREND = 1;
    private static final int VIEW_TYPE_HEADER = 2;
    private static final int VIEW_TYPE_FOOTER = 0;
    private final LayoutInflater inflater;
    private final Context context;
    boolean isDetail;
    private List<Trend> trends;
    private int headerCount = 0;
    private int footerCount = 0;
    private ClickListener clickListener;
    boolean showHead;
    boolean showFoot;
    boolean isMine;

    public TrendAdapter(Context mContext, ClickListener MyOnClickListenerWithView, boolean isDetail, boolean isMine) {
        // Set up here because onBindViewHolder parses titles through EmojiManager.
        EmojiManager.init(mContext);
        this.context = mContext;
        this.isDetail = isDetail;
        this.isMine = isMine;
        this.clickListener = MyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Only the list and the two flags are kept from these arguments, and the refresh rebuilds
     * every row.
     */
    public void setTrends(List<Trend> baseInfos, boolean fromLoad, boolean showHeader, boolean showFooter, int gridviewID) {
        this.trends = baseInfos;
        showHead = showHeader;
        showFoot = showFooter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (trends == null || trends.size() <= 0) {
            return 0;
        }
        if (!showHead && !showFoot) {
            return trends.size();
        }
        if (!showHead && showFoot) {
            return trends.size() + 1;
        }
        // No header row is made, so showHead adds none.
        if (showHead && !showFoot) {
            return trends.size();
        }
        // With the footer shown there is one more row than trends: 5 trends give 6 rows, with the
        // footer at position 5.
        return trends.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (trends != null && !trends.isEmpty()) {
            // The footer takes the last position only when showFoot is on, and every other
            // position is a trend.
            if (position == this.getItemCount() - 1 && showFoot) {
                return VIEW_TYPE_FOOTER;
            }
            return VIEW_TYPE_TREND;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TrendViewHolder) {
            // position indexes trends directly, which holds because no row comes before the first
            // trend.
            final Trend trend = trends.get(position);
            TrendViewHolder trendViewHolder = (TrendViewHolder) holder;
            // sexText is given the time text, which infoText also shows below.
            trendViewHolder.sexText.setText(trend.getTime_tran());
            if (TextUtils.isEmpty(trend.getPosition())) {
                trendViewHolder.addressText.setVisibility(View.GONE);
            } else {
                trendViewHolder.addressText.setVisibility(View.VISIBLE);
                trendViewHolder.addressText.setText(trend.getPosition());
            }
            // The background is set on every bind, even when the address view is hidden.
            BackgroundUtils.setRoundedBackground(trendViewHolder.addressText, 0.0f, 0, 32, R.color.color_f2f2f2); // 灰色圆角背景

            trendViewHolder.headImage.setPadding(0, 0, 0, 0);
            ImageLoader2.getInstance().loadCircle(trendViewHolder.headImage, trend.getHead_img(), R.mipmap.headimg);
            //喜欢
            if (trend.getIs_my_like() == 1) {
                trendViewHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_like_pressed, 0, 0, 0);
            } else {
                trendViewHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.trend_like_normal, 0, 0, 0);
            }
            trendViewHolder.commentText.setText(trend.getComment_count());
            trendViewHolder.likeText.setText(trend.getLike_count());

            if (TextUtils.isEmpty(trend.getTitle())) {
                trendViewHolder.contentText.setVisibility(View.GONE);
            } else {
                trendViewHolder.contentText.setVisibility(View.VISIBLE);
                trendViewHolder.contentText.setText(EmojiManager.parse(trend.getTitle()));
            }
            trendViewHolder.nicknameText.setText(trend.getNickname());
            trendViewHolder.nicknameText.setTextColor(context.getResources().getColor(R.color.color_222222));
            // For example, time "1h", distance 2.3 and 15 reads give "1h    2.3km     15阅读".
            trendViewHolder.infoText.setText(trend.getTime_tran() + "    " + trend.getJuli() + "km     " + trend.getBrowse_count() + "阅读");
            trendViewHolder.photoList.setTag(trend.getPhoto());
            trendViewHolder.photoList.setFocusableInTouchMode(false);
            trendViewHolder.photoList.requestFocus();

            // With nested scrolling off, the photo grid does not scroll on its own inside the
            // outer list.
            trendViewHolder.photoList.setNestedScrollingEnabled(false);

            // split takes a regex, so the bar is escaped; an unescaped bar would split between
            // every character. An empty photo string still yields one empty item, so the isEmpty
            // check is what hides the grid.
            String[] photos = trend.getPhoto().split("\\|");
            if (photos.length > 0 && !TextUtils.isEmpty(trend.getPhoto())) {
                trendViewHolder.photoList.setVisibility(View.VISIBLE);
                if (trendViewHolder.photoList.getTag() == trend.getPhoto()) {
                    // Columns follow the photo count: one photo gives one column, two give two,
                    // and three or more give three.
                    if (photos.length == 1) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 1);//后面的参数控制每行个数
                        trendViewHolder.photoList.setHasFixedSize(true);
                        trendViewHolder.photoList.setLayoutManager(gridLayoutManager);
                    } else if (photos.length == 2) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 2);//后面的参数控制每行个数
                        trendViewHolder.photoList.setHasFixedSize(true);
                        trendViewHolder.photoList.setLayoutManager(gridLayoutManager);
                    } else {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);//后面的参数控制每行个数
                        trendViewHolder.photoList.setHasFixedSize(true);
                        trendViewHolder.photoList.setLayoutManager(gridLayoutManager);
                    }
                    // Arguments are three 7dp gaps, three columns, no side margin, the count badge
                    // on, trend sizing, and extraCount as the photos beyond three. For example, 5
                    // photos give 2, while 2 photos give -1, which shows no badge.
                    ImageGridAdapter2 m = new ImageGridAdapter2(context, new ClickListener() {
                        @Override
                        public void onClick2(View view, Object object) {
                            // The grid passes the cell position, which is sent on as "cell|row",
                            // e.g. "1|4" for the second photo of row 4.
                            clickListener.onClick2(view, object + "|" + position);
                        }
                    }, 3, 3, 0, true, true, Arrays.asList(photos).size() - 3);
                    trendViewHolder.photoList.setAdapter(m);
                    // At most three photos go to the grid; the rest appear only as the badge
                    // count.
                    if (Arrays.asList(photos).size() >= 3) {
                        m.setImages(Arrays.asList(photos).subList(0, 3), true);
                    } else {
                        m.setImages(Arrays.asList(photos), true);
                    }
                }
            } else {
                trendViewHolder.photoList.setVisibility(View.GONE);
            }

            ClickUtils.bindClick(trendViewHolder.rootLayout, clickListener, trend);
            ClickUtils.bindClick(trendViewHolder.headImage, clickListener, trend);
            ClickUtils.bindClick(trendViewHolder.commentText, clickListener, trend);
            // Like and more pass the row position, while row, avatar and comment clicks pass the
            // trend.
            ClickUtils.bindClick(trendViewHolder.likeText, clickListener, position);
            ClickUtils.bindClick(trendViewHolder.moreImage, clickListener, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_TREND) {
            vh = new TrendViewHolder(inflater.inflate(R.layout.item_my_trend, viewGroup, false));
        } else if (viewType == VIEW_TYPE_FOOTER) {
            // Inflated without a parent, so the layout's own root params are replaced here with
            // full width and 50dp height.
            View mFooter = LayoutInflater.from(context).inflate(R.layout.public_bottom_no_more, null);
            mFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(50f)));
            vh = new BottomViewHolder(mFooter);
        }
        return vh;
    }

    protected static class TrendViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView headImage, moreImage;
        TextView nicknameText, contentText, infoText, commentText, likeText, sexText, addressText;
        RecyclerView photoList;

        public TrendViewHolder(View itemView) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.item_my_trend_rl);
            headImage = (ImageView) itemView.findViewById(R.id.item_my_trend_headimg);
            nicknameText = (TextView) itemView.findViewById(R.id.item_fragment_my_trend_nickname);
            sexText = (TextView) itemView.findViewById(R.id.sex);
            contentText = (TextView) itemView.findViewById(R.id.item_fragment_my_trend_content);
            infoText = (TextView) itemView.findViewById(R.id.content_tv);
            photoList = (RecyclerView) itemView.findViewById(R.id.item_fragment_my_trend_rv);
            commentText = (TextView) itemView.findViewById(R.id.comment_tv);
            likeText = (TextView) itemView.findViewById(R.id.like_tv);
            addressText = (TextView) itemView.findViewById(R.id.address_tv);
            moreImage = (ImageView) itemView.findViewById(R.id.more);
        }
    }

    /**
     * Holds the footer view; nothing is bound to it.
     */
    protected static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
