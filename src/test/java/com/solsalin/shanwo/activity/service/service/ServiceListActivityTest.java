/*
 * Robolectric tests that drive the service list screen: its two tabbed lists, the right-hand
 * filter drawer, and the detail, hire and budget screens reached by tapping rows and buttons.
 * JUnit builds a new test instance per test, so each test starts from a freshly set-up activity
 * held in the field. The helpers chain together: list() runs the clock and checks for a page of
 * ten rows, open() taps a view and returns the activity it started, and seller() combines them to
 * reach SellerDetailActivity from the provider tab. Loaded data is asserted only after a
 * TestSupport idle helper has let posted work run.
 */
package com.solsalin.shanwo.activity.service.service;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.flyco.tablayout.CommonTabLayout;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.require.SetBudgetActivity;
import com.solsalin.shanwo.fragment.service.ProductListFragment;
import com.solsalin.shanwo.fragment.service.ServiceListFragment;
import com.solsalin.shanwo.fragment.service.detail.CommentFragment;
import com.solsalin.shanwo.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static com.solsalin.shanwo.TestSupport.fragment;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.idleFor;
import static com.solsalin.shanwo.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {
    // opened from ServiceFragment's function grid with a plain intent
    private final ServiceListActivity activity =
            Robolectric.buildActivity(ServiceListActivity.class, new Intent()).setup().get();

    /**
     * Runs 1000 ms of clock so posted work such as the page load can finish, then requires exactly
     * ten adapter items; callers use it as both a wait and a check, so a page size other than ten
     * fails every one of them.
     */
    private static RecyclerView list(Fragment f) {
        idleFor(1000);
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * Taps the view and idles so the click's startActivity is recorded, fetches the started
     * activity of the given type through TestSupport.next, then idles again so the new screen's
     * own posted work has run before the caller inspects it.
     */
    private static <T extends Activity> T open(Activity from, View row, Class<T> type) {
        row.performClick();
        idle();
        T next = next(from, type);
        idle();
        return next;
    }

    /**
     * Both seller tests start here: select the "服务商" tab by its label, wait for its ten rows, and
     * open the first one.
     */
    private SellerDetailActivity seller() {
        clickText(activity.findViewById(R.id.tl), "服务商");
        return open(activity, list(fragment(activity, ServiceListFragment.class)).getChildAt(0), SellerDetailActivity.class);
    }

    @Test
    public void tabsListsAndFilterDrawer() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
        ProductListFragment products = fragment(activity, ProductListFragment.class);
        RecyclerView list = list(products);
        // Index 9 is the last of the ten rows; showing it must request further pages, so the page
        // number is above 1 afterwards.
        list.scrollToPosition(9);
        idle(); // a running spinner keeps frames, and the clock, going: later pages may come in too
        assertTrue(products.getPage() > 1);
        list(products);
        // A refresh resets paging to page 1 and offset 0, and the reload again yields ten rows.
        products.onRefresh();
        assertEquals(1, products.getPage());
        assertEquals(0, products.getOffset());
        list(products);

        clickText(activity.findViewById(R.id.tl), "服务商");
        assertEquals(1, pager.getCurrentItem());
        list(fragment(activity, ServiceListFragment.class));

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.dl);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        clickText(activity.findViewById(R.id.tl).getRootView(), "筛选");
        // Twenty steps of 50 ms give the drawer 1000 ms of clock, and each step is followed by
        // computeScroll to apply that step's slide.
        for (int i = 0; i < 20; i++) { // no draw pass here: settle the slide frame by frame
            idleFor(50);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        ViewGroup groups = (ViewGroup) activity.findViewById(R.id.ll_filter);
        // The drawer holds seven filter groups, and the first of them contains the "工商注册" option.
        assertEquals(7, groups.getChildCount());
        assertNotNull(findText(groups.getChildAt(0), "工商注册"));
        // After the "软件开发" option is picked, the third group's expandable body is expected to be
        // hidden.
        clickText(groups, "软件开发");
        assertEquals(View.GONE, groups.getChildAt(2).findViewById(R.id.el).getVisibility());
    }

    @Test
    public void filterGroupsCollapseExpandAndKeepOneChecked() {
        ViewGroup groups = (ViewGroup) activity.findViewById(R.id.ll_filter);
        View first = groups.getChildAt(0), second = groups.getChildAt(1);
        TextView title = (TextView) first.findViewById(R.id.tv_title);
        View body = first.findViewById(R.id.el);
        // A title tap toggles only its own group: the first body hides while the second stays
        // visible, and a second tap shows it again.
        title.performClick();
        assertEquals(View.GONE, body.getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.el).getVisibility());
        title.performClick();
        assertEquals(View.VISIBLE, body.getVisibility());

        ViewGroup options = (ViewGroup) first.findViewById(R.id.fl);
        ViewGroup others = (ViewGroup) second.findViewById(R.id.fl);
        // Selection is kept per group: in the first group, choosing 0 and then 2 leaves only 2
        // checked, and the second group's choice 3 survives both clicks. The loop indexes both
        // groups with the first group's count, so the second group needs at least as many options.
        options.getChildAt(0).performClick();
        others.getChildAt(3).performClick();
        options.getChildAt(2).performClick();
        for (int i = 0; i < options.getChildCount(); i++) {
            assertEquals(i == 2, ((RadioButton) options.getChildAt(i)).isChecked());
            assertEquals(i == 3, ((RadioButton) others.getChildAt(i)).isChecked());
        }
    }

    @Test
    public void productOpensServiceDetailWithItsTabs() {
        ServiceDetailActivity detail = open(activity,
                list(fragment(activity, ProductListFragment.class)).getChildAt(0), ServiceDetailActivity.class);
        TextView indicator = (TextView) detail.findViewById(R.id.tv_indicator);
        assertEquals("1/5", indicator.getText().toString());
        ((ViewPager) ((View) indicator.getParent()).findViewById(R.id.vp)).setCurrentItem(6);
        idle();
        // Pager position 6 is past the five images; the expected 2/5 matches 6 % 5 = 1, counted
        // from one.
        assertEquals("2/5", indicator.getText().toString());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_comment)).getChildCount());

        clickText(detail.findViewById(R.id.tl), "评价");
        // The "评价" tab is the third pager page, index 2, and its CommentFragment list loads ten
        // rows.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp)).getCurrentItem());
        list(fragment(detail, CommentFragment.class));
        assertNotNull(findText(detail.findViewById(R.id.tl), "详情"));
    }

    @Test
    public void providerOpensSellerDetailSectionsAndHire() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger opens it: lists may take the first focus
        SellerDetailActivity seller = seller();
        assertEquals(0, seller.findViewById(R.id.sv).getScrollY());
        assertEquals(View.GONE, seller.findViewById(R.id.rl_tl).getVisibility());
        ViewGroup sections = (ViewGroup) seller.findViewById(R.id.ll_content);
        assertNotNull(findText(sections.getChildAt(2), "成交案例10"));
        assertNotNull(findText(sections.getChildAt(3), "主营类目"));
        // The second section's first child is a grid of ten service cells, and the first cell's
        // price text is expected to be empty.
        ViewGroup grid = (ViewGroup) ((ViewGroup) sections.getChildAt(1)).getChildAt(0);
        assertEquals(10, grid.getChildCount());
        assertEquals("", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        View strip = seller.findViewById(R.id.tl_02);
        // Choosing "成交案例" scrolls so that scrollY equals the third section's y plus 140 dp, and it
        // selects tab index 2.
        clickText(strip, "成交案例");
        assertEquals((int) sections.getChildAt(2).getY() + Utils.dip2px(140),
                seller.findViewById(R.id.sv).getScrollY());
        assertEquals(2, ((CommonTabLayout) strip).getCurrentTab());

        // A hand scroll to 300 dp plus one pixel moves the strip back to tab 1, so the selection
        // follows the scroll position as well as clicks.
        seller.findViewById(R.id.sv).scrollTo(0, Utils.dip2px(150 + 150) + 1);
        assertEquals(1, ((CommonTabLayout) strip).getCurrentTab());

        // The hire button opens HireSellerActivity, and its OK button opens SetBudgetActivity.
        HireSellerActivity hire = open(seller, seller.findViewById(R.id.tv_hire), HireSellerActivity.class);
        open(hire, hire.findViewById(R.id.tv_ok), SetBudgetActivity.class);
    }

    @Test
    public void sellerStripsStayTogetherAndFloatPast150dp() {
        SellerDetailActivity seller = seller();
        View sv = seller.findViewById(R.id.sv), floating = seller.findViewById(R.id.rl_tl);
        CommonTabLayout top = (CommonTabLayout) seller.findViewById(R.id.tl_01);
        CommonTabLayout inline = (CommonTabLayout) seller.findViewById(R.id.tl_02);
        // The threshold is inclusive: at 150 dp minus one pixel the floating strip is gone, and at
        // exactly 150 dp it shows.
        sv.scrollTo(0, Utils.dip2px(150) - 1);
        assertEquals(View.GONE, floating.getVisibility());
        sv.scrollTo(0, Utils.dip2px(150));
        assertEquals(View.VISIBLE, floating.getVisibility());

        // A tab chosen in either strip is mirrored to the other: tab 3 from the top strip, then
        // tab 1 from the inline strip.
        clickText(top, "店铺资料");
        assertEquals(3, inline.getCurrentTab());
        assertEquals(3, top.getCurrentTab());
        clickText(inline, "全部服务");
        assertEquals(1, top.getCurrentTab());
        assertEquals(1, inline.getCurrentTab());
        // Scrolling back to the top hides the floating strip again, while both strips keep the
        // same selection.
        sv.scrollTo(0, 0);
        assertEquals(View.GONE, floating.getVisibility());
        assertEquals(top.getCurrentTab(), inline.getCurrentTab());
    }
}
