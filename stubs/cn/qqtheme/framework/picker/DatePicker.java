// 代替 AndroidPicker 库（cn.qqtheme.framework）的年月日选择器：三列滚轮限制在起止日期内，
// 点“确定”回调年、两位月、两位日
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelDialog {
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private boolean useWeight = true;
    private boolean resetWhileWheel = true;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /** 月份从 1 起 */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** 为 true 时滚动年或月后，后面的列回到第一项 */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    @Override
    protected View makeCenterView() {
        yearWheel = newWheel((w, o, n) -> {
            year = n;
            if (resetWhileWheel) {
                month = 0;
                day = 0;
            }
            refresh();
        });
        monthWheel = newWheel((w, o, n) -> {
            month = n;
            if (resetWhileWheel) {
                day = 0;
            }
            refresh();
        });
        dayWheel = newWheel((w, o, n) -> day = n);
        LinearLayout layout = new LinearLayout(activity);
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            layout.addView(wheel, useWeight ? new LinearLayout.LayoutParams(0, -2, 1) : new LinearLayout.LayoutParams(-2, -2));
        }
        refresh();
        return layout;
    }

    /** 按起止日期重算月、日两列的可选范围，并把选中值限制在范围内 */
    private void refresh() {
        year = clamp(year, startYear, endYear);
        int monthMin = year == startYear ? startMonth : 1;
        int monthMax = year == endYear ? endMonth : 12;
        month = clamp(month, monthMin, monthMax);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int dayMin = year == startYear && month == startMonth ? startDay : 1;
        int dayMax = year == endYear && month == endMonth ? endDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = clamp(day, dayMin, dayMax);
        fill(yearWheel, startYear, labels(startYear, endYear, "%d年"), year);
        fill(monthWheel, monthMin, labels(monthMin, monthMax, "%02d月"), month);
        fill(dayWheel, dayMin, labels(dayMin, dayMax, "%02d日"), day);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String[] labels(int from, int to, String format) {
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.CHINA, format, from + i);
        }
        return labels;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(yearWheel.getValue()),
                    String.format(Locale.CHINA, "%02d", monthWheel.getValue()),
                    String.format(Locale.CHINA, "%02d", dayWheel.getValue()));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
