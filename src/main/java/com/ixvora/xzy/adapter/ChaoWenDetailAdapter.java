/*
 * Shows a list of ChaosBean entries, each row with a thumbnail, a title and a series name, and
 * hands the row's bean to the shared ClickListener when the row is tapped. Data arrives through
 * setList, which replaces the whole list and redraws; until then getItemCount reports zero, so no
 * row is bound.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ChaoWenDetail;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;

import java.util.List;

public class ChaoWenDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list reference passed to setList; it is null until the first call.
     */
    private List<ChaoWenDetail.ChaosBean> chaoList;
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener listener;

    public ChaoWenDetailAdapter(Context mContext, ClickListener mMyOnClickListenerWithView) {
        context = mContext;
        listener = mMyOnClickListenerWithView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindViewHolder is never reached
        // without data.
        if (chaoList != null && chaoList.size() > 0) {
            return chaoList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only ChaoWenViewHolder instances.
        ChaoWenViewHolder viewHolder = (ChaoWenViewHolder) holder;
        ChaoWenDetail.ChaosBean bean = chaoList.get(position);
        ImageLoader2.getInstance().loadThumbnail(viewHolder.photo,bean.getPhoto(),R.mipmap.trend_error);
        viewHolder.titleText.setText(bean.getTitle());
        viewHolder.brandText.setText(bean.getSeries_name());
        // Tapping anywhere in the row container passes this row's bean to the listener given to
        // the constructor.
        ClickUtils.bindClick(viewHolder.container,listener,bean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chaowen_detail,parent,false);
        return new ChaoWenViewHolder(view);
    }

    public void setList(List<ChaoWenDetail.ChaosBean> list) {
        // notifyDataSetChanged redraws every row, since no per-item change is reported.
        this.chaoList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the four views once per inflated row, so binding does not repeat findViewById.
     */
    protected static class ChaoWenViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout container;
        ImageView photo;
        TextView titleText;
        TextView brandText;

        public ChaoWenViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.chaowen_detail_rl);
            photo = (ImageView) itemView.findViewById(R.id.iv);
            titleText = (TextView) itemView.findViewById(R.id.title_name);
            brandText = (TextView) itemView.findViewById(R.id.brand);
        }
    }
}
