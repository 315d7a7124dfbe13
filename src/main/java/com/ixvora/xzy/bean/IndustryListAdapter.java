/*
 * Binds a list of Industry items to a RecyclerView, one TextView row per item inflated from
 * item_industry. setList swaps in a new list and redraws every row, and getItemCount reports zero
 * until a list is set. Each bind shows the item's name, picks a background from its parent id and
 * selection flag, and passes clicks on the row text to the shared ClickListener with that row's
 * position.
 */
package com.ixvora.xzy.bean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;

public class IndustryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Held by reference as passed to setList, and read again on every bind.
     */
    private List<Industry> mList;
    private ClickListener myOnClickListener;

    public IndustryListAdapter(Context mContext, ClickListener myOnClickListener) {
        this.mContext = mContext;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setList supplies data.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Industry industry = mList.get(position);
        // The cast holds because onCreateViewHolder only ever creates ContentViewHodler rows.
        ContentViewHodler hodler = (ContentViewHodler) holder;
        hodler.dateTv.setText(industry.getName());
        // Items with parent id 0 get a white background when not selected and no background when
        // selected. Every other item gets no background. Each branch sets the background on every
        // bind, which matters because recycled rows still carry the previous item's background.
        if (industry.getParentId() == 0){
            if (industry.isSel()){
                UiUtils.setBackgroundCompat(hodler.dateTv,null);
            }else {
                hodler.dateTv.setBackgroundColor(UiUtils.getColorCompat(R.color.color_ffffff));
            }
        }else {
            UiUtils.setBackgroundCompat(hodler.dateTv,null);
        }
        // The listener receives the position captured at bind time, which indexes mList as it
        // stood when this row was bound.
        ClickUtils.setItemClick(hodler.dateTv, this.myOnClickListener, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_industry, parent, false));
    }


    /**
     * Passing null empties the view, since getItemCount then returns 0.
     */
    public void setList(List<Industry> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView dateTv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            dateTv = (TextView) itemView.findViewById(R.id.item_industry);
        }
    }

}
