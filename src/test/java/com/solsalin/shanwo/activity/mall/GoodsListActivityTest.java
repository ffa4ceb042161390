/*
 * Drives GoodsListActivity under Robolectric in one test. It checks the loaded goods grid, then
 * opens the right-hand filter drawer and works its option groups, then taps a goods cell and
 * checks that the detail screen is requested. All steps read views from the same started activity,
 * so their order matters. The grid is checked only after the wait that fills it, and the cell tap
 * comes last because it starts another activity.
 */
package com.solsalin.shanwo.activity.mall;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsalin.shanwo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Test
    public void gridWithPricesFilterDrawerAndGoodsOpenDetail() {
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        // The grid is asserted only after this wait. Once it passes, the test expects ten items in
        // two columns, with the first cell priced ￥25.80.
        idleFor(1500);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("￥25.80", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        clickText(list.getWindow().getDecorView(), "筛选");
        idleFor(1000);
        DrawerLayout drawer = list.findViewById(R.id.dl);
        drawer.computeScroll(); // the frame Robolectric never draws ends the slide
        idle();
        // The drawer must be open on the right edge, which is where 筛选 opens it. ll_filter then
        // holds seven option groups.
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        ViewGroup groups = list.findViewById(R.id.ll_filter);
        assertEquals(7, groups.getChildCount());
        View group = groups.getChildAt(0);
        View body = group.findViewById(R.id.el);
        // Tapping the group title twice checks that it toggles the body: the first tap hides it
        // (GONE) and the second shows it again. So the group starts expanded.
        clickText(group, "企业服务");
        assertEquals(View.GONE, body.getVisibility());
        clickText(group, "企业服务");
        assertEquals(View.VISIBLE, body.getVisibility());
        RadioGroup options = group.findViewById(R.id.fl);
        // Two taps in one RadioGroup: the later choice must take the checked id and clear the
        // earlier one, so a group allows only one option at a time.
        clickText(options, "工商注册");
        clickText(options, "代理记账");
        assertEquals(findText(options, "代理记账").getId(), options.getCheckedRadioButtonId());
        assertFalse(((RadioButton) findText(options, "工商注册")).isChecked());

        rv.getChildAt(0).performClick();
        // The cell opens the detail with a request for a result. MallActivityTest passes that
        // result back by hand to check what the list does with it.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
