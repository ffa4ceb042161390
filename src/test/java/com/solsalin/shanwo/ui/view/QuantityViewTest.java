/*
 * Checks QuantityView's lower bound and callbacks. Starting from 1, a minus tap is ignored, two
 * plus taps reach 3, and three minus taps stop at 1. The listener must fire only for taps that
 * change the count, which leaves ++-- in the buffer.
 */
package com.solsalin.shanwo.ui.view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class QuantityViewTest {

    @Test
    public void neverGoesBelowOneAndReportsOnlyRealChanges() {
        QuantityView view = new QuantityView(RuntimeEnvironment.getApplication());
        final StringBuilder calls = new StringBuilder();
        view.setQuantityChangeListener(new QuantityView.QuantityChangeListener() {
            public void onQuantiyIncrease() {
                calls.append('+');
            }

            public void onQuantiyReduce() {
                calls.append('-');
            }
        });
        // The minus label is an em dash, not a hyphen, so findText and clickText need that exact
        // character.
        clickText(view, "—");
        clickText(view, "+");
        clickText(view, "+");
        assertNotNull(findText(view, "3"));
        clickText(view, "—");
        clickText(view, "—");
        clickText(view, "—");
        assertEquals("++--", calls.toString());
        assertEquals(1, view.getNum());
        assertNotNull(findText(view, "1"));
    }
}
