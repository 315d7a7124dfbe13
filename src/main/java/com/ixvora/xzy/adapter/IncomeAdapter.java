/*
 * Binds income records into a header/footer list. Each row loads an avatar as a circle and shows
 * the nickname, order number, time and amount as text. setData passes the list to the base class
 * with a divider height of 0 and keeps the same list for binding and counting.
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
import com.ixvora.xzy.bean.Income;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class IncomeAdapter extends HeaderFooterAdapter<Income> {
    private final Context context;
    private List<Income> incomeList;
    private ClickListener listener;
    private final LayoutInflater inflater;


    public IncomeAdapter(Context mContext, ClickListener myOnClickListener) {
        super(mContext);
        this.context = mContext;
        this.listener = myOnClickListener;
        this.inflater=LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IncomeViewHolder viewHolder=((IncomeViewHolder)holder);
        Income income=incomeList.get(position);

        // The avatar is loaded circular, with the app's default head image passed as the fallback
        // resource.
        ImageLoader2.getInstance().loadCircle(viewHolder.headImageView,income.getHead_img(),R.mipmap.headimg);
        viewHolder.nameView.setText(income.getNickname());
        viewHolder.numberView.setText(income.getOrder_number());
        viewHolder.timeView.setText(income.getAdd_time());
        viewHolder.moneyView.setText(income.getIncome_money());
    }

    @Override
    public int getDataCount() {
        // Returns 0 while the list is null or empty, so no rows are bound before setData.
        return incomeList != null && incomeList.size() > 0 ? incomeList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new IncomeViewHolder(inflater.inflate(R.layout.item_income, viewGroup, false));
    }

    /**
     * Takes no divider argument; the divider height sent to the base class is always 0.
     */
    public void setData(List<Income> data, boolean isMore, boolean hasHeader, boolean hasFooter) {
        super.setData(data, hasHeader, hasFooter, 0);
        // The base class receives the same list first, so both sides agree on the item count
        // before the redraw.
        this.incomeList = data;
        notifyDataSetChanged();
    }

    protected static class IncomeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView nameView,timeView,numberView,moneyView;
        ImageView headImageView;

        public IncomeViewHolder(View itemView) {
            super(itemView);
            rootLayout=itemView.findViewById(R.id.rl);
            nameView=itemView.findViewById(R.id.name_tv);
            timeView=itemView.findViewById(R.id.time_tv);
            numberView=itemView.findViewById(R.id.num_tv);
            headImageView=itemView.findViewById(R.id.head_iv);
            moneyView=itemView.findViewById(R.id.money_tv);
        }
    }
}
