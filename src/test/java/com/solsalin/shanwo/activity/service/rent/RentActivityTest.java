/*
 * Walks through RentActivity's screens in one test. It checks the unscrolled home with a four-dot
 * banner and ten stores, then the detail opened by the tenth store, then the 查看更多 list whose first
 * shop opens SellerDetailActivity. Touch mode is set before the activity is built so it already
 * holds when the screen first lays out and takes focus.
 */
package com.solsalin.shanwo.activity.service.rent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.service.service.SellerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static com.solsalin.shanwo.TestSupport.idleFor;
import static com.solsalin.shanwo.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RentActivityTest {

    @Test
    public void storesOpenDetailAndListLeadsToSeller() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger opens it: lists may take the first focus
        RentActivity rent = Robolectric.buildActivity(RentActivity.class).setup().get();
        ViewGroup root = (ViewGroup) rent.findViewById(R.id.ll_root);
        // ll_root's parent is the scrolling container, and it must open at the top.
        assertEquals(0, ((View) root.getParent()).getScrollY());
        assertEquals(4, ((ViewGroup) root.getChildAt(0).findViewById(R.id.ll_points)).getChildCount());
        ListView stores = (ListView) rent.findViewById(R.id.lv);
        assertEquals(10, stores.getAdapter().getCount());
        // Clicking the last store, index 9, opens RentDetailActivity. Its indicator reads 1/5, so
        // the first of five images shows. It has seven rows, from 36m² in the first to 昆明-西山区 in
        // the last.
        stores.performItemClick(stores.getChildAt(9), 9, 0);

        RentDetailActivity detail = next(rent, RentDetailActivity.class);
        assertEquals("1/5", ((TextView) detail.findViewById(R.id.tv_indicator)).getText().toString());
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.ll_detail);
        assertEquals(7, rows.getChildCount());
        assertNotNull(findText(rows.getChildAt(0), "36m²"));
        assertNotNull(findText(rows.getChildAt(6), "昆明-西山区"));

        // 查看更多 is found under ll_root and opens RentListActivity. After the wait, its recycler
        // holds ten shops.
        clickText(root, "查看更多");
        RentListActivity list = next(rent, RentListActivity.class);
        idleFor(1000);
        RecyclerView shops = (RecyclerView) list.findViewById(R.id.recyclerview);
        assertEquals(10, shops.getAdapter().getItemCount());
        shops.getChildAt(0).performClick();
        // The seller detail opened from the first shop must hold four sections in ll_content.
        View sections = next(list, SellerDetailActivity.class).findViewById(R.id.ll_content);
        assertEquals(4, ((ViewGroup) sections).getChildCount());
    }
}
