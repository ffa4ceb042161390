/*
 * Follows the job home screen from its first layout to three more screens. Each is built by
 * TestSupport.next from the intent the previous click recorded: the categories from 更多, the list
 * from 招聘职位, and the detail from the first list row.
 */
package com.solsalin.shanwo.activity.job;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solsalin.shanwo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.idleFor;
import static com.solsalin.shanwo.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsJobsAndLeadsToCategoriesListAndDetail() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The first child of ll_root must contain a vp view.
        assertNotNull(((ViewGroup) home.findViewById(R.id.ll_root)).getChildAt(0).findViewById(R.id.vp));
        ViewGroup labels = (ViewGroup) home.findViewById(R.id.fl);
        // There must be one label for each entry of home_service_function.
        assertEquals(home.getResources().getStringArray(R.array.home_service_function).length, labels.getChildCount());
        // Labels 0 to 3 share a row top, and label 4 starts a lower row at the same left edge, so
        // the labels wrap after four.
        assertEquals(labels.getChildAt(0).getTop(), labels.getChildAt(3).getTop());
        assertTrue(labels.getChildAt(4).getTop() > labels.getChildAt(3).getTop());
        assertEquals(labels.getChildAt(0).getLeft(), labels.getChildAt(4).getLeft());
        assertEquals(10, ((ListView) home.findViewById(R.id.lv)).getAdapter().getCount());

        clickText(home.getWindow().getDecorView(), "更多");
        ViewGroup blocks = (ViewGroup) next(home, CategoryActivity.class).findViewById(R.id.ll);
        assertEquals(5, blocks.getChildCount());
        assertEquals("热门职位", ((TextView) blocks.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The click still goes to home: the category screen was only built from the intent and
        // never brought to the front, so home's views stay reachable.
        clickText(home.getWindow().getDecorView(), "招聘职位");
        ListActivity list = next(home, ListActivity.class);
        // The list fills after a delay, so 1100 ms of looper time pass before its ten items are
        // counted.
        idleFor(1100);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recyclerview);
        assertEquals(10, recycler.getAdapter().getItemCount());
        // Clicking the first row must open DetailActivity, which shows three positions.
        recycler.getChildAt(0).performClick();
        assertEquals(3, ((ViewGroup) next(list, DetailActivity.class).findViewById(R.id.ll_positions)).getChildCount());
    }
}
