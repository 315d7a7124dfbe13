/*
 * Lists AMap PoiItem search results as single-text item_address rows. Each row merges the item's
 * title and snippet through the item_appointment_address string resource. setList replaces the
 * list and rebinds every row, and getItemCount is 0 for a null or empty list. Tapping a row sends
 * its position to the listener given to the constructor.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ClickListener listener;
    private final LayoutInflater inflater;
    private List<PoiItem> poiItems;

    public PoiAdapter(Context mContext, ClickListener MyOnClickListenerWithView) {
        this.context = mContext;
        this.listener = MyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (poiItems != null && poiItems.size() > 0) {
            return poiItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PoiItem poiItem = poiItems.get(position);
        PoiHolder poiHolder = (PoiHolder) holder;
        // The title and the snippet are passed, in that order, as format arguments to the string
        // resource.
        poiHolder.addressText.setText(UiUtils.getString(R.string.item_appointment_address, poiItem.getTitle(), poiItem.getSnippet()));
        // The position, not the PoiItem, is sent, so the caller reads the item back from the list
        // it passed to setList.
        ClickUtils.setClickWithData(poiHolder.addressText, listener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new PoiHolder(inflater.inflate(R.layout.item_address, parent, false));
        return holder;
    }

    protected static class PoiHolder extends RecyclerView.ViewHolder {
        TextView addressText;

        public PoiHolder(View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.item_appointment_address);
        }
    }

    public void setList(List<PoiItem> list) {
        poiItems = list;
        notifyDataSetChanged();
    }
}
