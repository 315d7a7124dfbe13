/*
 * Lists the goods of an order confirmation in a RecyclerView, one row per PayBean. setList stores
 * the list and refreshes it. Each bound row shows the thumbnail, title, quantity, note, formatted
 * price and rent, plus a freight line that reads as free shipping when no freight is set. Only the
 * last row shows rootLayout, which carries a summary of the item count and the deposit total
 * summed over the whole list. showTotal, fixed at construction, decides whether totalText and its
 * divider show at all, and text typed into a row's message field is written back into that row's
 * PayBean as its note.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.PayBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;


public class OrderGoodsAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Set once in the constructor and read on every bind.
     */
    boolean showTotal = false;
    private List<PayBean> payItems;
    private ClickListener clickListener;

    public OrderGoodsAdapter(Context mContext, ClickListener mMyOnClickListener, boolean show) {
        this.context = mContext;
        this.clickListener = mMyOnClickListener;
        this.showTotal = show;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (payItems != null && !payItems.isEmpty()) {
            return payItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderGoodsViewHolder) {
            OrderGoodsViewHolder ordergoodsViewHolder = (OrderGoodsViewHolder) holder;
            PayBean bean = payItems.get(position);
            // The background is rebuilt on every bind with two corner values of 10 and a white
            // fill.
            BackgroundUtils.setCornerRadiiBackground(ordergoodsViewHolder.rootLayout, 0, 0, 0, 0, 10, 10, R.color.color_ffffff);
            if (showTotal) {
                ordergoodsViewHolder.totalText.setVisibility(View.VISIBLE);
                ordergoodsViewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                ordergoodsViewHolder.totalText.setVisibility(View.GONE);
                ordergoodsViewHolder.divider.setVisibility(View.GONE);
            }

            //最后一条才显示
            if (position < payItems.size() - 1) {
                ordergoodsViewHolder.rootLayout.setVisibility(View.GONE);
            } else {
                ordergoodsViewHolder.rootLayout.setVisibility(View.VISIBLE);
                // The sums run over every PayBean, not just this row, so the last row shows the
                // totals for the whole list; amount is parsed as a float and number as an int, and
                // a null or non-numeric value throws an exception.
                float total = 0;
                int num = 0;

                for (int i = 0; i < payItems.size(); i++) {
                    total += Float.parseFloat(payItems.get(i).getAmount());
                    num += Integer.parseInt(payItems.get(i).getNumber());
                }


                String ss = "共" + num + "道具  小计:¥" + total + "押金";// 金额
                // xiaoOne is the length of the total as printed; a float always prints with a
                // decimal point, so 30 shows as "30.0" with a length of 4.
                int xiaoOne = ("" + total).length();
                int sslenght = ss.length();
                SpannableString builder = new SpannableString(ss);
                AbsoluteSizeSpan gouwuSpan = new AbsoluteSizeSpan(10, true);
                // Span offsets count back from the end of ss. With num 2 and total 12.5, ss is
                // "共2道具  小计:¥12.5押金": 16 characters with xiaoOne 4. The last two characters
                // [14,16) get size 10, the amount [10,14) gets size 18, and the currency sign
                // [9,10) gets size 10.
                builder.setSpan(gouwuSpan, sslenght - 2, sslenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan src_money = new AbsoluteSizeSpan(18, true);
                builder.setSpan(src_money, sslenght - 2 - xiaoOne, sslenght - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan src_yen = new AbsoluteSizeSpan(10, true);
                builder.setSpan(src_yen, sslenght - 3 - xiaoOne, sslenght - 2 - xiaoOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 颜色
                builder.setSpan(new ForegroundColorSpan(UiUtils.getColorCompat(R.color.color_f91535)), sslenght - xiaoOne - 3, sslenght, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The red colour span set just above runs from the currency sign to the end,
                // [9,16) in the example, so the sign, the amount and the suffix all share it.
                ordergoodsViewHolder.totalText.setText(builder);
            }

            // TextUtils.isEmpty treats null and "" alike, so both show the free-shipping text.
            if (TextUtils.isEmpty(bean.getFreight())) {
                ordergoodsViewHolder.freightText.setText("快递 包邮");
            } else {
                ordergoodsViewHolder.freightText.setText("快递 ¥" + bean.getFreight());
            }
            ImageLoader2.getInstance().loadThumbnail(ordergoodsViewHolder.goodImage, bean.getThumb(), R.mipmap.headimg);
            ordergoodsViewHolder.goodNameText.setText(bean.getTitle());
            ordergoodsViewHolder.numText.setText("✖" + bean.getNumber());
            // Concatenating with "" shows a null note as the text "null".
            ordergoodsViewHolder.contentText.setText("" + bean.getNote());
            ordergoodsViewHolder.moneyText.setText("¥" + PriceFormatter.format(bean.getPrice()) + "押金");
            ordergoodsViewHolder.brokerageText.setText("¥" + bean.getBrokerage() + "租金");


            // The watcher closes over this row's bean, so typed text, trimmed, lands in the note
            // of the PayBean from payItems that was bound here.
            ordergoodsViewHolder.messageEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    bean.setNote(editable.toString().trim());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderGoodsViewHolder(inflater.inflate(R.layout.item_comfirm_order_good, parent, false));
    }

    public void setList(List<PayBean> list) {
        this.payItems = list;
        notifyDataSetChanged();
    }


    protected static class OrderGoodsViewHolder extends RecyclerView.ViewHolder {
        EditText messageEdit;
        TextView totalText;
        ImageView goodImage;
        TextView goodNameText;
        TextView numText;
        TextView moneyText, brokerageText;
        TextView contentText;
        TextView freightText;
        RelativeLayout rootLayout;
        View divider;

        public OrderGoodsViewHolder(View itemView) {
            super(itemView);
            messageEdit = itemView.findViewById(R.id.msg_et);
            totalText = itemView.findViewById(R.id.total_tv);
            goodImage = itemView.findViewById(R.id.good_iv);
            goodNameText = (itemView.findViewById(R.id.good_name_tv));
            numText = (itemView.findViewById(R.id.num_tv));
            moneyText = (itemView.findViewById(R.id.money_tv));
            brokerageText = (itemView.findViewById(R.id.yongjin_tv));
            contentText = (itemView.findViewById(R.id.content_tv));
            freightText = (itemView.findViewById(R.id.wuliu_tv));
            rootLayout = itemView.findViewById(R.id.rl);
            divider = itemView.findViewById(R.id.line3);
        }
    }


}
