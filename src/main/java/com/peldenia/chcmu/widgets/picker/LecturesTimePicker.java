/*
 * Offers two cyclic wheels, hour and minute, for choosing a time of day in ten-minute steps. init
 * builds 24 hour items and 6 minute items and sizes the wheels in density-independent units. It
 * also attaches listeners built with this picker. getHourOfDay and getMinute read the items at the
 * wheels' current positions, and notifyChange passes those two values to the listener.
 */
package com.peldenia.chcmu.widgets.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class LecturesTimePicker extends LinearLayout {

    Calendar  calendar   = Calendar.getInstance();

    private WheelView           hourWheel;
    private WheelView           minuteWheel;

    /**
     * The 15 is replaced in init by 5 dp converted to pixels.
     */
    private int                 spacing  = 15;

    private OnTimeSelectedListener listener;
    private ArrayList<PickerItem> hours;
    private ArrayList<PickerItem> minutes;
    private PickerItem currentItem;

    private OnWheelChangeListener hourChangeListener = new HourChangeListener(this);
    private OnWheelChangeListener minuteChangeListener = new MinuteChangeListener(this);

    public LecturesTimePicker(Context context) {
        super(context);
        init(context);
    }

    public LecturesTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LecturesTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        hours = new ArrayList<PickerItem>();
        minutes = new ArrayList<PickerItem>();

        for (int i = 0; i < 24; i++) {
            // -1 fills the unused minute slot of each hour item; minute items below put -1 in the
            // hour slot instead.
            currentItem = new PickerItem(0+i, -1, true);
            hours.add(currentItem);
        }

        // Steps of 10 give six minute items: 0, 10, 20, 30, 40 and 50.
        for (int i = 0; i < 60; i+=10) {
            currentItem = new PickerItem(-1, 0+i, false);
            minutes.add(currentItem);
        }

        float density = getResources().getDisplayMetrics().density;
        // At density 2.0 the gap is 10 px, and each 50 dp wheel is 100 px wide.
        spacing = (int)(5*density);

        hourWheel = new WheelView(context);
        LayoutParams lp = new LayoutParams((int)(50*density), LayoutParams.WRAP_CONTENT);
        // Only the hour wheel gets this right margin, which separates it from the minute wheel.
        lp.setMargins(0, 0, spacing, 0);
        hourWheel.setLayoutParams(lp);
        hourWheel.setAdapter(new PickerItemWheelAdapter(hours, 24));
        hourWheel.setVisibleItems(3);
        hourWheel.setCyclic(true);
        hourWheel.addOnWheelChangeListener(hourChangeListener);

        addView(hourWheel);

        minuteWheel = new WheelView(context);
        // A fresh params object with no margins, so the minute wheel gets no trailing gap.
        lp = new LayoutParams((int)(50*density), LayoutParams.WRAP_CONTENT);
        minuteWheel.setLayoutParams(lp);
        minuteWheel.setAdapter(new PickerItemWheelAdapter(minutes, 6));
        minuteWheel.setVisibleItems(3);
        minuteWheel.setCyclic(true);
        minuteWheel.addOnWheelChangeListener(minuteChangeListener);

        addView(minuteWheel);

    }


    public void setOnChangeListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    final void notifyChange() {

        if (listener != null) {
            // Nothing is sent when no listener is set.
            listener.onTimeSelected(getHourOfDay(), getMinute());
        }
    }

    public int getHourOfDay(){
        return hours.get(hourWheel.getCurrentItem()).getHour();
    }

    public int getMinute(){
        // Reads the minute item at the wheel's position; the list holds only 0 to 50 in steps of
        // 10.
        return minutes.get(minuteWheel.getCurrentItem()).getMinute();
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hourOfDay, int minute);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
