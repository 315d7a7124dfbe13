package com.darsh.multipleimageselect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Stand-in for multipleimageselect (not served here): a grid adapter over a list, with square
 * cells of the size set by setLayoutParams; subclasses make the views.
 */
public abstract class CustomGenericAdapter<T> extends BaseAdapter {

    protected ArrayList<T> arrayList;
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected int size;

    public CustomGenericAdapter(Context context, ArrayList<T> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public T getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setLayoutParams(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    public void releaseResources() {
        arrayList = null;
        context = null;
    }
}
