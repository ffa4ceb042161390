/*
 * Splits a list of function names into pages of ten, each shown as a five-column grid inside a
 * ViewPager, with one indicator dot per page. fillData builds an anonymous PagerAdapter that
 * creates each page's grid on demand from a slice of the list, then rebuilds the dots from that
 * adapter's page count, and onPageSelected moves the highlight. Tapping any grid cell opens
 * ServiceListActivity, whichever name was tapped.
 */
package com.solsalin.shanwo.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.service.service.ServiceListActivity;
import com.solsalin.shanwo.ui.view.MyGridView;
import com.solsalin.shanwo.utils.Utils;

import java.util.List;

public class FunctionAdvHolder extends BaseHolder<List<String>> implements ViewPager.OnPageChangeListener {
    private Context context;
    private ViewPager viewPager;
    private LinearLayout llPoints;
    private int drawableRes;


    public FunctionAdvHolder(Context context, int drawableRes) {
        super(Utils.inflate(context, R.layout.holder_adv_function));
        this.context = context;
        this.drawableRes = drawableRes;
    }

    @Override
    public void initViews(View rootView) {
        viewPager = rootView.findViewById(R.id.vp);
        llPoints = rootView.findViewById(R.id.ll_points);

        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Shared by every page's grid; it ignores the position and view, so every cell leads to the
     * same screen.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            context.startActivity(new Intent(context, ServiceListActivity.class));
        }
    };

    @Override
    public void fillData(final List<String> list) {
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                int size = list.size() % 10;
                // Ceiling division by ten: 23 names give 3 pages, 20 give 2, and an empty list
                // gives 0 pages.
                return size == 0 ? list.size() / 10 : list.size() / 10 + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MyGridView gvFunction = new MyGridView(context);

                gvFunction.setPadding(0, Utils.dip2px(16), 0, 0);
                gvFunction.setNumColumns(5);
                gvFunction.setVerticalSpacing(Utils.dip2px(10));

                int start = position * 10;
                // The last page is cut at the list end: page 2 of 23 names covers indices 20 to
                // 22.
                int end = start + 10 > list.size() ? list.size() : start + 10;

                // subList is a view backed by the list passed to fillData, so that list must not
                // change structurally while the pages are alive.
                gvFunction.setAdapter(new MyFunctionAdapter(list.subList(start, end)));
                gvFunction.setOnItemClickListener(onItemClickListener);

                container.addView(gvFunction);
                // The grid is both the page key and the page view, which is what the identity
                // check in isViewFromObject and the cast in destroyItem expect.
                return gvFunction;
            }
        });

        //添加指示点
        llPoints.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new
                LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        layoutParams.rightMargin = Utils.dip2px(10);

        // Dots follow the page count, not the item count, so 23 names give 3 dots.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            ImageView point = new ImageView(context);
            point.setSelected(i == 0);
            point.setBackgroundResource(drawableRes);
            llPoints.addView(point, layoutParams);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < llPoints.getChildCount(); i++) {
            // Same wrap as in the page count: with 3 dots, position 3 selects dot 0.
            llPoints.getChildAt(i).setSelected(i == position % llPoints.getChildCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    /**
     * Adapter for one page's grid, holding that page's slice of at most ten names.
     */
    class MyFunctionAdapter extends BaseAdapter {
        private List<String> functions;

        public MyFunctionAdapter(List<String> functions) {
            this.functions = functions;
        }

        @Override
        public int getCount() {
            // Slices are already at most ten long, so the cap only matters if a longer list is
            // passed in.
            return functions.size() <= 10 ? functions.size() : 10;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView;

            if (convertView == null) {
                rootView = Utils.inflate(context, R.layout.item_function);
            } else {
                rootView = convertView;
            }

            // A recycled view already carries its MyHolder in the tag; a freshly inflated one has
            // none, so a holder is built and tags the view itself.
            MyHolder holder = (MyHolder) rootView.getTag();

            if (holder == null) {
                holder = new MyHolder(rootView);
            }

            holder.fillData(functions.get(position));

            return rootView;
        }

        /**
         * Caches the cell's views so recycled cells skip the lookups.
         */
        class MyHolder {
            private TextView textView;

            private ImageView imageView;

            MyHolder(View rootView) {
                textView = rootView.findViewById(R.id.tv);
                imageView = rootView.findViewById(R.id.iv);
                rootView.setTag(this);
            }

            void fillData(String text) {
                textView.setText(text);
            }
        }
    }
}
