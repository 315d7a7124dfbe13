/*
 * Lists entries in a header/footer list. Each row shows a title, a series name and a horizontal
 * strip of photos cut from a '|'-separated string. setData must run before any bind: it hands the
 * list to the base class and keeps the same list for onBindItemViewHolder and getDataCount. Every
 * bind builds a fresh PhotoGridAdapter2 for the strip. Photo taps are re-encoded with the row
 * position and sent to the same ClickListener that receives whole-row taps with the ChaoWen bean.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ChaoWen;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.HeaderFooterAdapter;
import com.ixvora.xzy.util.ClickUtils;

import java.util.Arrays;
import java.util.List;

public class ChaoWenAdapter extends HeaderFooterAdapter<ChaoWen> {
    private final Context context;
    private List<ChaoWen> chaoWenList;
    private ClickListener clickListener;
    private final LayoutInflater inflater;

    public ChaoWenAdapter(Context mContext, ClickListener mMyOnClickListenerWithView) {
        super(mContext);
        this.context = mContext;
        this.clickListener=mMyOnClickListenerWithView;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChaoWenViewHolder viewHolder=((ChaoWenViewHolder)holder);
        ChaoWen chaoWen=chaoWenList.get(position);
        viewHolder.titleView.setText(chaoWen.getTitle());
        viewHolder.nameView.setText(chaoWen.getSeries_name());
        // The photo adapter is recreated on every bind so its callback captures this row's
        // position. The arguments 1, 3 and 0 fill its divider, column-count and padding
        // parameters, but that adapter resizes its cells from the photo count when it binds.
        final PhotoGridAdapter2 photoAdapter=new PhotoGridAdapter2(context, new ClickListener() {
            // The value o is the photo index that PhotoGridAdapter2 reports, so tapping photo 2 in
            // row 5 delivers the string "2|5".
            @Override
            public void onClick2(View v, Object o) {
                // forward the photo click as "photoIndex|itemPosition"
                clickListener.onClick2(v,o+"|"+position);
            }
        },1, 3,0);
        LinearLayoutManager manager=new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewHolder.photoRecyclerView.setLayoutManager(manager);
        viewHolder.photoRecyclerView.setAdapter(photoAdapter);
        // The photo field must be non-null. The '|' is escaped because split takes a regex, so
        // "a|b|c" gives three URLs, and an empty string gives one empty entry.
        List<String> pics= Arrays.asList(chaoWen.getPhoto().split("\\|"));
        photoAdapter.setList(pics);

        // A tap on the whole row passes the ChaoWen bean itself rather than a position.
        ClickUtils.setClickListener(viewHolder.rootLayout,clickListener,chaoWen);
    }

    @Override
    public int getDataCount() {
        // Returns 0 while the list is null or empty, so nothing is bound before setData.
        return chaoWenList != null && chaoWenList.size() > 0 ? chaoWenList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new ChaoWenViewHolder(inflater.inflate(R.layout.item_chaowen, viewGroup, false));
    }

    public void setData(List<ChaoWen> data, boolean isMore, boolean hasHeader, boolean hasFooter, int dividerHeight) {
        // The base class gets the list and the header, footer and divider settings first; this
        // class then keeps its own reference for binding.
        super.setData(data, hasHeader, hasFooter, dividerHeight);
        chaoWenList = data;
        notifyDataSetChanged();
    }

    protected static class ChaoWenViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        RecyclerView photoRecyclerView;
        TextView titleView,nameView;

        public ChaoWenViewHolder(View itemView) {
            super(itemView);
            rootLayout=itemView.findViewById(R.id.rl);
            photoRecyclerView=itemView.findViewById(R.id.photo_rv);
            titleView=itemView.findViewById(R.id.title_tv);
            nameView=itemView.findViewById(R.id.name_tv);
        }
    }
}
