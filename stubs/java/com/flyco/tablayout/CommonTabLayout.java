// Stand-in for FlycoTabLayout's CommonTabLayout: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    ArrayList<CustomTabEntity> tabEntities;
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list leaves no tabs, and a null list fails in the loop. The library throws
     * IllegalStateException for a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        removeAllViews();
        for (CustomTabEntity entity : tabEntities) {
            addTab(entity.getTabTitle());
        }
        setCurrentTab(currentTab);
    }

    void addTab(CharSequence title) {
        final int position = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
        } else {
            setCurrentTab(position);
            if (listener != null) listener.onTabSelect(position);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            // The text colours are fixed and no indicator is drawn. The library takes its colours
            // from the layout's tl_ attributes and draws an indicator under the selected tab.
            tab.setTextColor(selected ? 0xFFFF5A00 : 0xFF888888);
            if (tabEntities != null) {
                CustomTabEntity entity = tabEntities.get(i);
                tab.setCompoundDrawablesWithIntrinsicBounds(0,
                        selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
