/*
 * Base for holders that wire up an inflated view once and then bind values of type T to it through
 * fillData.
 */
package com.solsalin.shanwo.holder;

import android.view.View;
import android.widget.AbsListView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holder的基类
 *
 * @param <T> T为接收的数据的类型
 */
public abstract class BaseHolder<T> extends BaseViewHolder {
    private View rootView;

    /**
     * 子类需要重写的方法，完成view以及其他的初始化
     */
    public abstract void initViews(View rootView);

    /**
     * 子类需要重写的方法，接收数据
     *
     * @param data
     */
    public abstract void fillData(T data);

    public View getRootView() {
        return rootView;
    }

    /**
     * initViews runs before any subclass constructor body, so fields a subclass assigns there are
     * still null or zero inside it.
     */
    public BaseHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        initViews(rootView);
        rootView.setTag(this);
        rootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }
}
