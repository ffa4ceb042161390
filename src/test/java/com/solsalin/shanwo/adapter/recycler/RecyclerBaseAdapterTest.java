/*
 * Checks that RecyclerBaseAdapter.refresh appends the given items when its flag is true and
 * replaces the whole list when it is false.
 */
package com.solsalin.shanwo.adapter.recycler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solsalin.shanwo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecyclerBaseAdapterTest {

    @Test
    public void refreshAppendsOrReplaces() {
        // The starting list is a resizable ArrayList because appending to a fixed-size
        // Arrays.asList would throw; convert is empty because no rows are bound.
        RecyclerBaseAdapter<String> adapter = new RecyclerBaseAdapter<String>(R.layout.item_cart, new ArrayList<>(Arrays.asList("a"))) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        // Appending two items to one gives three, with "c" last at index 2.
        adapter.refresh(true, Arrays.asList("b", "c"));
        assertEquals(3, adapter.getItemCount());
        assertEquals("c", adapter.getItem(2));
        adapter.refresh(false, new ArrayList<>(Arrays.asList("d")));
        assertEquals(1, adapter.getItemCount());
        assertEquals("d", adapter.getItem(0));
    }
}
