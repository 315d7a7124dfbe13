/*
 * Shows a vertical list of shop sections, each with a title and a horizontal strip of goods drawn
 * by a nested ShopNewAdapter. Every bind builds a new layout manager and inner adapter for that
 * row and fills it with the section's goods. Clicks from the strip are forwarded to the outer
 * listener: the strip's more icon, which ShopNewAdapter shows only on its last card, reports the
 * whole section, while other clicks pass the inner item through. The title bar and the row's own
 * more icon also report the section.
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
import com.ixvora.xzy.bean.ShopGoodsContainer;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.List;

public class ShopContainerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<ShopGoodsContainer> containers;
    private final Context context;
    private final LayoutInflater inflater;
    private ClickListener listener;
    private int startIndex = 0;
    private int endIndex = 0;
    private  String label;
    private int columns;
    private int itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(5) * 2 - ScreenUtils.dp2px(10) ) / 3;
    private int halfWidth;
    boolean isPubu = false;
    boolean isMine;
    private int viewMode;

    public ShopContainerAdapter(Context mContext, ClickListener MyOnClickListenerWithView,boolean isMine) {
        context = mContext;
        listener = MyOnClickListenerWithView;
        this.isMine = isMine;
        inflater = LayoutInflater.from(context);
        // For example, on a 1080-pixel-wide screen where dp2px(10) returns 30, halfWidth is (1080
        // - 90) / 2 = 495.
        halfWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10) * 3) / 2;
    }

    /**
     * Replaces the section list by reference and redraws all rows.
     */
    public void setData(List<ShopGoodsContainer> list, boolean isPubu) {
        containers = list;
        this.isPubu = isPubu;
        notifyDataSetChanged();
    }

    /**
     * The strip's forwarding listener reads this field at click time, so the new listener applies
     * there at once; the title and more-icon bindings hold the listener object they were given
     * until the row is bound again.
     */
    public void setOnClickListener(ClickListener MyOnClickListenerWithView) {
        listener = MyOnClickListenerWithView;
    }



    @Override
    public int getItemCount() {
        if (containers != null && containers.size() > 0) {
            return containers.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContainerViewHolder viewholder = (ContainerViewHolder) holder;
        final ShopGoodsContainer container = containers.get(position);
        viewholder.titleText.setText(container.getTitle());
        // A fresh horizontal manager is built per bind because a layout manager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        viewholder.recyclerView.setHasFixedSize(false);
        // With nested scrolling off, the strip's horizontal scrolls are not passed to the outer
        // list.
        viewholder.recyclerView.setNestedScrollingEnabled(false);
        viewholder.recyclerView.setLayoutManager(manager);
        // position is captured at bind time; because the inner adapter is recreated on every bind,
        // the captured index always matches the row it was built for.
        ShopNewAdapter adapter = new ShopNewAdapter(context, new ClickListener() {
            @Override
            public void onClick2(View view, Object data) {
              // the "more" icon reports the whole container instead of a single item
              if(view.getId()==R.id.see_home_more){
                  listener.onClick2(view,containers.get(position));
              }else {
                  listener.onClick2(view,data);
              }

            }
        },false);
        viewholder.recyclerView.setAdapter(adapter);
        BackgroundUtils.setRoundedBackground(viewholder.container,0 , 0, 6, R.color.color_ffffff);
        // The goods are set after the adapter is attached, so the strip draws this section's
        // items.
        adapter.setData(container.getData(),true);
        // Both the more icon and the whole title bar report the section object, not a single item.
        ClickUtils.bindClick(viewholder.moreIcon,listener,container);
        ClickUtils.bindClick(viewholder.titleLayout,listener,container);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_shop_comtainer, parent, false);
        return new ContainerViewHolder(view);
    }

    /**
     * Holds the nested strip, the title, the background and the two clickable parts of a section
     * row.
     */
    protected static class ContainerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView titleText;
        RelativeLayout container;
        ImageView moreIcon;
        RelativeLayout titleLayout;

        public ContainerViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
            titleText = (TextView) itemView.findViewById(R.id.title);
            container = (RelativeLayout) itemView.findViewById(R.id.rl);
            moreIcon = (ImageView) itemView.findViewById(R.id.home_more);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.home_title_rl);
        }
    }

}
