/*
 * Checks the order screens. The first test covers OrderListActivity's five tabs and first page of
 * orders, the goods and detail taps on an order row, and how OrderDetailActivity draws old prices.
 * The second test repeats the checkout start from MallActivityTest but leaves ChoosePayWayActivity
 * through its back button. The result handed back then must not finish CommitOrderActivity.
 */
package com.solsalin.shanwo.activity.mall.order;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.mall.GoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Test
    public void fiveTabsOfOrdersLeadToGoodsAndOrderDetail() {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        idleFor(1500);
        ViewGroup tabs = orders.findViewById(R.id.tl);
        assertEquals(5, tabs.getChildCount());
        // The first fragment in the manager is the page checked here. It must list ten orders
        // after the wait above.
        View page = orders.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rv = page.findViewById(R.id.recyclerview);
        assertEquals(10, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        ((ViewGroup) row.findViewById(R.id.ll_goods)).getChildAt(0).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        clickText(row, "订单详情");
        Intent intent = shadowOf(orders).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewGroup goods = detail.findViewById(R.id.ll_goods);
        assertEquals(2, goods.getChildCount());
        // The second goods row's old price must carry the strike-through flag. Masking with the
        // flag lets any other paint flags be set as well.
        TextView before = goods.getChildAt(1).findViewById(R.id.tv_price_before);
        assertTrue((before.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        clickText(tabs, "待评价");
        // 待评价 is the fourth tab, so the pager moves to index 3.
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void backingOutOfPaymentKeepsTheOrder() {
        CommitOrderActivity order = Robolectric.buildActivity(CommitOrderActivity.class).setup().get();
        order.findViewById(R.id.tv_commit_order).performClick();
        Intent payIntent = shadowOf(order).getNextStartedActivityForResult().intent;
        ChoosePayWayActivity pay = Robolectric.buildActivity(ChoosePayWayActivity.class, payIntent).setup().get();
        // imb_back finishes the pay screen without paying. Whatever result code that leaves,
        // CommitOrderActivity must stay open after receiving it.
        pay.findViewById(R.id.imb_back).performClick();
        assertTrue(pay.isFinishing());
        shadowOf(order).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertFalse(order.isFinishing());
    }
}
