/*
 * Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework), which is not served.
 * A bottom dialog with a title bar (cancel, title, submit) over three wheels: year, month and
 * day, limited to a date range. Submit closes it and reports the date picked, as "yyyy", "MM"
 * and "dd", to the date listener; turning a wheel is reported to the wheel listener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    private final Activity activity;
    private final Dialog dialog;

    private int topLineColor = Color.LTGRAY;
    private int labelTextColor = Color.BLACK;
    private int wheelTextColor = Color.BLACK;
    private int titleTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int cancelTextColor = Color.BLACK;
    private boolean useWeight;
    private boolean resetWhileWheel = true;
    private int topPadding;
    private CharSequence title = "";

    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;

    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    private TextView titleView;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    // ---- look ----

    /** Colour of the line under the title bar. */
    public void A(int color) {
        topLineColor = color;
    }

    /** Colour of the 年/月/日 labels. */
    public void u(int color) {
        labelTextColor = color;
    }

    /** Colour of the wheels' text. */
    public void v(int color) {
        wheelTextColor = color;
    }

    /** Colour of the title. */
    public void n(int color) {
        titleTextColor = color;
    }

    /** Colour of the submit button. */
    public void k(int color) {
        submitTextColor = color;
    }

    /** Colour of the cancel button. */
    public void g(int color) {
        cancelTextColor = color;
    }

    /** Whether a touch outside the dialog closes it. */
    public void b(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /** Whether the wheels share the width evenly. */
    public void n(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** Whether turning the year (or month) moves the later wheels back to their first entry. */
    public void o(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    /** Top padding of the title bar, in pixels. */
    public void t(int topPadding) {
        this.topPadding = topPadding;
    }

    public void c(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    // ---- dates ----

    /** The date the wheels show first (month 1..12), kept inside the range. */
    public void c(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        clampSelection();
        refreshWheels();
    }

    public void d(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        clampSelection();
        refreshWheels();
    }

    public void e(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        clampSelection();
        refreshWheels();
    }

    /** The year shown, "yyyy". */
    public String C() {
        return String.valueOf(year);
    }

    /** The month shown, "MM". */
    public String B() {
        return twoDigits(month);
    }

    /** The day shown, "dd". */
    public String y() {
        return twoDigits(day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    // ---- dialog ----

    public boolean i() {
        return dialog.isShowing();
    }

    public void a() {
        dialog.dismiss();
    }

    public void m() {
        if (titleView == null) {
            dialog.setContentView(createContentView());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        refreshWheels();
        dialog.show();
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad + topPadding, pad, pad);
        TextView cancel = button("取消", cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(titleTextColor);
        titleView.setText(title);
        TextView submit = button("确定", submitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(C(), B(), y());
                }
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        yearWheel = wheel();
        monthWheel = wheel();
        dayWheel = wheel();
        addWheel(wheels, yearWheel, "年");
        addWheel(wheels, monthWheel, "月");
        addWheel(wheels, dayWheel, "日");
        root.addView(wheels);

        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = startYear + newVal;
                if (resetWhileWheel) {
                    month = 0;
                    day = 0;
                }
                clampSelection();
                refreshWheels();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal, C());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = firstMonth() + newVal;
                if (resetWhileWheel) {
                    day = 0;
                }
                clampSelection();
                refreshWheels();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal, B());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day = firstDay() + newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal, y());
                }
            }
        });
        return root;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        return button;
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // NumberPicker.setTextColor exists only from Android 10 (API 29), so on older versions the
        // wheels keep the platform text colour and v(int) has no effect. AndroidPicker draws its
        // own wheel text and applies this colour on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(wheelTextColor);
        }
        return wheel;
    }

    private void addWheel(LinearLayout row, NumberPicker wheel, String label) {
        LinearLayout.LayoutParams lp = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(wheel, lp);
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        labelView.setTextColor(labelTextColor);
        row.addView(labelView);
    }

    // ---- range ----

    private int firstMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay() {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay() {
        if (year == endYear && month == endMonth) {
            return endDay;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void clampSelection() {
        year = Math.max(startYear, Math.min(endYear, year));
        month = Math.max(firstMonth(), Math.min(lastMonth(), month));
        day = Math.max(firstDay(), Math.min(lastDay(), day));
    }

    private void refreshWheels() {
        if (yearWheel == null) {
            return;
        }
        fill(yearWheel, startYear, endYear, year, false);
        fill(monthWheel, firstMonth(), lastMonth(), month, true);
        fill(dayWheel, firstDay(), lastDay(), day, true);
    }

    private static void fill(NumberPicker wheel, int from, int to, int value, boolean twoDigits) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = twoDigits ? twoDigits(from + i) : String.valueOf(from + i);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(value - from);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
