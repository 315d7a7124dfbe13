/*
 * Shows a shopping cart grouped by shop, one row per group of CarBean items. Each row shows the
 * shop name and thumbnail taken from the group's first item, a check icon, and a nested
 * RecyclerView that lists the group through a new CarListAdapter. A group's check state lives in
 * the first item's checkAll flag, and every bind redraws the icon from that flag. Every bound
 * holder is kept in holders so setGroupChecked and setAllChecked can repaint icons directly.
 * setList must run before any bind or either of those methods, because it creates the holders
 * list.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.CarBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final Context context;
    private ClickListener clickListener;
    private List<List<CarBean>> groups;
    private final LayoutInflater inflater;
    /**
     * Gains each distinct holder the first time it is bound and never drops one, so it holds at
     * most as many entries as holders RecyclerView has created.
     */
    public List<CarAdapter.CarViewHolder> holders;

    public CarAdapter(Context mContext, ClickListener listener) {
        context = mContext;
        clickListener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A type of 1 checks the group and any other value unchecks it. The flag is always written.
     * The icon changes only if a kept holder still shows that position. For position 3, a holder
     * whose last bind and whose adapter position are both 3 matches. A holder that last bound 3
     * but now sits elsewhere does not. Each group must hold at least one item, or get(0) throws.
     */
    public void setGroupChecked(int type, int position) {
        CarViewHolder holder = null;
        for (int i = 0; i < holders.size(); i++) {
            // Two tests are needed: the bind position records what the holder last drew, and
            // getAdapterPosition confirms it still sits at that position.
            if (position == holders.get(i).getBindPosition()
                    && holders.get(i).getAdapterPosition() == position){
                holder = holders.get(i);
            }
        }
        if (type == 1) {
            groups.get(position).get(0).setCheckAll(true);
            if (holder != null) {
                holder.checkIcon.setImageResource(R.mipmap.car_check);
            }
        } else {
            groups.get(position).get(0).setCheckAll(false);
            if (holder != null) {
                holder.checkIcon.setImageResource(R.mipmap.car_normal);
            }
        }
    }


    /**
     * Sets the flag on every group, then updates the icon on every kept holder.
     */
    public void setAllChecked(int type) {
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).get(0).setCheckAll(type == 1);
        }
        // Holders that are off screen also get repainted. Their next bind redraws the icon from
        // the flag, so both ways give the same result.
        for (int i = 0; i < holders.size(); i++) {
            CarViewHolder viewHolder = holders.get(i);
            if (type == 1) {
                viewHolder.checkIcon.setImageResource(R.mipmap.car_check);
            } else {
                viewHolder.checkIcon.setImageResource(R.mipmap.car_normal);
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (groups == null || groups.size() <= 0) {
            return 0;
        } else {
            return groups.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates CarViewHolder, so the cast holds.
        final CarViewHolder viewHolder = (CarViewHolder) holder;
        // Records the drawn position so setGroupChecked can find this holder later.
        viewHolder.setBindPosition(position);
        // The contains check keeps a recycled holder from being added twice.
        if (!holders.contains(viewHolder)){
            holders.add(viewHolder);
        }
        final List<CarBean> group = groups.get(position);
        viewHolder.shopName.setText(group.get(0).getCompany());
        ImageLoader2.getInstance().loadThumbnail(viewHolder.shopIcon, group.get(0).getCompany_thumb(),R.mipmap.headimg);

        // A new layout manager and a new nested adapter are made on every bind, so the goods list
        // is rebuilt each time the row is shown.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        viewHolder.goodsRecycler.setHasFixedSize(false);
        viewHolder.goodsRecycler.setLayoutManager(manager);

        if (group.get(0).isCheckAll()) {
            viewHolder.checkIcon.setImageResource(R.mipmap.car_check);
        } else {
            viewHolder.checkIcon.setImageResource(R.mipmap.car_normal);
        }

        // The nested adapter gets an empty listener, so taps inside the goods list are not passed
        // out through this adapter.
        final CarListAdapter adapter = new CarListAdapter(context, new ClickListener() {
            @Override
            public void onClick2(View v, Object obj) {

            }
        });
        adapter.setList(group);
        viewHolder.goodsRecycler.setAdapter(adapter);

        // The listener is replaced on each bind and captures this bind's group, so a tap acts on
        // the data the row currently shows.
        viewHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking clears the flag and icon, tells the nested adapter via
                // setAllChecked(1), and always posts event 48 with 0. Checking sets them, calls
                // setAllChecked(0), and posts 48 with 1 only when the conditions below hold.
                if (group.get(0).isCheckAll()) {
                    group.get(0).setCheckAll(false);
                    viewHolder.checkIcon.setImageResource(R.mipmap.car_normal);
                    adapter.setAllChecked(1);
                    RxBus.getDefault().post(48, 0);
                } else {
                    viewHolder.checkIcon.setImageResource(R.mipmap.car_check);
                    group.get(0).setCheckAll(true);
                    adapter.setAllChecked(0);
                    // The event is posted only when the pay list size equals the stored
                    // KEY_CAR_GOOD_NUM, which defaults to 0. For example, 3 and 3 posts, while 2
                    // and 3 does not. The cast unboxes the stored value and throws if it is not an
                    // Integer.
                    if (AMTApplication.getPayBeanList().size() == (int) PreferenceUtils.get("KEY_CAR_GOOD_NUM", 0)) {
                        RxBus.getDefault().post(48, 1);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarViewHolder(inflater.inflate(R.layout.item_car, parent, false));
    }

    protected static class CarViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        RecyclerView goodsRecycler;
        ImageView checkIcon, shopIcon;
        TextView shopName;
        /**
         * The position of the last bind. Unlike getAdapterPosition, it does not follow later
         * moves.
         */
        int position;

        public CarViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl);
            goodsRecycler = (RecyclerView) itemView.findViewById(R.id.good_rv);
            checkIcon = (ImageView) itemView.findViewById(R.id.check_iv);
            shopIcon = (ImageView) itemView.findViewById(R.id.shop_iv);
            shopName = (TextView) itemView.findViewById(R.id.shop_name);
        }

        public int getBindPosition() {
            return position;
        }

        public void setBindPosition(int position) {
            this.position = position;
        }
    }

    /**
     * holders is created only once, so kept holders survive later list swaps.
     */
    public void setList(List<List<CarBean>> list) {
        groups = list;
        if (holders == null){
            holders = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
}
