/*
 * Shows a list of AddressBean entries in a RecyclerView, one item_my_address row per entry. The
 * caller hands over the list through setList, which keeps the reference and asks for a full
 * rebind. onCreateViewHolder inflates a row, AddressHolder caches its views once, and
 * onBindViewHolder fills them from the bean at the given position. Taps on the whole row and on
 * the edit text both go to the one ClickListener given to the constructor, each carrying the same
 * bean.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.AddressBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter {
    private final Context context;
    private ClickListener listener;
    private final LayoutInflater inflater;
    private List<AddressBean> addresses;

    public AddressAdapter(Context mContext, ClickListener mMyOnClickListener) {
        this.context = mContext;
        this.listener = mMyOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so onBindViewHolder is not reached before
        // setList supplies at least one entry.
        if (addresses != null && !addresses.isEmpty()) {
            return addresses.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddressHolder) {
            AddressHolder addressHolder = (AddressHolder) holder;
            BackgroundUtils.setRoundBackground(addressHolder.defaultView, 0, 0, 5, R.color.color_ffe9e9);//默认区域背景
            AddressBean bean = addresses.get(position);
            addressHolder.addressView.setText(bean.getAddress());
            addressHolder.nameView.setText(bean.getReal_name());
            addressHolder.phoneView.setText(bean.getPhone());
            // Only the exact string "0" hides the default badge. Any other value, null included,
            // shows it, because TextUtils.equals(null, "0") is false. Both branches set the
            // visibility, so a recycled row never keeps the previous entry's state.
            if (TextUtils.equals(bean.getDefaultX(), "0")) {
                addressHolder.defaultView.setVisibility(View.GONE);
            } else {
                addressHolder.defaultView.setVisibility(View.VISIBLE);
            }
            // Both targets carry the same bean as data, so the listener cannot tell a row tap from
            // an edit tap by the data alone.
            ClickUtils.setClickWithData(addressHolder.rootLayout, listener, bean);
            ClickUtils.setClickWithData(addressHolder.editView, listener, bean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new AddressHolder(inflater.inflate(R.layout.item_my_address, parent, false));
        return holder;
    }

    protected static class AddressHolder extends RecyclerView.ViewHolder {
        TextView nameView, phoneView, addressView, defaultView, editView;
        RelativeLayout rootLayout;

        public AddressHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            addressView = itemView.findViewById(R.id.tv_address);
            defaultView = itemView.findViewById(R.id.tv_default);
            editView = itemView.findViewById(R.id.edit_tv);
            rootLayout = itemView.findViewById(R.id.rl);
        }
    }

    public void setList(List<AddressBean> list) {
        // The caller's list is kept as is and is not copied. Later changes to it appear only after
        // another notify call.
        addresses = list;
        notifyDataSetChanged();
    }
}
