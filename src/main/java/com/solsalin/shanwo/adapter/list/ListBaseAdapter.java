/*
 * Base adapter for ListView and GridView. It reports the list size and returns items by position.
 * getView reuses the recycled row when one is passed and otherwise inflates layoutId, then hands
 * the row and its item to the subclass's convert.
 */
package com.solsalin.shanwo.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solsalin.shanwo.utils.Utils;

import java.util.List;

/**
 * ListView、GridView通用Adapter
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    private int layoutId;

    public ListBaseAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows the previous item, so convert must set every view it uses.
        View rootView = convertView == null ? Utils.inflate(context, layoutId) : convertView;
        convert(rootView, getItem(position));
        return rootView;
    }

    protected abstract void convert(View rootView, T item);
}
