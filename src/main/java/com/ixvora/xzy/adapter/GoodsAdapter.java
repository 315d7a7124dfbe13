/*
 * Shows a list of goods beans in a RecyclerView. Each item has a name, commission text, deposit
 * text, a cover image and a click that hands the bean to the shared ClickListener. setGoods
 * replaces the list, picks waterfall or fixed-square image sizing and refreshes. setLayoutType
 * chooses which of the two holder layouts onCreateViewHolder inflates. The list row holder gets
 * plain text, while the grid holder gets text with resized characters and an image whose size is
 * set before loading.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ChaoWenDetail;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.MyImageView;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    private List<ChaoWenDetail.GoodsBean> goods;
    private ClickListener clickListener;
    /**
     * Fallback side for grid images: screen width less two 5dp gaps and one 10dp gap, halved. If a
     * dp is 3px on a 1080px screen, (1080 - 30 - 30) / 2 = 510.
     */
    private int itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(5.0f) * 2 - ScreenUtils.dp2px(10.0f)) / 2;
    private int layoutType;
    boolean isMine;
    boolean isWaterfall = false;
    private int itemWidth;

    public GoodsAdapter(Context mContext, ClickListener MyOnClickListenerWithView, boolean isMine) {
        this.context = mContext;
        this.clickListener = MyOnClickListenerWithView;
        this.isMine = isMine;
        inflater = LayoutInflater.from(mContext);
        // Waterfall image width: screen width less three 10dp gaps, halved. With 3px per dp on
        // 1080px this is (1080 - 90) / 2 = 495, so it differs from itemSize.
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10.0f) * 3) / 2;
    }

    /**
     * Replaces the list and sets the sizing mode: fromLoad true turns on waterfall sizing in
     * onBindViewHolder. The list is kept as passed, and a null list shows no rows.
     */
    public void setGoods(List<ChaoWenDetail.GoodsBean> baseInfos, boolean fromLoad) {
        this.goods = baseInfos;
        this.isWaterfall = fromLoad;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener resourceClickListener) {
        this.clickListener = resourceClickListener;
    }

    /**
     * 设置布局样式
     */
    public void setLayoutType(int layoutType) {
        // No refresh is made here, so the type only reaches holders created afterward. 0 means the
        // grid holder and any other value means the list row holder.
        this.layoutType = layoutType;
    }

    @Override
    public int getItemCount() {
        if (goods == null || goods.size() <= 0) {
            return 0;
        }
        return goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not layoutType, decides the branch, so holders made under an earlier
        // layout type still bind with their own views.
        final ChaoWenDetail.GoodsBean goodsBean = goods.get(position);
        if (holder instanceof ShopListViewHolder) {
            ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            shopListViewHolder.nameText.setText(goodsBean.getGoods_name());
            shopListViewHolder.moneyText.setText(UiUtils.getFormattedString(R.string.yongjin_money, goodsBean.getBrokerage()));
            shopListViewHolder.numText.setText(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(goodsBean.getPrice())));
            ImageLoader2.getInstance().loadRounded(shopListViewHolder.shopImage, goodsBean.getCover_img(), R.mipmap.no_good, 4);
            ClickUtils.bindClick(shopListViewHolder.rootLayout, clickListener, goodsBean);
            // Returning here keeps list rows out of the span and sizing code below.
            return;
        }
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        // The formatted text needs at least two characters, because the spans below cover its
        // first character and its last two.
        SpannableString spannableString = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, goodsBean.getBrokerage()));
        int moneyLength = spannableString.length();
        // The first character is set to 10dip and the last two to 11dip, while the rest keeps the
        // view's size. For a text of length 6 the spans cover 0..1 and 4..6.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), moneyLength - 2, moneyLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        goodsViewHolder.moneyText.setText(spannableString);
        goodsViewHolder.nameText.setText(goodsBean.getGoods_name());
        SpannableString spannableString2 = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(goodsBean.getPrice())));
        int numLength = spannableString2.length();
        spannableString2.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(11, true), numLength - 2, numLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        goodsViewHolder.numText.setText(spannableString2);
        goodsViewHolder.numText.setTextColor(context.getResources().getColor(R.color.color_ff9a29));
        //设置布局宽高比
        if (isWaterfall) {
            BackgroundUtils.setRoundedBackground(goodsViewHolder.rootLayout, 10, R.color.color_f91535, 4, R.color.color_ffffff);

            // Height keeps the image's aspect ratio at width itemWidth. With itemWidth 495 and an
            // 800x600 image, 600 * (495 / 800) = 371.25, cast to 371. An image width of 0 or less
            // gives 0, and so does a height of 0.
            double divide = (double) itemWidth;
            double subtract1 = goodsBean.getImg_width();
            double subtract2 = goodsBean.getImg_height();
            int height = subtract1 > 0 ? (int) (subtract2 * (divide * 1.0 / subtract1)) : 0;
            // 先更新实际Item项的xml宽高
            ViewGroup.LayoutParams ivParams = goodsViewHolder.shopImage.getLayoutParams();
            ivParams.width = itemWidth;
            // A height of zero or less falls back to itemSize, so that cell is itemWidth wide and
            // itemSize tall rather than exactly square.
            if (height <= 0) {
                ivParams.height = itemSize;
            } else {
                ivParams.height = height;
            }
            // The new params keep the cell at its final size even before the image has loaded.
            goodsViewHolder.shopImage.setLayoutParams(ivParams);
            BackgroundUtils.setCornerRadiiRawBackground(goodsViewHolder.rootLayout, 1, R.color.color_eeeeee, 4, 4, 4, 4, R.color.color_ffffff);

            ImageLoader2.getInstance().loadTopRoundedCorners(goodsViewHolder.shopImage, goodsBean.getCover_img(), R.mipmap.no_good, 4);
        } else {
            ViewGroup.LayoutParams lp = goodsViewHolder.shopImage.getLayoutParams();
            // Outside waterfall mode every cell is an itemSize square, whatever the image's own
            // size.
            lp.width = lp.height = itemSize;
            goodsViewHolder.shopImage.setLayoutParams(lp);
            ImageLoader2.getInstance().loadRounded(goodsViewHolder.shopImage, goodsBean.getCover_img(), R.mipmap.no_good, 4);
        }
        // A click on the card passes the bean itself to the listener, not the position.
        ClickUtils.bindClick(goodsViewHolder.rootLayout, clickListener, goodsBean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder follows layoutType as it stands when the holder is
        // created.
        if (layoutType == 0) {
            return new GoodsViewHolder(inflater.inflate(R.layout.item_good_shop, parent, false));
        }
        return new ShopListViewHolder(inflater.inflate(R.layout.item_shop_list, parent, false));
    }

    /**
     * Row holder used when layoutType is not 0; its views are looked up once, when the row is
     * inflated.
     */
    protected static class ShopListViewHolder extends RecyclerView.ViewHolder {
        MyImageView shopImage;                             //商品图片
        TextView numText;
        TextView nameText;                                 //商品名称
        TextView moneyText;                                //提成
        TextView storeNameText;
        TextView priceText;
        RelativeLayout rootLayout;

        public ShopListViewHolder(View itemView) {
            super(itemView);
            //获取控件ID
            shopImage = (MyImageView) itemView.findViewById(R.id.shop_iv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            storeNameText = (TextView) itemView.findViewById(R.id.store_name);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Grid holder used when layoutType is 0; good_rl is the root that gets the backgrounds and the
     * click.
     */
    protected static class GoodsViewHolder extends RecyclerView.ViewHolder {
        MyImageView shopImage;                             //商品图片
        TextView numText;
        TextView nameText;                                 //商品名称
        TextView moneyText;                                //提成
        RelativeLayout rootLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            //获取控件ID
            shopImage = (MyImageView) itemView.findViewById(R.id.shop_iv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.good_rl);
        }
    }
}
