/*
 * Binds each BiJiDetail into a full post card in a RecyclerView built on HeaderFooterAdapter,
 * which calls onCreateItemViewHolder, onBindItemViewHolder and getDataCount for the data rows. A
 * caller first hands over a list through setList, which passes it to the base class with the
 * header and footer flags and keeps the same reference in items for binding. Every bind rewrites
 * the whole card: author, follow button, photo banner, caption, product box with commission and
 * price, counters, like and collect icons, and up to two comment previews. Taps are not handled
 * here; each clickable view is bound through ClickUtils to the shared ClickListener together with
 * either the item or its position.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.BiJiDetail;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.Banner;
import com.ixvora.xzy.ui.widget.ExpandableTextView;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.ui.widget.OnItemClickListener;
import com.ixvora.xzy.ui.widget.ViewPagerLoad;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ResUtils;
import com.ixvora.xzy.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BiJiDetailAdapter extends HeaderFooterAdapter<BiJiDetail> {
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    /**
     * Same list handed to the base class in setList; it is null until then, and getDataCount
     * reports that as zero rows.
     */
    private List<BiJiDetail> items;
    private final Context context;
    /**
     * When false the follow button is hidden on every card; only the constructor sets it.
     */
    boolean showAttention = false;
    /**
     * Read once in the constructor and reused by every bind to load the myHeadImage avatar.
     */
    UserInfo currentUser;
    public BiJiDetailAdapter(Context mContext, ClickListener myOnClickListener, boolean isShowAttention) {
        super(mContext);
        this.context = mContext;
        this.clickListener = myOnClickListener;
        this.showAttention = isShowAttention;
        inflater = LayoutInflater.from(mContext);
        currentUser = AMTApplication.getUserInfo();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BiJiDetailViewHolder viewHolder = (BiJiDetailViewHolder) holder;
        final BiJiDetail item = items.get(position);

        // Comment preview: two or more comments show only the first two, exactly one hides the
        // second line, and an empty or null list hides the whole block.
        if (item.getComment() != null) {
            if (item.getComment().size() > 1) {
                Spannable spannable = new SpannableString(ResUtils.getFormattedString(R.string.invitation_intr2, item.getComment().get(0).getNickname() + ":", item.getComment().get(0).getContent()));
                // namePos is the length of the nickname plus the colon, e.g. "Ann:" gives 4, so
                // characters 0 to 3 get the dark colour and bold; this lines up with the name only
                // while the format string puts its first argument at the very start.
                int namePos = (item.getComment().get(0).getNickname() + ":").length();
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2d2c37)), 0, namePos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, namePos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.comment1View.setText(spannable);

                Spannable spannable2 = new SpannableString(ResUtils.getFormattedString(R.string.invitation_intr2, item.getComment().get(1).getNickname() + ":", item.getComment().get(1).getContent()));
                int namePos2 = (item.getComment().get(1).getNickname() + ":").length();
                spannable2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2d2c37)), 0, namePos2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable2.setSpan(new StyleSpan(Typeface.BOLD), 0, namePos2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.comment2View.setText(spannable2);

                // All three visibilities are reset here because a recycled holder may have had the
                // block or the second line hidden.
                viewHolder.commentListLayout.setVisibility(View.VISIBLE);
                viewHolder.comment2View.setVisibility(View.VISIBLE);
                viewHolder.comment1View.setVisibility(View.VISIBLE);
            } else if (item.getComment().size() == 1) {
                viewHolder.commentListLayout.setVisibility(View.VISIBLE);
                viewHolder.comment2View.setVisibility(View.GONE);
                viewHolder.comment1View.setVisibility(View.VISIBLE);

                Spannable spannable = new SpannableString(ResUtils.getFormattedString(R.string.invitation_intr2, item.getComment().get(0).getNickname() + ":", item.getComment().get(0).getContent()));
                int namePos = (item.getComment().get(0).getNickname() + ":").length();
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, namePos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2d2c37)), 0, namePos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.comment1View.setText(spannable);
            } else {
                viewHolder.commentListLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.commentListLayout.setVisibility(View.GONE);
        }

        // Renders as "共N条评论", that is N comments in total, from the same show count used by the
        // counter row below.
        viewHolder.commentNumView.setText("共" + item.getShow_comment_count() + "条评论");

        // The product box appears only when the post has a goods id; TextUtils.isEmpty treats both
        // null and "" as no product.
        if (TextUtils.isEmpty(item.getGoods_id()))//无商品
        {
            viewHolder.goodLayout.setVisibility(View.GONE);
        } else {
            viewHolder.goodLayout.setVisibility(View.VISIBLE);
        }

        // Commission label: the first character and the last two characters are drawn at 10sp and
        // the whole string in red. The spans that start at index - 2 need the formatted string to
        // hold at least two characters, otherwise setSpan gets a negative start and throws.
        Spannable spannable = new SpannableString(ResUtils.getFormattedString(R.string.yongjin_money, item.getBrokerage()));
        int index = spannable.length();
        spannable.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(10, true), index - 2, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f91535)), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.yongjinView.setText(spannable);

        // Price label built like the commission label, but in orange and with the price passed
        // through PriceFormatter first; the span calls come in a different order but cover the
        // same ranges.
        Spannable spannable1 = new SpannableString(ResUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.format(item.getPrice())));
        int index1 = spannable1.length();
        spannable1.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff9a29)), 0, index1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable1.setSpan(new AbsoluteSizeSpan(10, true), index1 - 2, index1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.yajinView.setText(spannable1);

        viewHolder.nameView.setText(item.getNickname());

        ImageLoader2.getInstance().loadCircle(viewHolder.headImage, item.getHead_img(), R.mipmap.headimg);
        ImageLoader2.getInstance().loadCircle(viewHolder.myHeadImage, currentUser.getHeadImg(), R.mipmap.headimg);
        ImageLoader2.getInstance().loadRounded(viewHolder.goodImage, item.getCover_img(), 0, 5);

        viewHolder.goodNameView.setText(item.getGoods_name());

        // Counts of 10000 and over are divided by 10000 and given a w suffix, lower counts are
        // printed as they are; e.g. 9999 stays "9999" while 10000 takes the divided branch. The
        // like and comment counters below follow the same rule.
        if (item.getShow_favorite_count() >= 10000)
            viewHolder.collectView.setText(item.getShow_favorite_count() / 10000 + "w");
        else
            viewHolder.collectView.setText("" + item.getShow_favorite_count());

        if (item.getShow_like_count() >= 10000)
            viewHolder.likeView.setText(item.getShow_like_count() / 10000 + "w");
        else
            viewHolder.likeView.setText("" + item.getShow_like_count());

        if (item.getShow_comment_count() >= 10000)
            viewHolder.commentView.setText(item.getShow_comment_count() / 10000 + "w");
        else
            viewHolder.commentView.setText("" + item.getShow_comment_count());

        // A followed author (is_attention 1) gets grey "已关注" text on a grey border; any other
        // value gets red "关注" on a red border.
        if (showAttention) {
            viewHolder.attentionView.setVisibility(View.VISIBLE);
            if (item.getIs_attention() == 1) {
                viewHolder.attentionView.setText("已关注");
                viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_a8a8a8));
                BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 1.0F, R.color.color_cccccc, 14, 0);
            } else {
                viewHolder.attentionView.setText("关注");
                viewHolder.attentionView.setTextColor(context.getResources().getColor(R.color.color_f91535));
                BackgroundUtils.setRoundedBackground(viewHolder.attentionView, 1.0F, R.color.color_f91535, 14, 0);
            }
        } else {
            viewHolder.attentionView.setVisibility(View.GONE);
        }

        // Only the value 1 selects the pressed icon, for collect here and for like below; any
        // other value shows the normal one.
        if (item.getIs_collect() == 1)
            viewHolder.collectImage.setImageResource(R.mipmap.biji_collect_pressed);
        else
            viewHolder.collectImage.setImageResource(R.mipmap.biji_collect_normal);

        if (item.getIs_like() == 1)
            viewHolder.likeImage.setImageResource(R.mipmap.biji_like_pressed);
        else
            viewHolder.likeImage.setImageResource(R.mipmap.biji_like_normal);

        viewHolder.preTimeView.setText(item.getTime_tran());

        // timeView shows the device's current date as a two-digit month and day, while preTimeView
        // above shows the item's own time_tran text.
        SimpleDateFormat format=new SimpleDateFormat("MM-dd");
        viewHolder.timeView.setText(format.format(new Date()));

        // The grey product and comment boxes, the gradient order button and the dark photo-counter
        // pill get their rounded shapes in code, on every bind.
        BackgroundUtils.setRoundedBackground(viewHolder.goodLayout, 0.0F, 0, 10, R.color.color_f5f5f5);
        BackgroundUtils.setRoundedBackground(viewHolder.commentListLayout, 0.0F, 0, 10, R.color.color_f5f5f5);
        BackgroundUtils.setRoundedGradientBackground(viewHolder.orderView, 0, 0, 23, 0, R.color.color_ff5b5b, R.color.color_ff5b5b, R.color.color_f90348, GradientDrawable.Orientation.LEFT_RIGHT);
        BackgroundUtils.setRoundedBackground(viewHolder.numView, 0.0F, 0, 11, R.color.color_50000000);

        // trim() requires the title to be non-null.
        viewHolder.expandableText.setContent(item.getTitle().trim(), true);
        // The banner's height is set to the screen width; the cast requires the banner's parent to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.banner.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenWidth();
        viewHolder.banner.setLayoutParams(layoutParams);

        //图片轮播
        final String[] photos = item.getPhoto().split("\\|");

        // photo holds image addresses joined by |, split with an escaped regex because a bare |
        // would split between every character; e.g. "a|b|c" gives three photos and the counter
        // starts at "1/3".
        viewHolder.numView.setText("1/" + photos.length);

        // The banner takes a List<Object>, so the strings are copied into a new list.
        List<Object> photoList = new ArrayList<>();

        viewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 1 to photos.length update the counter, so the page index is read
                // as one-based here; positions outside that range leave the previous text.
                if (position <= photos.length && position > 0) {
                    viewHolder.numView.setText(position + "/" + photos.length);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        for (int i = 0; i < photos.length; i++) {
            photoList.add(photos[i]);
            // The banner click sends onClick2 the tapped index and this row's position joined by
            // |, e.g. index 2 in row 5 gives "2|5"; the callback's i parameter shadows the loop
            // counter.
            viewHolder.banner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int i) {
                            //点击轮播图大图回调
                            clickListener.onClick2(view, i + "|" + position);
                        }
                    }
            );
        }
        // All settings and the image list are applied before start() is called at the end.
        viewHolder.banner.setBannerStyle(0);
        viewHolder.banner.setIndicatorGravity(6);
        viewHolder.banner.setImageLoader(new ViewPagerLoad());
        viewHolder.banner.setImages(photoList);
        viewHolder.banner.setAutoPlay(true);
        viewHolder.banner.setDelayTime(3000);
        viewHolder.banner.start();

        // Like, collect and follow hand the listener the row position, while the other views hand
        // it the whole item.
        ClickUtils.bindClick(viewHolder.shareImage, clickListener, item);
        ClickUtils.bindClick(viewHolder.likeLayout, clickListener, position);
        ClickUtils.bindClick(viewHolder.collectLayout, clickListener, position);
        ClickUtils.bindClick(viewHolder.commentRowLayout, clickListener, item);
        ClickUtils.bindClick(viewHolder.commentListLayout, clickListener, item);
        ClickUtils.bindClick(viewHolder.addCommentLayout, clickListener, item);
        ClickUtils.bindClick(viewHolder.attentionView, clickListener, position);
        ClickUtils.bindClick(viewHolder.moreImage, clickListener, item);
        ClickUtils.bindClick(viewHolder.goodLayout, clickListener, item);
        ClickUtils.bindClick(viewHolder.rowLayout, clickListener, item);
    }

    @Override
    public int getDataCount() {
        // Returns zero instead of failing when setList has not yet been called or the list is
        // empty.
        if (items != null && items.size() > 0)
            return items.size();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new BiJiDetailViewHolder(inflater.inflate(R.layout.item_biji_detail, viewGroup, false));
    }

    /**
     * The list goes to the base class with the head and foot flags and a trailing 0, and is also
     * kept in items, which the bind reads by position.
     */
    public void setList(List<BiJiDetail> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        super.setData(list, isShowHead, isShowFoot, 0);
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up every view of item_biji_detail once per holder, so binds do no findViewById calls.
     */
    protected static class BiJiDetailViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage, myHeadImage, moreImage;
        Banner banner;
        TextView nameView, attentionView, numView, commentNumView, commentView, likeView, collectView, timeView, preTimeView, yongjinView, yajinView, goodNameView, comment1View, comment2View, orderView;
        TextView sourceView, expandView;
        ImageView likeImage, collectImage, commentImage, shareImage, goodImage;
        RelativeLayout commentRowLayout, collectLayout, likeLayout, addCommentLayout, goodLayout;
        LinearLayout commentListLayout;
        RelativeLayout rowLayout;
        ExpandableTextView expandableText;

        public BiJiDetailViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            attentionView = (TextView) itemView.findViewById(R.id.attention_tv);
            moreImage = (ImageView) itemView.findViewById(R.id.more_iv);
            banner = (Banner) itemView.findViewById(R.id.banner);
            numView = (TextView) itemView.findViewById(R.id.num_tv);
            goodLayout = (RelativeLayout) itemView.findViewById(R.id.good_rl);
            goodImage = (ImageView) itemView.findViewById(R.id.good_iv);
            goodNameView = (TextView) itemView.findViewById(R.id.good_name);
            yongjinView = (TextView) itemView.findViewById(R.id.yongjin_tv);
            yajinView = (TextView) itemView.findViewById(R.id.yajin_tv);
            orderView = (TextView) itemView.findViewById(R.id.order_tv);
            preTimeView = (TextView) itemView.findViewById(R.id.pre_time_tv);
            commentListLayout = (LinearLayout) itemView.findViewById(R.id.comment_ll);
            comment1View = (TextView) itemView.findViewById(R.id.tv1);
            comment2View = (TextView) itemView.findViewById(R.id.tv2);
            commentNumView = (TextView) itemView.findViewById(R.id.comment_num);
            addCommentLayout = (RelativeLayout) itemView.findViewById(R.id.add_comment_rl);
            myHeadImage = (ImageView) itemView.findViewById(R.id.my_head_iv);
            timeView = (TextView) itemView.findViewById(R.id.time_tv);
            expandableText = (ExpandableTextView) itemView.findViewById(R.id.expandable_text);
            sourceView = (TextView) itemView.findViewById(R.id.id_source_textview);
            expandView = (TextView) itemView.findViewById(R.id.id_expand_textview);
            shareImage = (ImageView) itemView.findViewById(R.id.share_iv);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.like_rl);
            likeImage = (ImageView) itemView.findViewById(R.id.like_iv);
            likeView = (TextView) itemView.findViewById(R.id.like_tv);
            collectLayout = (RelativeLayout) itemView.findViewById(R.id.collect_rl);
            collectImage = (ImageView) itemView.findViewById(R.id.collect_iv);
            collectView = (TextView) itemView.findViewById(R.id.collect_tv);
            commentRowLayout = (RelativeLayout) itemView.findViewById(R.id.comment_rl);
            commentImage = (ImageView) itemView.findViewById(R.id.comment_iv);
            commentView = (TextView) itemView.findViewById(R.id.comment_tv);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
