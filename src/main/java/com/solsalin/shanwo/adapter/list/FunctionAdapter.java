/*
 * Shows each string as the tv text of an item_function cell, one cell per list entry.
 */
package com.solsalin.shanwo.adapter.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solsalin.shanwo.R;

import java.util.List;

/**
 * 功能入口
 */
public class FunctionAdapter extends ListBaseAdapter<String> {

    public FunctionAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_function);
    }

    @Override
    protected void convert(View rootView, String item) {
        ((TextView) rootView.findViewById(R.id.tv)).setText(item);
    }
}
