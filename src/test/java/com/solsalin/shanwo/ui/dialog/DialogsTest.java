/*
 * Checks the app's custom dialogs on a bare BaseActivity host: the time-range picker, the wheel
 * picker, the share sheet, the alert and agreement dialogs, the requirement chooser, the
 * single-choice list and the progress dialog. Callbacks append to the calls buffer, so each test
 * asserts on the exact sequence its clicks produce. JUnit makes a new instance for every test
 * method, so each test starts with a fresh host and an empty buffer.
 */
package com.solsalin.shanwo.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.base.BaseActivity;
import com.solsalin.shanwo.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static com.solsalin.shanwo.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Built and set up in the field initialiser, so each test gets a resumed activity before its
     * body runs.
     */
    private final BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    @Test
    public void timeSectionGivesEpochSecondsReopensOnTheShownDateAndResets() {
        // Start and end arrive as strings. The test expects epoch seconds for local midnight of
        // the chosen start day, and an empty end when only the start was picked.
        TimeSectionDialog dialog = new TimeSectionDialog(host, new TimeSectionDialog.TimeSectionCallback() {
            public void onConfirm(String start, String end) {
                calls.append(start).append('|').append(end);
            }

            public void onReset() {
                calls.append("reset");
            }
        });
        dialog.show();
        View view = dialog.getWindow().getDecorView();
        TextView start = (TextView) view.findViewById(R.id.tv_start);
        start.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January, and tv_start is expected to read
        // 2024-01-31 in yyyy-MM-dd form.
        picker.getDatePicker().updateDate(2024, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2024-01-31", start.getText().toString());
        // Reopening the picker must start from the date already shown rather than from today.
        // ShadowDatePickerDialog reports this as the year, the zero-based month and the day.
        start.performClick();
        ShadowDatePickerDialog reopened = shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog());
        assertEquals(2024, reopened.getYear());
        assertEquals(0, reopened.getMonthOfYear());
        assertEquals(31, reopened.getDayOfMonth());
        clickText(view, "确定");
        assertFalse(dialog.isShowing());
        // GregorianCalendar(2024, 0, 31) is local midnight of 31 January 2024. Its milliseconds
        // divided by 1000 give the expected start, followed by a | and nothing for the unset end.
        assertEquals(new GregorianCalendar(2024, 0, 31).getTimeInMillis() / 1000 + "|", calls.toString());
        dialog.show();
        // 重置 is expected to call onReset after the earlier confirm output. getMillsByDay is
        // expected to give an empty string for the 请选择 placeholder instead of failing.
        clickText(view, "重置");
        assertTrue(calls.toString().endsWith("|reset"));
        assertEquals("", DateUtils.getMillsByDay("请选择"));
    }

    @Test
    public void wheelReturnsTheChosenIndexOnlyOnConfirm() {
        // A three-item adapter whose rows read 第0项, 第1项 and 第2项, so index 2 is the last valid
        // item.
        WheelDialog dialog = new WheelDialog(host, new AbstractWheelAdapter() {
            public int getItemsCount() {
                return 3;
            }

            public View getItem(int index, View convertView, ViewGroup parent) {
                TextView item = new TextView(parent.getContext());
                item.setText("第" + index + "项");
                return item;
            }
        });
        dialog.setSelectedListener(index -> calls.append(index));
        dialog.show();
        View view = dialog.getWindow().getDecorView();
        ((WheelView) view.findViewById(R.id.wv)).setCurrentItem(2);
        // Cancel closes the dialog without calling the listener, and the wheel keeps item 2 across
        // the hide and the next show. So after confirm the buffer holds only 2.
        clickText(view, "取消");
        assertFalse(dialog.isShowing());
        dialog.show();
        clickText(view, "确定");
        assertEquals("2", calls.toString());
    }

    @Test
    public void shareCopiesTheLinkOrToastsTheSharingAnswer() {
        ShareDialog dialog = new ShareDialog(host);
        dialog.setUrl("http://www.shanwo.example/share");
        dialog.setImage("http://www.shanwo.example/share.png");
        dialog.show();
        View view = dialog.getWindow().getDecorView();
        // The share sheet is expected to hold five targets in fl. The copy and WeChat targets are
        // found by their label text and clicked through the label's parent view.
        assertEquals(5, ((ViewGroup) view.findViewById(R.id.fl)).getChildCount());
        ((View) findText(view, "复制链接").getParent()).performClick();
        // Copying is expected to put the exact URL from setUrl on the clipboard as the first clip
        // item and to toast 复制成功.
        ClipboardManager clipboard = host.getSystemService(ClipboardManager.class);
        assertEquals("http://www.shanwo.example/share", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        dialog.show();
        ((View) findText(view, "微信").getParent()).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败"));
    }

    @Test
    public void alertAgreementRequirementChoiceAndProgressDialogs() {
        MyAlertDialog alert = new MyAlertDialog(host);
        // An empty title is expected to hide tv_title, and no 取消 button exists until
        // setNegativeButton is called. Setting both after show must update the dialog already on
        // screen.
        alert.setTitle("");
        alert.show();
        View view = alert.getWindow().getDecorView();
        assertNull(findText(view, "取消"));
        assertFalse(view.findViewById(R.id.tv_title).isShown());
        alert.setTitle("提示");
        alert.setNegativeButton("取消");
        assertNotNull(findText(view, "提示"));
        assertNotNull(findText(view, "取消"));
        clickText(view, "确定");
        assertFalse(alert.isShowing());

        // AgreementDialog is expected to show no 确定 button, only the negative button labelled by
        // setNegativeButton.
        AgreementDialog agreement = new AgreementDialog(host);
        agreement.setMessage("服务条款");
        agreement.setNegativeButton("关闭");
        agreement.show();
        view = agreement.getWindow().getDecorView();
        assertNotNull(findText(view, "服务条款"));
        assertNull(findText(view, "确定"));
        clickText(view, "关闭");
        assertFalse(agreement.isShowing());

        RequirementDialog requirement = new RequirementDialog(host, new RequirementDialog.OnClickListener() {
            public void onShopClick() {
                calls.append("shop ");
            }

            public void onServiceClick() {
                calls.append("service ");
            }
        });
        // The decor view is read once, before the first show, and reused. The dialog is shown
        // again before each click, and each option is expected to fire its own callback once.
        view = requirement.getWindow().getDecorView();
        requirement.show();
        clickText(view, "店铺需求");
        requirement.show();
        clickText(view, "服务需求");
        requirement.show();
        // Closing with iv_close fires neither callback, so the buffer ends exactly with the shop
        // and service entries.
        view.findViewById(R.id.iv_close).performClick();
        assertFalse(requirement.isShowing());
        assertEquals("shop service ", calls.toString());

        SingleChoiceDialog choice = new SingleChoiceDialog(host);
        choice.setItems(new String[]{"甲", "乙", "丙"});
        choice.setOnCancelClickListener(() -> calls.append("cancel"));
        choice.show();
        view = choice.getWindow().getDecorView();
        ViewGroup items = (ViewGroup) view.findViewById(R.id.ll_items);
        // Three items are expected to yield five children in ll_items, with a Button as the fifth.
        assertEquals(5, items.getChildCount());
        assertTrue(items.getChildAt(4) instanceof Button);
        clickText(view, "取消");
        assertFalse(choice.isShowing());
        assertTrue(calls.toString().endsWith("cancel"));

        // After idle, the latest dialog is expected to be a showing MyProgressDialog that carries
        // the 加载中 message.
        host.showProgressDialog("加载中", false);
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof MyProgressDialog && progress.isShowing());
        assertNotNull(findText(progress.getWindow().getDecorView(), "加载中"));
    }
}
