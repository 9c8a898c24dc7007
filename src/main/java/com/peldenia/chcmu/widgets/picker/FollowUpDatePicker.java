/*
 * Lets the user pick a follow-up year and month on two wheels, each followed by a 年 or 月 label.
 * Construction fills string lists for the years from 2015 to the current year and for the months
 * 01 to 12, and backs each wheel with one list. It then preselects the current year and month, and
 * only after that attaches listeners built with this picker. onWheelScrolled and getSelectDate
 * read both wheel positions back through the same lists.
 */
package com.peldenia.chcmu.widgets.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 随访专用日期选择控件
 */
public class FollowUpDatePicker extends LinearLayout {
    /**
     * Captured once at construction, so the year list and the default month stay fixed for this
     * instance's lifetime.
     */
    private Calendar   calendar      = Calendar.getInstance();

    private WheelView  yearWheel;
    private WheelView  monthWheel;

    private final int  spacing       = 20;

    private OnDateChangeListener    listener;
    private ArrayList<String>       years           = new ArrayList<String>();
    private ArrayList<String>       months          = new ArrayList<String>();

    private OnWheelChangeListener yearChangeListener = new YearChangeListener(this);
    private OnWheelChangeListener monthChangeListener = new MonthChangeListener(this);

    public FollowUpDatePicker(Context context) {
        super(context);
        init(context);
    }

    public FollowUpDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowUpDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        populateItems();	//初始化可选日期

        this.setGravity(Gravity.CENTER);

        //年份
        yearWheel = new WheelView(context);
        // One params object is shared by both wheels: 300 px wide and wrap-content high.
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(300, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        yearWheel.setLayoutParams(lp);
        yearWheel.setAdapter(new StringListWheelAdapter<String>(years, 7));
        yearWheel.setVisibleItems(3);
        yearWheel.setCyclic(false);


        //月份
        monthWheel = new WheelView(context);
        monthWheel.setLayoutParams(lp);
        monthWheel.setAdapter(new StringListWheelAdapter<String>(months, 7));
        monthWheel.setVisibleItems(3);
        monthWheel.setCyclic(true);

        // The defaults are set before the listeners are added, so the initial selection does not
        // reach them.
        selectDefaults(yearWheel, monthWheel);

        yearWheel.addOnWheelChangeListener(yearChangeListener);
        monthWheel.addOnWheelChangeListener(monthChangeListener);

        //添加标签
        TextView label = new TextView(context);
        TextView label1 = new TextView(context);
        label.setText("年");
        label1.setText("月");

        addView(yearWheel);
        addView(label);
        addView(monthWheel);
        addView(label1);
    }

    private void selectDefaults(WheelView yearWheel, WheelView monthWheel) {
        // The last year entry is the current year. Calendar.MONTH is 0-based, so it indexes months
        // directly: March gives 2, which is the entry "03".
        yearWheel.setCurrentItem(years.size() - 1);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
    }

    private void populateItems() {
        int baseYear = 2015;
        int targetYear = calendar.get(Calendar.YEAR);
        // A current year of 2024 gives 9, and the loop adds ten entries, "2015" to "2024". Any
        // year before 2015 makes this negative, and years stays empty.
        int yearCount = targetYear - baseYear;
        for (int year = 0; year <= yearCount; year++) {
            years.add(formatTwoDigits((baseYear + year)));
        }

        for (int month = 0; month < 12; month++) {
            months.add(formatTwoDigits(month + 1));
        }
    }

    public void setOnChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Both arguments are ignored; the date comes from the wheels' current positions.
     */
    final void onWheelScrolled(WheelView wheel, int oldValue, int newValue) {
        if (listener != null) {
            // first day of the selected year and month
            Calendar selected = Calendar.getInstance();
            // clear() zeroes every field, so the Date is midnight on the 1st, not the current
            // time. For example, "2024" and "03" set year 2024, month 2 (March), day 1.
            selected.clear();
            selected.set(Integer.parseInt(years.get(yearWheel.getCurrentItem())),
                    Integer.parseInt(months.get(monthWheel.getCurrentItem())) - 1, 1);
            Date date = selected.getTime();
            listener.onDateChanged(date);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * '0' is a char joined to a String, so this concatenates: 5 gives "05", while 12 and
     * four-digit years pass through unchanged.
     */
    public static String formatTwoDigits(int value) {
        if (value < 10) {
            return '0' + String.valueOf(value);
        } else {
            return String.valueOf(value);
        }
    }

    public interface OnDateChangeListener {
        void onDateChanged(Date date);
    }

    public String getSelectDate(){
        // Builds "yyyy-MM" text, such as "2024-03", straight from the display lists.
        return new StringBuilder(years.get(yearWheel.getCurrentItem())).append("-").append(months.get(monthWheel.getCurrentItem())).toString();
    }

}
