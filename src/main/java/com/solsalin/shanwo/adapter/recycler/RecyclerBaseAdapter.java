/*
 * Generic base adapter over BaseQuickAdapter with a fixed BaseViewHolder, so a subclass only picks
 * the item type and layout; refresh either appends a page to the held list or replaces the whole
 * list.
 */
package com.solsalin.shanwo.adapter.recycler;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * RecyclerView通用Adapter
 */

public abstract class RecyclerBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    public RecyclerBaseAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }


    /**
     * 刷新Adapter数据
     *
     * @param append 是否加载更多
     * @param data   数据
     */
    public void refresh(boolean append, List<T> data) {
        // When appending, data must not be null, since addAll is called on it; the whole list is
        // then redrawn rather than only the new range.
        if (append) {
            mData.addAll(data);
            notifyDataSetChanged();
        } else {
            setNewData(data);
        }
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }
}
