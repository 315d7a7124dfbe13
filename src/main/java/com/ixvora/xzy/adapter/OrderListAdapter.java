/*
 * Shows MyOrder entries as RecyclerView rows. Each row's status label and up to four action
 * buttons depend on the order status code, and every row also shows the totals, attributes,
 * commission, price, goods name, order number and cover image. setList passes the list and a unit
 * value to HeaderFooterAdapter.setData and keeps the same reference in items, which getDataCount
 * and onBindItemViewHolder read. onCreateItemViewHolder inflates item_my_order into an
 * OrderViewHolder. onBindItemViewHolder first sets every status-dependent view, then the text
 * common to all statuses, and finally binds six views to the ClickListener with the MyOrder as
 * payload.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.MyOrder;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;

/**
 * 我的订单
 */


public class OrderListAdapter extends HeaderFooterAdapter<MyOrder> {

    /**
     * Null until setList runs. onBindItemViewHolder reads it directly by position.
     */
    private List<MyOrder> items;

    private final LayoutInflater inflater;
    /**
     * Used to resolve the color resources for button text.
     */
    private final Context context;
    /**
     * Shared by every bound view in every row. It receives the MyOrder, not the position.
     */
    private ClickListener clickListener;

    public OrderListAdapter(Context context, ClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast without a check, so only views made by onCreateItemViewHolder may
        // reach this method.
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        MyOrder item = items.get(position);
        // The if-chain compares the status with one code per branch. Because views are recycled,
        // each branch sets the visibility of button1 to button4, hintText and statusText itself,
        // so no state from an earlier row survives. The labels give the meaning of each code: 0
        // awaiting payment, 2 awaiting shipment, 3 awaiting receipt, 4 awaiting photos, 5 awaiting
        // return, 6 waiting for the merchant to take it back, 7 waiting for the merchant to pay
        // rent, 1 completed, 8 closed, 9 refunded, and 10 kept.
        if (item.getStatus()==0) {
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            // Status 0 shows cancel-order on button1, in grey text on a color_cccccc background,
            // and pay-now on button2, in white text on a color_f91535 background.
            viewHolder.statusText.setText("待付款");
            viewHolder.button1.setVisibility(View.VISIBLE);
            viewHolder.button2.setVisibility(View.VISIBLE);
            viewHolder.button1.setTextColor(context.getResources().getColor(R.color.color_888888));
            viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            BackgroundUtils.setRoundedBackground(viewHolder.button1, 1, R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(viewHolder.button2,0,0,50,R.color.color_f91535);
            viewHolder.button1.setText("取消订单");
            viewHolder.button2.setText("立即支付");
        }else if (item.getStatus()==2){
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("待发货");
            viewHolder.button1.setVisibility(View.VISIBLE);
            viewHolder.button2.setVisibility(View.VISIBLE);
            viewHolder.button1.setText("申请退款");
            viewHolder.button2.setText("提醒发货");
            viewHolder.button1.setTextColor(context.getResources().getColor(R.color.color_888888));
            viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            BackgroundUtils.setRoundedBackground(viewHolder.button1, 1, R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(viewHolder.button2,0,0,50,R.color.color_f91535);
        }else if (item.getStatus()==3){
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("待收货");
            viewHolder.button1.setVisibility(View.VISIBLE);
            viewHolder.button2.setVisibility(View.VISIBLE);
            viewHolder.button1.setText("查看物流");
            viewHolder.button2.setText("确认收货");
            viewHolder.button1.setTextColor(context.getResources().getColor(R.color.color_888888));
            viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            BackgroundUtils.setRoundedBackground(viewHolder.button1, 1, R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(viewHolder.button2,0,0,50,R.color.color_f91535);
        }else if (item.getStatus()==4){
            viewHolder.button3.setVisibility(View.VISIBLE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("待晒图");
            viewHolder.button1.setVisibility(View.VISIBLE);
            viewHolder.button2.setVisibility(View.VISIBLE);
            viewHolder.button1.setText("我要报损");
            viewHolder.button2.setText("立即晒图");
            viewHolder.button3.setText("退回道具");
            viewHolder.button1.setTextColor(context.getResources().getColor(R.color.color_888888));
            viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_f91535));
            viewHolder.button3.setTextColor(context.getResources().getColor(R.color.color_f91535));
            BackgroundUtils.setRoundedBackground(viewHolder.button1, 1, R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(viewHolder.button2, 1, R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(viewHolder.button3, 1, R.color.color_f91535,50,0);
        }else if (item.getStatus()==5){
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("待退回");
            viewHolder.button1.setVisibility(View.VISIBLE);
            viewHolder.button2.setVisibility(View.VISIBLE);
            viewHolder.button1.setText("我要退回");
            viewHolder.button2.setText("我要留下");
            viewHolder.button1.setTextColor(context.getResources().getColor(R.color.color_888888));
            viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            BackgroundUtils.setRoundedBackground(viewHolder.button1, 1, R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(viewHolder.button2,0,0,50,R.color.color_f91535);
        }else if (item.getStatus()==6){
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("等待商家收回");
            viewHolder.button1.setVisibility(View.GONE);
            viewHolder.button2.setVisibility(View.GONE);
            viewHolder.button2.setText("查看笔记");
            viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_888888));
            BackgroundUtils.setRoundedBackground(viewHolder.button2, 1, R.color.color_cccccc,50,0);
        }else if (item.getStatus()==7){
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("等待商家支付租金");
            viewHolder.button1.setVisibility(View.GONE);
            viewHolder.button2.setVisibility(View.VISIBLE);
            viewHolder.button2.setText("提醒支付租金");
            viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_888888));
            BackgroundUtils.setRoundedBackground(viewHolder.button2, 1, R.color.color_cccccc,50,0);
        }else if (item.getStatus()==1){
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("已完成");
            viewHolder.button1.setVisibility(View.GONE);
            viewHolder.button2.setVisibility(View.GONE);
            viewHolder.button1.setText("删除订单");
            viewHolder.button2.setText("查看笔记");
            viewHolder.button3.setText("申诉");
            viewHolder.button4.setText("查看物流");
            viewHolder.button1.setTextColor(context.getResources().getColor(R.color.color_888888));
            viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_888888));
            viewHolder.button3.setTextColor(context.getResources().getColor(R.color.color_888888));
            viewHolder.button4.setTextColor(context.getResources().getColor(R.color.color_888888));
            BackgroundUtils.setRoundedBackground(viewHolder.button1, 1, R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(viewHolder.button2, 1, R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(viewHolder.button3, 1, R.color.color_cccccc,50,0);
            BackgroundUtils.setRoundedBackground(viewHolder.button4, 1, R.color.color_cccccc,50,0);
        }else if (item.getStatus()==8){
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("已关闭");
            viewHolder.button1.setVisibility(View.GONE);
            viewHolder.button2.setVisibility(View.GONE);
            viewHolder.button2.setText("删除订单");
            viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_888888));
            BackgroundUtils.setRoundedBackground(viewHolder.button2, 1, R.color.color_cccccc,50,0);
        }else if (item.getStatus()==9){
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("已退款");
            viewHolder.button1.setVisibility(View.GONE);
            viewHolder.button2.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.hintText.setText("订单押金已原路退回");
            viewHolder.hintText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_back_icon,0,0,0);
            viewHolder.button2.setText("查看详情");
            viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_f91535));
            BackgroundUtils.setRoundedBackground(viewHolder.button2, 1, R.color.color_f91535,50,0);
        }else if (item.getStatus()==10) {
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("已留下");
            if (item.getCutout_chech_status() == -1) {
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button2.setVisibility(View.GONE);
                viewHolder.button1.setText("删除订单");
                viewHolder.button2.setText("立即秀图");
                viewHolder.button1.setTextColor(context.getResources().getColor(R.color.color_888888));
                viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_f91535));
                BackgroundUtils.setRoundedBackground(viewHolder.button1, 1, R.color.color_cccccc, 50, 0);
                BackgroundUtils.setRoundedBackground(viewHolder.button2, 1, R.color.color_f91535, 50, 0);
            } else {
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button2.setVisibility(View.GONE);
                viewHolder.button2.setText("删除订单");
                viewHolder.button2.setTextColor(context.getResources().getColor(R.color.color_888888));
                BackgroundUtils.setRoundedBackground(viewHolder.button2, 1, R.color.color_cccccc, 50, 0);
            }
        }else {
            viewHolder.button3.setVisibility(View.GONE);
            viewHolder.button4.setVisibility(View.GONE);
            viewHolder.button1.setVisibility(View.GONE);
            viewHolder.button2.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.hintText.setVisibility(View.GONE);
        }
        // With num 2 and total 59.9f, the text is "共2件 合计: ¥59.9".
        int num = item.getNumber();
        float total = item.getAmount();
        SpannableString totalSpan = new SpannableString("共" + num + "件 合计: " + "¥" + total);
        int totalLength = totalSpan.length();
        // The span covers the last ("" + total).length() characters, here 4, so only the number
        // after ¥ is drawn at 16dp. A total of 100f prints as "100.0", and the span still matches
        // because it measures the same string conversion.
        totalSpan.setSpan(new AbsoluteSizeSpan(16, true), totalLength - ("" + total).length(), totalLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.totalText.setText(totalSpan);
        // Joins the three attributes. The ", " separator depends only on the attribute being
        // appended, so with attr1 empty and attr2 "M" the text is ", M". If all three are empty,
        // the text is empty.
        StringBuilder text2 = new StringBuilder();
        if (!TextUtils.isEmpty(item.getAttr1())) {
            text2.append(item.getAttr1());
        }
        if (!TextUtils.isEmpty(item.getAttr2())) {
            text2.append(", ").append(item.getAttr2());
        }
        if (!TextUtils.isEmpty(item.getAttr3())) {
            text2.append(", ").append(item.getAttr3());
        }
        viewHolder.contentText.setText(text2.toString());

        String commission = item.getBrokerage();
        // The commission goes through the yongjin_money format, which needs at least two
        // characters for the length - 2 span.
        SpannableString span2 = new SpannableString(UiUtils.getFormattedString(R.string.yongjin_money, commission));
        int length2 = span2.length();
        // Both ends are set to 10dp: the first character and the last two. For a 7-character
        // string, the spans cover index 0 and indexes 5 to 6.
        span2.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span2.setSpan(new AbsoluteSizeSpan(10, true), length2 - 2, length2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.yongjinText.setText(span2);

        double price = item.getPrice();
        // The price is shaped by PriceFormatter.formatPrice before the dingjin_money format, then
        // sized exactly like the commission text.
        SpannableString span = new SpannableString(UiUtils.getFormattedString(R.string.dingjin_money, PriceFormatter.formatPrice(price)));
        int length = span.length();
        span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(10, true), length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.priceText.setText(span);

        viewHolder.goodNameText.setText(item.getGoods_name());
        // Prefixes the order number with a fixed label and two spaces.
        viewHolder.orderNumText.setText("订单编号:  " + item.getOrder_number());
        // Loads the cover with rounded corners, using no_good as the placeholder and 3 as the
        // corner argument.
        ImageLoader2.getInstance().loadRounded(viewHolder.goodImage,
                item.getCover_img(), R.mipmap.no_good, 3);


        // Binds six views, each passing the whole MyOrder. Buttons left GONE by the status
        // branches receive no touches, so only the visible ones can reach the listener.
        ClickUtils.bindClick(viewHolder.button1, clickListener, item);
        ClickUtils.bindClick(viewHolder.button2, clickListener, item);
        ClickUtils.bindClick(viewHolder.button3, clickListener, item);
        ClickUtils.bindClick(viewHolder.button4, clickListener, item);
        ClickUtils.bindClick(viewHolder.layout, clickListener, item);
        ClickUtils.bindClick(viewHolder.copyText, clickListener, item);
    }

    @Override
    public int getDataCount() {
        // Null or empty lists give 0 rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new OrderViewHolder(inflater.inflate(R.layout.item_my_order, parent, false));
    }

    /**
     * Unlike the other setList methods in these adapters, this one forwards the caller's unit to
     * setData instead of 0. items keeps the caller's list by reference, so later changes to that
     * list reach the screen only after another notify.
     */
    public void setList(List<MyOrder> items, boolean clear, boolean showHeader, boolean showFooter,int unit) {
        super.setData(items,showHeader, showFooter,unit);
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row views once per inflated item_my_order row. Each cast assumes the view type
     * used in that layout.
     */
    protected static class OrderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView shopImage;
        TextView totalText;
        TextView statusText;
        TextView hintText;

        TextView shopNameText;
        TextView contentText;
        TextView priceText;
        TextView yongjinText;

        TextView button1;
        TextView button2;
        TextView button3;
        TextView button4;

        ImageView goodImage;
        TextView goodNameText;
        TextView orderNumText;
        TextView copyText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl);
            shopImage = (ImageView) itemView.findViewById(R.id.shop_iv);
            totalText = (TextView) itemView.findViewById(R.id.total_tv);
            statusText = (TextView) itemView.findViewById(R.id.status_tv);
            hintText = (TextView) itemView.findViewById(R.id.hint_tv);

            shopNameText = (TextView) itemView.findViewById(R.id.shop_name);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            yongjinText = (TextView) itemView.findViewById(R.id.yongjin_tv);

            button1 = (TextView) itemView.findViewById(R.id.btn1);
            button2 = (TextView) itemView.findViewById(R.id.btn2);
            button3 = (TextView) itemView.findViewById(R.id.btn3);
            button4 = (TextView) itemView.findViewById(R.id.btn4);


            goodImage = (ImageView) itemView.findViewById(R.id.good_iv);
            goodNameText = (TextView) itemView.findViewById(R.id.good_name_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            orderNumText = (TextView) itemView.findViewById(R.id.order_num);
            copyText = (TextView) itemView.findViewById(R.id.copy_tv);
        }
    }

}
