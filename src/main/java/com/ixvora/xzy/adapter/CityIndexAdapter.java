/*
 * Shows a flat list of cities and keeps an index from each initial letter to the first row
 * carrying it, so a list can jump to a letter. setList replaces the list and rebuilds that index.
 * getPositionForLetter reads the index, so it must not be called before setList. Rows whose city
 * id is 0 get a grey background and all others white; a tap reports the row position.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.City;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;

public class CityIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<City> cityList;
    private ArrayMap<String, Integer> letterPositions;
    private ClickListener listener;

    public CityIndexAdapter(Context mContext, ClickListener myOnClickListener) {
        this.context=mContext;
        this.listener=myOnClickListener;
        this.inflater=LayoutInflater.from(mContext);
    }

    /**
     * Returns the stored first index plus one, or -1 when no row starts with that letter. For
     * example, if "B" first appears at index 2, it returns 3.
     */
    public int getPositionForLetter(String letter) {
        Integer integer = letterPositions.get(letter);
        if (integer == null) {
            return -1;
        }
        return integer + 1;
    }

    @Override
    public int getItemCount() {
        return cityList!=null&&cityList.size()>0?cityList.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final City city = cityList.get(position);
        CityViewHolder viewHolder=(CityViewHolder)holder;
        // The background is set in both branches, so a recycled row never keeps the previous
        // city's colour.
        if (city.getCityId() == 0) {
            viewHolder.itemTextView.setBackgroundColor(UiUtils.getColor(R.color.color_f3f4f5));
        } else {
            viewHolder.itemTextView.setBackgroundColor(UiUtils.getColor(R.color.color_ffffff));
        }
        viewHolder.itemTextView.setText(city.getCityName());

        // The listener receives the adapter position, not the City object.
        ClickUtils.setClickListener(viewHolder.itemTextView,listener,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CityViewHolder vh=new CityViewHolder(inflater.inflate(R.layout.item_industry, parent, false));
        return vh;
    }

    public void setList(List<City> list){
        this.cityList=list;
        // The map is recreated on each call so letters from an earlier list do not linger.
        letterPositions = new ArrayMap<>();
        notifyDataSetChanged();
        if (cityList!=null&&!cityList.isEmpty()){
            int size=cityList.size();
            for (int i = 0; i < size; ++i) {
                String key = cityList.get(i).getInitials();
                // A row opens a new letter group when its initials differ from the previous row's.
                // The first row is compared with " ". Initials A, A, B, C, C give {A:0, B:2, C:3}.
                // A letter that reappears after another letter is overwritten with its later
                // start.
                if (!TextUtils.equals(i - 1 >= 0 ? cityList.get(i - 1).getInitials() : " ", key)) {
                    key = cityList.get(i).getInitials();
                    letterPositions.put(key, i);
                }
            }
        }
    }

    protected static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView itemTextView;

        public CityViewHolder(View itemView) {
            super(itemView);
            itemTextView=itemView.findViewById(R.id.item_industry);
            // Padding of 17dp on the left, top and bottom and none on the right is applied once,
            // when the holder is created.
            itemTextView.setPadding(ScreenUtils.dp2px(17.0F), ScreenUtils.dp2px(17.0F), 0, ScreenUtils.dp2px(17.0F));
        }
    }
}
