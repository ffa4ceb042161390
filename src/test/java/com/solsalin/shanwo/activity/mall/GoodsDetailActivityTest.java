/*
 * Checks that the tab strip and the scroll view of GoodsDetailActivity follow each other both
 * ways. Tapping a tab scrolls to the top of its section, and scrolling selects the matching tab.
 * It then visits the comments tab, comes back to the goods section and presses the cart button.
 */
package com.solsalin.shanwo.activity.mall;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.flyco.tablayout.CommonTabLayout;
import com.solsalin.shanwo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    public void tabsScrollToSectionsShowCommentsAndCartAnswers() {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class).setup().get();
        idle();
        CommonTabLayout tabs = detail.findViewById(R.id.tl);
        ScrollView scroll = detail.findViewById(R.id.sv);
        ViewGroup sections = detail.findViewById(R.id.ll_content);
        // The Y of the second section inside ll_content is the scroll target for 详情. It must be
        // positive, or a scroll to it could not be told apart from the top.
        int detailTop = (int) sections.getChildAt(1).getY();
        assertTrue(detailTop > 0);

        clickText(tabs, "详情");
        // The tab scroll is given 100 ms of looper time before its position is read.
        idleFor(100);
        assertEquals(detailTop, scroll.getScrollY());
        clickText(tabs, "商品");
        idleFor(100);
        assertEquals(0, scroll.getScrollY());
        // No idling follows scrollTo, so the selected tab must change synchronously with the
        // scroll.
        scroll.scrollTo(0, detailTop);
        assertEquals(1, tabs.getCurrentTab());
        scroll.scrollTo(0, 0);
        assertEquals(0, tabs.getCurrentTab());

        clickText(tabs, "评价");
        // Comments load after a delay, so 1500 ms of looper time pass before the ten items are
        // counted.
        idleFor(1500);
        RecyclerView comments = detail.findViewById(R.id.recyclerview);
        assertEquals(10, comments.getAdapter().getItemCount());
        clickText(tabs, "商品");
        idleFor(100);
        // Returning to 商品 must show the scroll view again with its first section still filled.
        assertTrue(scroll.isShown());
        assertTrue(((ViewGroup) sections.getChildAt(0)).getChildCount() > 0);

        clickText(detail.getWindow().getDecorView(), "购物车");
        assertTrue(detail.isFinishing());
        // The cart button must answer the caller with SHOW_CART and close the screen.
        assertEquals(GoodsDetailActivity.SHOW_CART, shadowOf(detail).getResultCode());
    }
}
