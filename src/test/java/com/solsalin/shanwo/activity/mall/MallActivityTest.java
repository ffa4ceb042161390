/*
 * Exercises MallActivity: its bottom tabs, its nested home pages, the goods flows that start from
 * the mall and category grids, and the cart through checkout and payment. Each test gets a fresh
 * activity and tab bar from start(). Answers from child screens are passed back by hand with
 * receiveResult. The detail's cart answer makes the list finish, and the list's result reaching
 * the mall switches to the cart tab. RESULT_OK and RESULT_CANCELED leave the screens and tabs as
 * they were. MallActivity starts GoodsListActivity for a result, and the list starts
 * GoodsDetailActivity the same way.
 */
package com.solsalin.shanwo.activity.mall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.mall.order.ChoosePayWayActivity;
import com.solsalin.shanwo.activity.mall.order.CommitOrderActivity;
import com.solsalin.shanwo.activity.mall.order.OrderListActivity;
import com.solsalin.shanwo.fragment.MeFragment;
import com.solsalin.shanwo.fragment.mall.CategoryFragment;
import com.solsalin.shanwo.fragment.mall.MallFragment;
import com.solsalin.shanwo.fragment.mall.cart.CartFragment;
import com.solsalin.shanwo.fragment.service.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static com.solsalin.shanwo.TestSupport.fragment;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {
    /**
     * Rebuilt in start() before every test, so tab state from one test does not reach the next.
     */
    private MallActivity mall;
    private CommonTabLayout tabs;

    @Before
    public void start() {
        mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        // Lets posted work run before any test looks up the first tab's fragment or clicks the tab
        // bar.
        idle();
        tabs = (CommonTabLayout) mall.findViewById(R.id.tl);
    }

    /**
     * Clicks the first cell of the fragment's gv AdapterView and returns the intent it started for
     * a result, after checking that it targets GoodsListActivity. Callers hand this same intent
     * back to receiveResult so the mall matches the answer to the request it actually sent.
     */
    private Intent openGoodsList(Fragment fragment) {
        AdapterView<?> grid = fragment.getView().findViewById(R.id.gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = shadowOf(mall).getNextStartedActivityForResult().intent;
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The cart is the tab at index 2. The test checks both the tab bar's current tab and the
     * fragment's visibility, so a tab indicator that moved without the fragment switching also
     * fails.
     */
    private void assertCartShown() {
        assertEquals(2, tabs.getCurrentTab());
        assertTrue(fragment(mall, CartFragment.class).isVisible());
    }

    @Test
    public void tabsSwitchTheirFragments() {
        assertTrue(fragment(mall, HomeFragment.class).isVisible());
        clickText(tabs, "购物车");
        assertTrue(fragment(mall, CartFragment.class).isVisible());
        assertFalse(fragment(mall, HomeFragment.class).isVisible());
        clickText(tabs, "我的");
        assertTrue(fragment(mall, MeFragment.class).isVisible());
        // switchTab must move the tab bar's current tab as well as the fragment; index 1 is the
        // CategoryFragment tab.
        mall.switchTab(1);
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(fragment(mall, CategoryFragment.class).isVisible());
        assertFalse(fragment(mall, MeFragment.class).isVisible());
    }

    @Test
    public void homePagesAndTabsStayInStep() {
        View home = fragment(mall, HomeFragment.class).getView();
        CommonTabLayout homeTabs = home.findViewById(R.id.tl);
        ViewPager pager = home.findViewById(R.id.vp);
        clickText(homeTabs, "需求");
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // The pager's change is reflected in the tab bar only after posted work runs.
        idle();
        assertEquals(1, homeTabs.getCurrentTab());
        assertSame(fragment(mall, HomeFragment.class), fragment(mall, MallFragment.class).getParentFragment());
    }

    @Test
    public void mallPageOpensGoodsWhoseCartAnswerShowsTheCart() {
        View root = fragment(mall, MallFragment.class).getView();
        ViewGroup llRoot = root.findViewById(R.id.ll_root);
        // The first row of ll_root holds a pager that must have at least one page. ll_adv must
        // hold six children.
        assertTrue(((ViewPager) llRoot.getChildAt(0).findViewById(R.id.vp)).getAdapter().getCount() > 0);
        assertEquals(6, ((ViewGroup) root.findViewById(R.id.ll_adv)).getChildCount());
        Intent listIntent = openGoodsList(fragment(mall, MallFragment.class));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, listIntent).setup().get();
        // Same wait as in GoodsListActivityTest before the first goods cell exists to click.
        idleFor(1500);
        ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.tv_cart).performClick();
        // The detail's result code, set by its tv_cart tap, is handed to the list, which must
        // finish on it. The list's own result code is then handed to the mall, which must show the
        // cart.
        shadowOf(list).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        assertTrue(list.isFinishing());
        shadowOf(mall).receiveResult(listIntent, shadowOf(list).getResultCode(), null);
        assertCartShown();
    }

    @Test
    public void categoryFiltersAreExclusiveAndCartAnswerShowsTheCart() {
        clickText(tabs, "分类");
        View root = fragment(mall, CategoryFragment.class).getView();
        RadioGroup filters = root.findViewById(R.id.rg_filter);
        assertEquals(20, filters.getChildCount());
        assertEquals(filters.getChildAt(0).getId(), filters.getCheckedRadioButtonId());
        filters.getChildAt(4).performClick();
        assertEquals(filters.getChildAt(4).getId(), filters.getCheckedRadioButtonId());
        assertFalse(((RadioButton) filters.getChildAt(0)).isChecked());
        assertEquals(9, ((AdapterView<?>) root.findViewById(R.id.gv)).getCount());
        Intent listIntent = openGoodsList(fragment(mall, CategoryFragment.class));
        shadowOf(mall).receiveResult(listIntent, GoodsDetailActivity.SHOW_CART, null);
        assertCartShown();
    }

    @Test
    public void otherAnswersChangeNothing() {
        Intent listIntent = openGoodsList(fragment(mall, MallFragment.class));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, listIntent).setup().get();
        idleFor(1500);
        ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(detailIntent, RESULT_CANCELED, null);
        shadowOf(list).receiveResult(detailIntent, RESULT_OK, null);
        assertFalse(list.isFinishing());
        shadowOf(mall).receiveResult(listIntent, RESULT_OK, null);
        assertEquals(0, tabs.getCurrentTab());
        clickText(tabs, "分类");
        shadowOf(mall).receiveResult(openGoodsList(fragment(mall, CategoryFragment.class)), RESULT_CANCELED, null);
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(fragment(mall, CategoryFragment.class).isVisible());
    }

    @Test
    public void cartListsGoodsAndCheckoutPaysThenClosesTheOrder() {
        clickText(tabs, "购物车");
        idleFor(1500);
        View cart = fragment(mall, CartFragment.class).getView();
        // No view inside the cart fragment may show the text 购物车.
        assertNull(findText(cart, "购物车"));
        RecyclerView rv = cart.findViewById(R.id.recyclerview);
        assertEquals(9, rv.getAdapter().getItemCount());
        assertEquals("￥9.00", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        rv.getChildAt(0).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
        clickText(cart, "结算");
        Intent orderIntent = shadowOf(mall).getNextStartedActivity();
        CommitOrderActivity order = Robolectric.buildActivity(CommitOrderActivity.class, orderIntent).setup().get();
        assertEquals(2, ((ViewGroup) order.findViewById(R.id.ll_goods)).getChildCount());
        order.findViewById(R.id.tv_commit_order).performClick();
        Intent payIntent = shadowOf(order).getNextStartedActivityForResult().intent;
        ChoosePayWayActivity pay = Robolectric.buildActivity(ChoosePayWayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.tv_pay).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is checked while showing. This wait then lets it close and the toast and the
        // next screen follow.
        idleFor(1000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(OrderListActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        shadowOf(order).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertTrue(order.isFinishing());
    }

    @Test
    public void fewerThanTenGoodsEndLoadMore() {
        clickText(tabs, "购物车");
        idleFor(1500);
        CartFragment cart = fragment(mall, CartFragment.class);
        RecyclerView rv = cart.getView().findViewById(R.id.recyclerview);
        rv.scrollToPosition(8);
        idleFor(1500);
        assertEquals(1, cart.getPage());
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        idleFor(1500);
        ((RecyclerView) list.findViewById(R.id.recyclerview)).scrollToPosition(9);
        idleFor(100);
        // getPage() above 1 shows that scrolling to the tenth row requested a further page.
        assertTrue(list.getPage() > 1);
    }
}
