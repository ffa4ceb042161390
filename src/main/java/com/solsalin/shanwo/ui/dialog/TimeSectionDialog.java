/*
 * Lets the user pick a start date and an end date for a range. Tapping either date view opens a
 * date picker seeded from that view's current yyyy-MM-dd text, or otherwise from a calendar
 * created on first use, and writes the chosen date back in the same format. OK reads both texts,
 * dismisses, and passes each through DateUtils.getMillsByDay to onConfirm. Reset dismisses and
 * then calls onReset.
 */
package com.solsalin.shanwo.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.utils.DateUtils;
import com.solsalin.shanwo.utils.Utils;

import java.util.Calendar;

public class TimeSectionDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private TextView tvOk;
    private TextView tvReset;
    private TextView tvStart;
    private TextView tvEnd;
    private TimeSectionCallback callback;
    private DatePickerDialog datePicker;
    private Calendar calendar;

    public TimeSectionDialog(Context context, TimeSectionCallback callback) {
        super(context, R.style.MyAlertDialog);
        this.callback = callback;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        rootView = View.inflate(context, R.layout.dialog_time_section, null);
        tvOk = rootView.findViewById(R.id.tv_ok);
        tvReset = rootView.findViewById(R.id.tv_reset);
        tvStart = rootView.findViewById(R.id.tv_start);
        tvEnd = rootView.findViewById(R.id.tv_end);

        rootView.setMinimumHeight(Utils.dip2px(140));
        rootView.setMinimumWidth((Utils.dip2px(170)));
        setContentView(rootView);

        tvEnd.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Both texts are read as currently shown, including empty text for a date that was
                // never picked.
                String startTime = tvStart.getText().toString();
                String endTime = tvEnd.getText().toString();
                dismiss();
                callback.onConfirm(DateUtils.getMillsByDay(startTime),
                        DateUtils.getMillsByDay(endTime));
                break;
            case R.id.tv_start:
                chooseDate(tvStart);
                break;
            case R.id.tv_end:
                chooseDate(tvEnd);
                break;
            case R.id.tv_reset:
                dismiss();
                callback.onReset();
                break;
        }
    }

    private void chooseDate(final TextView textView) {
        // The calendar is created on first use and kept, so later pickers with empty text start
        // from the date of that first call rather than a refreshed one.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        // start from the date already shown, if any (yyyy-MM-dd)
        String date = textView.getText().toString();
        // Non-empty text splits on dashes into year, month and day. The month is lowered by one
        // because the picker counts months from 0; for example, 07 becomes 6.
        if (!TextUtils.isEmpty(date)) {
            String[] dates = date.split("-");
            nowYear = Integer.parseInt(dates[0]);
            nowMonth = Integer.parseInt(dates[1]) - 1;
            nowDay = Integer.parseInt(dates[2]);
        }

        datePicker = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's zero-based month is raised by one, and month and day are
                // zero-padded; for example, month 6 and day 5 give -07-05. This matches the format
                // parsed above, so reopening the picker shows the same date.
                textView.setText(String.format("%d-%02d-%02d", year, (monthOfYear + 1), dayOfMonth));
            }
        }, nowYear, nowMonth, nowDay);

        datePicker.show();
    }

    public interface TimeSectionCallback {

        void onConfirm(String start, String end);

        void onReset();
    }
}
