// Stand-in for Android-PickerView 3.x (not served): a date picker shown in a dialog, with a cancel and
// a submit button over one wheel per shown column (year, month, day). Submit reports the date on the
// wheels, kept within the range.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {
    private final Dialog dialog;
    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final String[] labels;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    /** The date the picker opens on; it also gives the fields that have no column. */
    private final Calendar date;
    private View clickView;

    private TimePickerView(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        labels = builder.labels;
        startDate = builder.startDate != null ? builder.startDate : dayOf(1900, 0, 1);
        endDate = builder.endDate != null ? builder.endDate : dayOf(2100, 11, 31);
        date = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = textButton(context, builder.cancelText, builder.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = textButton(context, builder.submitText, builder.submitColor);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        root.addView(wheels);

        yearWheel = builder.type[0] ? addWheel(wheels, builder) : null;
        monthWheel = builder.type[1] ? addWheel(wheels, builder) : null;
        dayWheel = builder.type[2] ? addWheel(wheels, builder) : null;
        if (yearWheel != null) {
            List<String> years = new ArrayList<String>();
            for (int y = startDate.get(Calendar.YEAR); y <= endDate.get(Calendar.YEAR); y++) {
                years.add(y + labels[0]);
            }
            yearWheel.setItems(years);
            yearWheel.setCurrentItem(date.get(Calendar.YEAR) - startDate.get(Calendar.YEAR));
            yearWheel.setOnItemSelectedListener(index -> updateDays());
        }
        if (monthWheel != null) {
            List<String> months = new ArrayList<String>();
            // All twelve months are listed, and all days of the month, even in the first and last
            // year of the range. The library narrows these wheels at the ends of the range. Here,
            // a date outside the range is only pulled back to the nearest end when submit is
            // pressed.
            for (int m = 1; m <= 12; m++) {
                months.add(m + labels[1]);
            }
            monthWheel.setItems(months);
            monthWheel.setCurrentItem(date.get(Calendar.MONTH));
            monthWheel.setOnItemSelectedListener(index -> updateDays());
        }
        updateDays();
        if (dayWheel != null) {
            dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        }

        dialog = new Dialog(context);
        dialog.setContentView(root);
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    private static TextView textButton(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static WheelView addWheel(LinearLayout wheels, Builder builder) {
        WheelView wheel = new WheelView(wheels.getContext(), null);
        wheel.setTextSize(builder.contentSize);
        wheel.setDividerColor(builder.dividerColor);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** The wheels' date, with the day kept within the month. */
    private Calendar wheelDate() {
        Calendar calendar = (Calendar) date.clone();
        int day = dayWheel != null ? dayWheel.getCurrentItem() + 1 : date.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (yearWheel != null) {
            calendar.set(Calendar.YEAR, startDate.get(Calendar.YEAR) + yearWheel.getCurrentItem());
        }
        if (monthWheel != null) {
            calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    /** The day wheel lists the days of the month on the other wheels. */
    private void updateDays() {
        if (dayWheel == null) {
            return;
        }
        int selected = dayWheel.getCurrentItem();
        int days = wheelDate().getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<String>();
        for (int d = 1; d <= days; d++) {
            list.add(d + labels[2]);
        }
        dayWheel.setItems(list);
        dayWheel.setCurrentItem(selected);
    }

    private void returnData() {
        Calendar calendar = wheelDate();
        if (calendar.before(startDate)) {
            calendar = startDate;
        } else if (calendar.after(endDate)) {
            calendar = endDate;
        }
        listener.onTimeSelect(calendar.getTime(), clickView);
    }

    /** v is handed back to the select listener. */
    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    private void dismiss() {
        dialog.dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private int dividerColor = 0xFFD5D5D5;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private String cancelText = "取消";
        private String submitText = "确定";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Year, month, day, hours, minutes, seconds; only the first three have columns here. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** The labels follow each item on its wheel. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Wheel text size in dp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The picker always shows in a dialog. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
