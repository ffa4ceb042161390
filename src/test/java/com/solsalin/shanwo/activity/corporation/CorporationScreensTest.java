/*
 * Walks the corporation screens by their visible text. On the commit form it picks a category from
 * a dialog and a date from a DatePickerDialog, adds an image through the chooser shared with
 * RequireScreensTest, and checks that submitting needs agreement. It then opens the result screen,
 * and separately the program detail screen. Dialog contents are searched in the window of the
 * newest dialog, through latest().
 */
package com.solsalin.shanwo.activity.corporation;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsalin.shanwo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.idleUntil;
import static com.solsalin.shanwo.activity.require.RequireScreensTest.chooseImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CorporationScreensTest {

    @Test
    public void commitProgramCollectsCategoryDateImagesAndAgreement() throws Exception {
        CommitProgramActivity commit = Robolectric.buildActivity(CommitProgramActivity.class).setup().get();
        View screen = commit.getWindow().getDecorView();
        commit.findViewById(R.id.tv_category).performClick();
        // The category list opens as a dialog, and tapping a label writes it into tv_category.
        clickText(latest(), "技术合作");
        assertEquals("技术合作", text(commit, R.id.tv_category));

        commit.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 11 and day 5 must appear as 12-05 in the
        // dash-separated text.
        picker.getDatePicker().updateDate(2024, 11, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2024-12-05", text(commit, R.id.tv_date));
        // Reopening must start the picker at the chosen day rather than today; the shadow still
        // reports the zero-based month 11.
        commit.findViewById(R.id.tv_date).performClick();
        ShadowDatePickerDialog reopened = shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog());
        assertEquals(2024, reopened.getYear());
        assertEquals(11, reopened.getMonthOfYear());
        assertEquals(5, reopened.getDayOfMonth());

        ViewGroup tiles = (ViewGroup) commit.findViewById(R.id.fl_images);
        // The tile is added after the chooser returns, so the test polls for up to 5 s until
        // fl_images has exactly one child.
        chooseImage(commit, "打开相机");
        idleUntil(() -> tiles.getChildCount() == 1, 5000);

        clickText(screen, "提交");
        assertNotNull(findText(latest(), "同意"));
        // Declining closes the dialog and starts nothing, as the null intent on the next lines
        // shows.
        clickText(latest(), "不同意");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(commit).getNextStartedActivity());
        // Submitting again reopens the agreement dialog, and accepting must start
        // CommitResultActivity.
        clickText(screen, "提交");
        clickText(latest(), "同意");
        Intent intent = shadowOf(commit).getNextStartedActivity();
        assertEquals(CommitResultActivity.class.getName(), intent.getComponent().getClassName());
        CommitResultActivity result = Robolectric.buildActivity(CommitResultActivity.class, intent).setup().get();
        clickText(result.getWindow().getDecorView(), "返回");
        assertTrue(result.isFinishing());
    }

    @Test
    public void programDetailOffersToCompleteTheInfo() {
        ProgramDetailActivity detail = Robolectric.buildActivity(ProgramDetailActivity.class).setup().get();
        // After setup the header image must have a non-zero laid-out height.
        assertTrue(detail.findViewById(R.id.iv).getHeight() > 0);
        clickText(detail.getWindow().getDecorView(), "申请");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(latest(), "完善信息"));
        clickText(latest(), "忍痛放弃");
        assertFalse(dialog.isShowing());
    }

    /**
     * getLatestDialog still returns a dialog after it has been dismissed, so callers check
     * isShowing separately.
     */
    private static View latest() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(CommitProgramActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
