/*
 * Lays out five NumberPickers for year, month, day, hour and minute, and keeps int fields that
 * mirror their values; setTypeDate or setTypeHour decides which group is visible. Each spinner's
 * change listener refreshes its field, adjusts dependent limits such as the day maximum, and
 * notifies the date or hour listener with a millisecond time built from the spinners.
 * setNoMoreThanNow records today's date and caps the month and day spinners so that no later date
 * can be picked in the current year. Defaults come from the current moment unless setTime has
 * stored a non-zero time.
 */
package com.norrivia.view.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import dt.peldenia.com.basemodule.R;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout {
	
	// current date and time
	private Calendar mDate;
	NumberPicker mYearSpinner;
	NumberPicker mMonthSpinner;
	NumberPicker mDaySpinner;
	NumberPicker mHoursSpinner;
	NumberPicker mMinuteSpinner;
	
	/**
	 * The month field is 1-based (1 to 12), unlike Calendar's 0-based month, and is converted
	 * whenever a Calendar is read or built.
	 */
	int mYear;
	int mMonth;
	int mDay;
	int mHour;
	int mMinute;
	
	private int fromYear;
	private int toYear;
	/**
	 * Zero means setTime has not been called, which lets initDate overwrite the fields with the
	 * current moment.
	 */
	private long time = 0;
	/**
	 * 年月日选择改变监听器
	 */
	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	/**
	 * 时分选择改变监听器
	 */
	private OnHourTimeChangedListener mOnHourTimeChangedListener;

	/**
	 * 年
	 */
	private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mYear = mYearSpinner.getValue();
			mMonth = mMonthSpinner.getValue();
			if(noMoreThanNow){
				// setMaxValue clamps a larger current value down, so the month is read again after
				// the cap. Example: today is 2024-05-20 and the user moves from 2023 to 2024 with
				// month 9 shown; the month becomes 5, which equals nowMonth, so the day maximum
				// becomes 20.
				if (mYear == nowYear) {
					mMonthSpinner.setMaxValue(nowMonth);
					mMonth = mMonthSpinner.getValue();
					if(mMonth == nowMonth){
						mDaySpinner.setMaxValue(nowDay);
					}else{
						mDaySpinner.setMaxValue(getDayNumByYearMonth(mYear, mMonth));
					}
				} else {
					// In other years only the month cap is lifted back to 12, and the day maximum
					// is left to updateDay.
					mMonthSpinner.setMaxValue(12);
				}
			}
			onDateTimeChanged();
			updateDay();
		}
	};
	/**
	 * 月
	 */
	private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mMonth = mMonthSpinner.getValue();
			if(noMoreThanNow){
				// Compares against the mYear field, so this relies on the year listener or setTime
				// having kept that field current.
				if (mYear == nowYear && mMonth == nowMonth) {
					mDaySpinner.setMaxValue(nowDay);
				} else {
					mDaySpinner.setMaxValue(getDayNumByYearMonth(mYear, mMonth));
				}
			}
			updateDay();
			onDateTimeChanged();
		}
	};
	/**
	 * 日
	 */
	private NumberPicker.OnValueChangeListener mOnDayChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mDay = mDaySpinner.getValue();
			onDateTimeChanged();
		}
	};
	/**
	 * 时
	 */
	private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mHour = mHoursSpinner.getValue();
			onHourTimeChanged();
		}
	};
	/**
	 * 分
	 */
	private NumberPicker.OnValueChangeListener mOnMiunteChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mMinute = mMinuteSpinner.getValue();
			onHourTimeChanged();
		}
	};
	
	/**
	 * 时间更改监听器，用于监听时间修改
	 */
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePicker view, int year, int monthOfYear, int dayOfMonth, long timeInMillis);
	}

	/**
	 * 时间更改监听器，用于监听时间修改
	 */
	public interface OnHourTimeChangedListener {
		void onHourTimeChanged(DateTimePicker view, int hourOfDay, int minuteOfHour, long timeInMillis);
	}

	/**
	 * Each constructor stores the context before initC, because initC inflates the layout with it.
	 */
	public DateTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initC();
	}
	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initC();
	}
	public DateTimePicker(Context context) {
		super(context);
		this.context = context;
		initC();
	}
	public Context context;
	/**
	 * 初始化控件
	 */
	private void initC() {
		// initDate runs first because the spinners below take their values from the fields it
		// fills; time is still 0 here, so those fields hold the current moment.
		initDate();
		inflate(context, R.layout.date_picker_include_date_time_widget, this);
		// 年
		mYearSpinner = (NumberPicker) findViewById(R.id.np_year);
		// The default year range is the last 150 years up to this year, for example 1874 to 2024
		// when the current year is 2024.
		mYearSpinner.setMinValue(getMiniYear());
		mYearSpinner.setMaxValue(getMaxYear());
		mYearSpinner.setValue(getCurrentTear());
		setNumberPickerNoEditer(mYearSpinner);
		mYearSpinner.setOnValueChangedListener(mOnYearChangedListener);
		mYearSpinner.setDividerDrawable(getResources().getDrawable(R.drawable.date_picker_div_line));
		// 月
		mMonthSpinner = (NumberPicker) findViewById(R.id.np_month);
		mMonthSpinner.setMaxValue(12);
		mMonthSpinner.setMinValue(1);
		mMonthSpinner.setValue(mMonth);
		mMonthSpinner.setOnValueChangedListener(mOnMonthChangedListener);
		setNumberPickerNoEditer(mMonthSpinner);
		// 日
		mDaySpinner = (NumberPicker) findViewById(R.id.np_day);
		// Sets the day maximum from mYear and mMonth before the minimum and value are set;
		// noMoreThanNow is still false here, so the full month length applies.
		updateDay();
		mDaySpinner.setMinValue(1);
		mDaySpinner.setValue(mDay);
		mDaySpinner.setOnValueChangedListener(mOnDayChangedListener);
		setNumberPickerNoEditer(mDaySpinner);
		// 小时
		mHoursSpinner = (NumberPicker) findViewById(R.id.np_hour);
		mHoursSpinner.setMaxValue(23);
		mHoursSpinner.setMinValue(0);
		mHoursSpinner.setValue(mHour);
		mHoursSpinner.setOnValueChangedListener(mOnHourChangedListener);
		setNumberPickerNoEditer(mHoursSpinner);
		// 分钟
		mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
		mMinuteSpinner.setMaxValue(59);
		mMinuteSpinner.setMinValue(0);
		mMinuteSpinner.setValue(mMinute);
		mMinuteSpinner.setOnValueChangedListener(mOnMiunteChangedListener);
		setNumberPickerNoEditer(mMinuteSpinner);
	}
	/**
	 * 获取指定年月的最大天数
	 **/
	final int getDayNumByYearMonth(int year, int month) {
		// Example: year 2024 and month 2 set the calendar to 2024-02-01 (Calendar month 1), and
		// the actual maximum of DATE is 29.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DATE);
	}
	/**
	 * 设置控件不能输入修改
	 */
	private void setNumberPickerNoEditer(NumberPicker dateSpinner) {
		// Blocking focus for the picker's inner text field stops typed input, while scrolling
		// still changes the value.
		dateSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}
	/**
	 * 获得最少年份，今年往前推150年
	 */
	private int getMiniYear() {
		return getCurrentTear() - 150;
	}
	/**
	 * 获得最大年份，今年
	 */
	private int getMaxYear() {
		return getCurrentTear();
	}

	/**
	 * 获得今年年份
	 */
	private int getCurrentTear() {
		// Also writes the year into mYear as a side effect, which getMiniYear and getMaxYear
		// trigger too.
		mYear = mDate.get(Calendar.YEAR);
		return mYear;
	}
	/**
	 * 设置时间
	 */
	public void setTime(long time){
		// Storing the time makes later initDate calls keep these values instead of resetting to
		// now; the hour and minute spinners are not touched.
		this.time = time;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH) + 1;
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		mYearSpinner.setValue(mYear);
		mMonthSpinner.setValue(mMonth);
		// The day maximum is set for the target month before the day, so a day such as 31 fits
		// even when the spinner was limited to a shorter month.
		mDaySpinner.setMaxValue(getDayNumByYearMonth(mYear, mMonth));
		mDaySpinner.setValue(mDay);
	}
	/**
	 * 时间改变更新当前时间
	 */
	final void updateDay() {
		if(noMoreThanNow){
			// In capped mode for the current year and month, the caller has already set the
			// maximum to today's day, so it must not be widened to the month length.
			if(mYear == nowYear && mMonth == nowMonth)
				return;
		}
		// Lowering the maximum clamps the day, for example 31 becomes 30 when moving to April, so
		// mDay is read back.
		mDaySpinner.setMaxValue(getDayNumByYearMonth(mYear, mMonth));
		mDay = mDaySpinner.getValue();
	}
	int nowYear;
	int nowMonth;
	int nowDay;
	boolean noMoreThanNow = false;
	/**
	 * 通知所有监听器
	 */
	public void invalidateDate() {
		// Sends the current values to both listeners whichever mode is visible, the hour listener
		// first.
		if (mOnHourTimeChangedListener != null) {
			mOnHourTimeChangedListener.onHourTimeChanged(this, mHour, mMinute, getHourTimeInMillis());
		}
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this, mYear, mMonth, mDay, getTimeInMillis());
		}
	}
	/**
	 * 设置年份选择范围
	 * 
	 * @param startYear
	 * @param endYear
	 */
	public void setYearRange(int startYear, int endYear) {
		fromYear = startYear;
		toYear = endYear;
		// Takes the years as given, without checking their order, and replaces the default
		// 150-year range.
		mYearSpinner.setMaxValue(toYear);
		mYearSpinner.setMinValue(fromYear);
	}
	/**
	 * 设置无法编辑
	 */
	public void setNoEditor() {
		// Disabled spinners stay visible but ignore input.
		mYearSpinner.setEnabled(false);
		mMonthSpinner.setEnabled(false);
		mDaySpinner.setEnabled(false);

		mHoursSpinner.setEnabled(false);
		mMinuteSpinner.setEnabled(false);
	}
	/**
	 * 不能选择今天往后的日期
	 */
	public void setNoMoreThanNow(){
		// Today's date is captured once, at this call, and the caps below are based on it.
		mDate = Calendar.getInstance();
		nowYear = getCurrentTear();
		nowMonth = mDate.get(Calendar.MONTH) + 1;
		nowDay = mDate.get(Calendar.DATE);
		noMoreThanNow = true;
		
		// Reads the spinners rather than the fields, because getCurrentTear has just overwritten
		// mYear with this year.
		mYear = mYearSpinner.getValue();
		mMonth = mMonthSpinner.getValue();
		if (mYear == nowYear) {
			mMonthSpinner.setMaxValue(nowMonth);
			if(mMonth == nowMonth){
				mDaySpinner.setMaxValue(nowDay);
			}else{
				mDaySpinner.setMaxValue(getDayNumByYearMonth(mYear, mMonth));
			}
		} else {
			// In any other year only the month cap is lifted, and the day maximum is left as it
			// was.
			mMonthSpinner.setMaxValue(12);
		}
	}
	/**
	 * 参数改变监听器
	 * 
	 * @param onDateTimeChangedListener
	 */
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener onDateTimeChangedListener) {
		mOnDateTimeChangedListener = onDateTimeChangedListener;
	}
	/**
	 * 参数改变监听器
	 * 
	 * @param onHourTimeChangedListener
	 */
	public void setOnHourTimeChangedListener(OnHourTimeChangedListener onHourTimeChangedListener) {
		this.mOnHourTimeChangedListener = onHourTimeChangedListener;
	}

	/**
	 * 设置为日期选择类型
	 * 
	 */
	public void setTypeDate() {
		// initDate refreshes the int fields to now only when no time is set; the spinner values
		// themselves are not changed here.
		initDate();
		mYearSpinner.setVisibility(View.VISIBLE);
		mMonthSpinner.setVisibility(View.VISIBLE);
		mDaySpinner.setVisibility(View.VISIBLE);
		mHoursSpinner.setVisibility(View.GONE);
		mMinuteSpinner.setVisibility(View.GONE);
	}

	/**
	 * 设置为时间选择类型
	 */
	public void setTypeHour() {
		initDate();
		mYearSpinner.setVisibility(View.GONE);
		mMonthSpinner.setVisibility(View.GONE);
		mDaySpinner.setVisibility(View.GONE);
		mHoursSpinner.setVisibility(View.VISIBLE);
		mMinuteSpinner.setVisibility(View.VISIBLE);
	}

	/**
	 * 当日期改变时
	 */
	final void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this, mYear, mMonth, mDay, getTimeInMillis());
		}
	}

	/**
	 * 当时间改变时
	 */
	final void onHourTimeChanged() {
		if (mOnHourTimeChangedListener != null) {
			mOnHourTimeChangedListener.onHourTimeChanged(this, mHour, mMinute, getHourTimeInMillis());
		}
	}

	/**
	 * 获取日期
	 */
	public long getTimeInMillis() {
		// Rereads all three date spinners, so the result matches what is shown even if a field
		// lagged behind.
		mYear = mYearSpinner.getValue();
		mMonth = mMonthSpinner.getValue();
		mDay = mDaySpinner.getValue();
		Calendar calendar = Calendar.getInstance();
		// mMonth is 1-based, Calendar months are 0-based
		calendar.set(mYear, mMonth - 1, mDay);
		// Calendar.getInstance starts at the current moment, and set leaves hour, minute, second
		// and millisecond as they were, so the result carries the current time of day on the
		// picked date.
		return calendar.getTimeInMillis();
	}

	/**
	 * 获取时间(时,分)
	 */
	public long getHourTimeInMillis() {
		mHour = mHoursSpinner.getValue();
		mMinute = mMinuteSpinner.getValue();
		Calendar calendar = Calendar.getInstance();
		// Uses the date fields as last stored rather than the date spinners, plus the hour and
		// minute just read; seconds and milliseconds come from the current moment.
		calendar.set(mYear, mMonth - 1, mDay, mHour, mMinute);
		return calendar.getTimeInMillis();
	}

	/**
	 * 初始化日期参数，不需要参数的情况可以调用这个
	 */
	private void initDate() {
		// A zero time means setTime has not been called, so the fields take the current date and
		// time; otherwise the stored values are kept.
		if(time == 0){
			mDate = Calendar.getInstance();
			mYear = getCurrentTear();
			mMonth = mDate.get(Calendar.MONTH) + 1;
			mDay = mDate.get(Calendar.DATE);
			mHour = mDate.get(Calendar.HOUR_OF_DAY);
			mMinute = mDate.get(Calendar.MINUTE);
		}
	}

}
