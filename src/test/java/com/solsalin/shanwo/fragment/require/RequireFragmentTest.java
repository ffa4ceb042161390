/*
 * Drives the requirement flow under Robolectric, from the mall screen's 需求 tab through picking a
 * category in a bottom-sheet dialog, then publishing through the budget screen to the deposit
 * screen. Each new screen is taken by TestSupport.next from the screen that launched it, so the
 * steps must run in this order. The budget and book figures typed on the budget screen are
 * expected to reach the deposit screen unchanged.
 */
package com.solsalin.shanwo.fragment.require;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.mall.MallActivity;
import com.solsalin.shanwo.activity.require.DepositActivity;
import com.solsalin.shanwo.activity.require.SetBudgetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static com.solsalin.shanwo.TestSupport.fragment;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequireFragmentTest {

    @Test
    public void categoryFromDialogThenBudgetAndDeposit() {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        idle();
        clickText(mall.findViewById(R.id.tl).getRootView(), "需求");
        View page = fragment(mall, RequireFragment.class).getView();
        assertTrue(page.isShown());
        assertTrue(page.findViewById(R.id.ll_root).findViewById(R.id.vp) != null);

        page.findViewById(R.id.tv_choose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.getWindow().getDecorView();
        // Before any choice the sheet has 营销 checked and 设计 unchecked, and the item tapped next is
        // picked without switching groups first.
        assertTrue(((RadioButton) findText(sheet, "营销")).isChecked());
        assertFalse(((RadioButton) findText(sheet, "设计")).isChecked());
        clickText(sheet, "网站建设");
        // Choosing an item is expected to close the dialog and copy the item's text into
        // tv_choose.
        assertFalse(dialog.isShowing());
        assertEquals("网站建设", ((TextView) page.findViewById(R.id.tv_choose)).getText().toString());

        page.findViewById(R.id.tv_publish).performClick();
        SetBudgetActivity budget = next(mall, SetBudgetActivity.class);
        ((EditText) budget.findViewById(R.id.et_budget)).setText("5000");
        ((EditText) budget.findViewById(R.id.et_book)).setText("500");
        // The values 5000 and 500 are confirmed with 确定 and are expected to appear unchanged in
        // the deposit screen's tv_budget and tv_book.
        clickText(budget.getWindow().getDecorView(), "确定");
        DepositActivity deposit = next(budget, DepositActivity.class);
        assertEquals("5000", ((TextView) deposit.findViewById(R.id.tv_budget)).getText().toString());
        assertEquals("500", ((TextView) deposit.findViewById(R.id.tv_book)).getText().toString());
    }
}
