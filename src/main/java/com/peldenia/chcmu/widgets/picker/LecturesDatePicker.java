/*
 * Offers one cyclic wheel of the 30 days that follow today, each a PickerItem holding a month, a
 * day and a weekday number. init builds the list and the wheel once and attaches a listener built
 * with this picker. notifyChange, getDay and getMonth all read the item at the wheel's current
 * position. getWeekdayName turns a weekday number into its Chinese name.
 */
package com.peldenia.chcmu.widgets.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LecturesDatePicker extends LinearLayout {
    /**
     * Read only in init, so the list reflects the day the picker was built.
     */
    Calendar           calendar    = Calendar.getInstance();

    private WheelView  dayWheel;

    private final int  spacing     = 20;

    private OnDateSelectedListener listener;
    private ArrayList<PickerItem> dates;

    private PickerItem currentItem;

    private OnWheelChangeListener dayChangeListener = new DayChangeListener(this);


    public LecturesDatePicker(Context context) {
        super(context);
        init(context);
    }

    public LecturesDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LecturesDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        // The month is shifted to 1-based; DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);

        dates = new ArrayList<PickerItem>();

        // i runs from 1 to 30, so today itself is not offered. Day and weekday are today's values
        // plus i, with no carry into the next month or week. On the 28th, a Friday (6), the first
        // item is day 29, weekday 7, and the second is day 30, weekday 8.
        for (int i = 1; i < 31; i++) {
            currentItem = new PickerItem(year, month, day+i, day_of_week+i);
            dates.add(currentItem);
        }

        dayWheel = new WheelView(context);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(400, LayoutParams.WRAP_CONTENT);
        // The 400 px wheel is followed by a right margin of spacing, which is 20 px.
        lp.setMargins(0, 0, spacing, 0);
        dayWheel.setLayoutParams(lp);

        dayWheel.setAdapter(new PickerItemWheelAdapter(dates, 7));
        dayWheel.setVisibleItems(3);
        dayWheel.setCyclic(true);

        dayWheel.addOnWheelChangeListener(dayChangeListener);

        addView(dayWheel);
    }

    private void clearSelection(){

    }


    /**
     * Moves the first element to the end, so [a, b, c] becomes [b, c, a]. An empty list throws at
     * get(0).
     */
    private static ArrayList<PickerItem> rotateList(List<PickerItem> stuff) {
        ArrayList<PickerItem> result = new ArrayList<PickerItem>();
        for (int i = 1; i < stuff.size(); i++) {
            result.add(stuff.get(i));
        }
        result.add(stuff.get(0));

        return result;
    }


    public void setOnChangeListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the selected item's month, day and weekday, and does nothing without a listener.
     */
    final void notifyChange() {
        if (listener != null) {
            listener.onDateSelected(dates.get(dayWheel.getCurrentItem()).getMonth(), dates.get(dayWheel.getCurrentItem()).getDay(), dates.get(dayWheel.getCurrentItem()).getWeekday());
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int month, int day, int day_of_week);
    }

    public static String getWeekdayName(int day_of_week){
        String result = null;

        // Uses Calendar's DAY_OF_WEEK numbering; any value outside 1 to 7 returns null.
        switch (day_of_week){
            case 1:
                result = "星期日";
                break;
            case 2:
                result = "星期一";
                break;
            case 3:
                result = "星期二";
                break;
            case 4:
                result = "星期三";
                break;
            case 5:
                result = "星期四";
                break;
            case 6:
                result = "星期五";
                break;
            case 7:
                result = "星期六";
                break;

        }

        return result;
    }

    public int getDay(){
        return dates.get(dayWheel.getCurrentItem()).getDay();
    }

    public int getMonth(){
        return dates.get(dayWheel.getCurrentItem()).getMonth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
