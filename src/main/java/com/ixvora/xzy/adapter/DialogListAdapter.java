/*
 * Shows a fixed array of strings as the rows of a dialog, one TextView per entry, and reports a
 * tapped row by its position to the given ClickListener. The type passed to the constructor picks
 * the text style. Type 0 restyles only the first two rows, types 2 and 3 give every row one color
 * and size, and any other type leaves the layout's own style.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.UiUtils;

public class DialogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int type = 0;
    private String[] items;
    private ClickListener listener;
    private Context context;
    private final LayoutInflater inflater;

    public DialogListAdapter(Context mContext, String[] mList, int type, ClickListener MyOnClickListenerWithView) {
        context = mContext;
        listener=MyOnClickListenerWithView;
        items = mList;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null array and an empty array both give zero rows.
        if (items == null || items.length == 0)
            return 0;
        return items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DialogTextViewHolder nameViewHolder = (DialogTextViewHolder) holder;
        String str = items[position];
        nameViewHolder.textView.setText(str);
        // In type 0 the first row uses the grey color and the 12 size resource, and the second row
        // the red color and the 15 size resource. Rows from position 2 on are not restyled here.
        if(type==0) {
            if(position==0) {
                nameViewHolder.textView.setTextColor(UiUtils.getColorCompat(R.color.color_999999));
                // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to keep
                // it from being scaled a second time.
                nameViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.text_size_12));
            } else if(position==1){
                nameViewHolder.textView.setTextColor(UiUtils.getColorCompat(R.color.color_e31414));
                nameViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.text_size_15));
            }
        } else if(type==2){
            // Types 2 and 3 use the same color resource and differ only in size, 18 against 15.
            nameViewHolder.textView.setTextColor(UiUtils.getColorCompat(R.color.color_1d3155));
            nameViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.text_size_18));
        }else if(type==3){
            nameViewHolder.textView.setTextColor(UiUtils.getColorCompat(R.color.color_1d3155));
            nameViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.text_size_15));
        }
        // The listener receives the index into items, so the caller maps it back to its own array
        // of choices.
        ClickUtils.bindClick(nameViewHolder.textView,listener,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogTextViewHolder(inflater.inflate(R.layout.item_dialog_recyclerview, parent, false));
    }

    protected static class DialogTextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public DialogTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_dialog_recyclerview);
        }
    }
}
