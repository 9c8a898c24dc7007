/*
 * Shows a DateTimePicker inside a dialog fragment, in either date mode or hour-and-minute mode,
 * chosen by the TYPE value that the static factories put in the arguments bundle. The setters only
 * record settings in fields, and onCreateView applies them to the picker once the view is built,
 * so they take effect only when called before the view is created. The picker reports each change
 * back to this fragment. Date changes are buffered in the temp fields and handed to the outer date
 * listener only when the OK button is pressed, while hour changes are forwarded at once.
 */
package com.norrivia.view.datepicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.norrivia.view.datepicker.DateTimePicker.OnDateTimeChangedListener;
import com.norrivia.view.datepicker.DateTimePicker.OnHourTimeChangedListener;

import dt.peldenia.com.basemodule.R;

import java.util.Calendar;

/**
 * 时间，日期选择器
 * 
 */
public class DatePickerDialog extends DialogFragment
		implements DateTimePicker.OnDateTimeChangedListener, DateTimePicker.OnHourTimeChangedListener {
	
	/**
	 * Argument key whose int value selects the mode: 2 gives the hour picker, and any other value
	 * (the factories use 1) gives the date picker.
	 */
	private static final String TYPE = "TYPE";
	/**
	 * Argument key for a flag that tints the title background and the OK text with the doctor
	 * colour.
	 */
	private static final String BG_IS_DOCTOR = "bg_doctor";

	DateTimePicker dateTimePicker;
	
	/**
	 * Zero means no preset time, so the picker keeps its own defaults taken from the current
	 * moment.
	 */
	private long timeInMillis;
	/**
	 * Zero in either year means no range was set, and the picker keeps its own default range.
	 */
	private int fromYear = 0;
	private int toYear = 0;
	private boolean editorable = true;
	private boolean noMoreThanNow = false;

	private OnHourTimeChangedListener mOnHourTimeChangedListener;
	OnDateTimeChangedListener mOnDateTimeChangedListener;

	public DatePickerDialog() {
	}
	/**
	 * 新建日期选择窗口
	 */
	public static DatePickerDialog newDateInstance() {
		Bundle mArguments = new Bundle();
		mArguments.putInt(TYPE, 1);
		DatePickerDialog mFragment = new DatePickerDialog();
		mFragment.setArguments(mArguments);
		return mFragment;
	}
	public static DatePickerDialog newDateInstance(boolean isDoctor) {
		Bundle mArguments = new Bundle();
		mArguments.putInt(TYPE, 1);
		mArguments.putBoolean(BG_IS_DOCTOR, isDoctor);
		DatePickerDialog mFragment = new DatePickerDialog();
		mFragment.setArguments(mArguments);
		return mFragment;
	}
	/**
	 * 新建时间选择窗口
	 */
	public static DatePickerDialog newHourInstance() {
		Bundle mArguments = new Bundle();
		mArguments.putInt(TYPE, 2);
		DatePickerDialog mFragment = new DatePickerDialog();
		mFragment.setArguments(mArguments);
		return mFragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle mArguments = getArguments();
		Window window = getDialog().getWindow();
		// A window feature must be requested before the dialog's content view is set, so this
		// happens before the layout is inflated and returned.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.date_picker_fragment_date_dialog, null);
		TextView titleText = (TextView) v.findViewById(R.id.title_text);
		if(mArguments.getBoolean(BG_IS_DOCTOR, false)){
			titleText.setBackgroundColor(getResources().getColor(R.color.date_picker_doctor_color));
		}
		dateTimePicker = (DateTimePicker) v.findViewById(R.id.date_picker);
		dateTimePicker.setOnDateTimeChangedListener(this);
		dateTimePicker.setOnHourTimeChangedListener(this);
		// The range is applied before setTime and setNoMoreThanNow, so later steps work on the
		// restricted year spinner.
		if(fromYear != 0 && toYear != 0){
			dateTimePicker.setYearRange(fromYear, toYear);
		}
		if(mArguments.getInt(TYPE) == 2){//时间选择器
			dateTimePicker.setTypeHour();
			titleText.setText("时间选择");
		}else{//日期选择器
			dateTimePicker.setTypeDate();
			titleText.setText("日期选择");
		}
		if(timeInMillis != 0){
			dateTimePicker.setTime(timeInMillis);
		}
		if(!editorable){
			dateTimePicker.setNoEditor();
		}
		// Applied last so the month and day caps are computed from the year and month spinners as
		// setTime left them.
		if(noMoreThanNow){
			dateTimePicker.setNoMoreThanNow();
		}
		TextView mTxConfirm = (TextView) v.findViewById(R.id.btn_ok);
		v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Apply the changes to original date
				dateTimePicker.invalidateDate();
				// invalidateDate calls back into onDateTimeChanged below synchronously, so the
				// temp fields hold the spinners' current values by the time they are forwarded
				// here.
				if(mOnDateTimeChangedListener != null){
					mOnDateTimeChangedListener.onDateTimeChanged(dateTimePicker, tempYear, tempMonth, tempDay, tempTimeInMillis);
				}
				dismiss();
			}
		});
		if(mArguments.getBoolean(BG_IS_DOCTOR, false)){
			mTxConfirm.setTextColor(getResources().getColor(R.color.date_picker_doctor_color));
		}
		return v;
	}
	/**
	 * Latest date reported by the picker, read by the OK button handler.
	 */
	int tempYear;
	int tempMonth;
	int tempDay;
	long tempTimeInMillis;
	@Override
	public void onDateTimeChanged(DateTimePicker picker, int newYear, int newMonth, int newDay, long timeInMillis) {
		// Only buffers the values; the outer date listener hears of them solely when OK is
		// pressed.
		tempYear = newYear;
		tempMonth = newMonth;
		tempDay = newDay;
		tempTimeInMillis = timeInMillis;
		String text = String.format("%s-%02d-%02d", newYear, newMonth, newDay);
	}
	@Override
	public void onHourTimeChanged(DateTimePicker view, int hourOfDay, int minuteOfHour, long timeInMillis) {
		// Hour changes pass straight through, on every spinner move as well as on OK.
		if(mOnHourTimeChangedListener != null){
			mOnHourTimeChangedListener.onHourTimeChanged(view, hourOfDay, minuteOfHour, timeInMillis);
		}
	}
	/**
	 * @param onDateTimeChangedListener
	 *            the mOnDateTimeChangedListener to set
	 */
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener onDateTimeChangedListener) {
		mOnDateTimeChangedListener = onDateTimeChangedListener;
	}
	/**
	 * 设置时间监听器
	 * @param onHourTimeChangedListener
	 */
	public void setOnHourTimeChangedListener(OnHourTimeChangedListener onHourTimeChangedListener) {
		this.mOnHourTimeChangedListener = onHourTimeChangedListener;
	}
	/**
	 * 设置选择的年份范围
	 * @param fromYear
	 * @param toYear
	 */
	public void setYearRange(int fromYear, int toYear) {
		// Only stored here; onCreateView passes the range to the picker, and only when both years
		// are non-zero.
		this.fromYear = fromYear;
		this.toYear = toYear;
	}
	
	/**
	 * 设置当前时间
	 */
	public void setTimeDetail(long timeInMillis) {
		// Takes effect at view creation, and zero is treated as unset.
		this.timeInMillis = timeInMillis;
	}
	/**
	 * 设置是否可编辑
	 */
	public void setEditorable(boolean editorable) {
		this.editorable = editorable;
	}
	/**
	 * 设置不能超过现在的时间
	 */
	public void setNoMoreThanNow() {
		// Nothing shown here clears this flag once it has been set.
		this.noMoreThanNow = true;
	}
	/**
	 * 设置当前时间
	 */
	public void setNow() {
		setTimeDetail(Calendar.getInstance().getTimeInMillis());
	}
}
