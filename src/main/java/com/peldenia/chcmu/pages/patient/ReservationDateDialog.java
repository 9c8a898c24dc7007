/*
 * Shows one Monday-to-Sunday week as list rows, each offering three time slots, and reports a
 * tapped slot as a date plus slot number 1, 2 or 3 to the registered OnDateSelectedListener.
 * onCreate records `today`, onCreateView builds the adapter and buttons and then the first week,
 * and the prev and next buttons replace `dates` with the week before or after. Only rows on or
 * after `today.plusDays(1)` get slot listeners. A date and slot passed to setSelection are drawn
 * with a highlighted background. showNextWeek shows the prev button, and showPrevWeek hides it
 * once the week it moves to contains today.
 */
package com.peldenia.chcmu.pages.patient;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.utils.AgeFormatter;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class ReservationDateDialog extends DialogFragment implements View.OnClickListener {
	private ListView dateListView;
	private ArrayList<DateTime> dates;
	private ReservationDateDialog.DateAdapter adapter;
	private View prevButton;
	private ReservationDateDialog.OnDateSelectedListener dateListener;
	/**
	 * Set once in onCreate; rows are compared with this stored value, not with the clock at draw
	 * time.
	 */
	private DateTime today;
	private DateTime selectedDate;
	/**
	 * 1 is morning, 2 afternoon and 3 night, the same numbers DateClickListener reports.
	 */
	private int selectedSlot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(STYLE_NO_TITLE, 0);
		today = new DateTime();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reservation_date_dialog, null);
		dateListView = (ListView) view.findViewById(R.id.appointment_date_listView);
		adapter = new ReservationDateDialog.DateAdapter();
		dateListView.setAdapter(adapter);
		
		prevButton = view.findViewById(R.id.appointment_date_pre);
		prevButton.setOnClickListener(this);
		
		view.findViewById(R.id.appointment_date_next).setOnClickListener(this);
		// Runs after the adapter exists, because buildDates ends with notifyDataSetChanged on it.
		buildDates();

		return view;
	}
	
	/**
	 * Only stores the values and triggers no redraw, so they take effect when rows are next bound.
	 */
	public void setSelection(DateTime date, int slot) {
		selectedDate = date;
		selectedSlot = slot;
	}
	
	/**
	 * With no listener set, slot taps do nothing.
	 */
	public void setOnDateSelectedListener(ReservationDateDialog.OnDateSelectedListener listener) {
		dateListener = listener;
	}

	/**
	 * 处理日期
	 */
	private void buildDates() {
		dates = new ArrayList<DateTime>();
		
		// Every entry keeps this instant's time of day, and plusDays and minusDays shift only the
		// date.
		DateTime dt = new DateTime();
		/* dayOfWeek = 1 指的是 周一 */
		int dayOfWeek = dt.getDayOfWeek();
		// Each case puts dt at index getDayOfWeek()-1 of a seven-entry list, e.g. getDayOfWeek() == 3 puts dt at index
		// 2 with two entries before and four after. Any other value leaves the list empty.
		switch (dayOfWeek) {
		case 1:
			dates.add(dt);
			dates.add(dt.plusDays(1));
			dates.add(dt.plusDays(2));
			dates.add(dt.plusDays(3));
			dates.add(dt.plusDays(4));
			dates.add(dt.plusDays(5));
			dates.add(dt.plusDays(6));
			break;
		case 2:
			dates.add(dt.minusDays(1));
			dates.add(dt);
			dates.add(dt.plusDays(1));
			dates.add(dt.plusDays(2));
			dates.add(dt.plusDays(3));
			dates.add(dt.plusDays(4));
			dates.add(dt.plusDays(5));
			break;
		case 3:
			dates.add(dt.minusDays(2));
			dates.add(dt.minusDays(1));
			dates.add(dt);
			dates.add(dt.plusDays(1));
			dates.add(dt.plusDays(2));
			dates.add(dt.plusDays(3));
			dates.add(dt.plusDays(4));
			break;
		case 4:
			dates.add(dt.minusDays(3));
			dates.add(dt.minusDays(2));
			dates.add(dt.minusDays(1));
			dates.add(dt);
			dates.add(dt.plusDays(1));
			dates.add(dt.plusDays(2));
			dates.add(dt.plusDays(3));
			break;
		case 5:
			dates.add(dt.minusDays(4));
			dates.add(dt.minusDays(3));
			dates.add(dt.minusDays(2));
			dates.add(dt.minusDays(1));
			dates.add(dt);
			dates.add(dt.plusDays(1));
			dates.add(dt.plusDays(2));
			break;
		case 6:
			dates.add(dt.minusDays(5));
			dates.add(dt.minusDays(4));
			dates.add(dt.minusDays(3));
			dates.add(dt.minusDays(2));
			dates.add(dt.minusDays(1));
			dates.add(dt);
			dates.add(dt.plusDays(1));
			break;
		case 7:
			dates.add(dt.minusDays(6));
			dates.add(dt.minusDays(5));
			dates.add(dt.minusDays(4));
			dates.add(dt.minusDays(3));
			dates.add(dt.minusDays(2));
			dates.add(dt.minusDays(1));
			dates.add(dt);
			break;
		default:
			break;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds the seven days after the current last entry; if that is Sunday the 10th, the list
	 * becomes the 11th through the 17th. Requires a non-empty list.
	 */
	private void showNextWeek() {
		DateTime lastDate = dates.get(dates.size() - 1);
		dates.clear();
		dates.add(lastDate.plusDays(1));
		dates.add(lastDate.plusDays(2));
		dates.add(lastDate.plusDays(3));
		dates.add(lastDate.plusDays(4));
		dates.add(lastDate.plusDays(5));
		dates.add(lastDate.plusDays(6));
		dates.add(lastDate.plusDays(7));
		adapter.notifyDataSetChanged();
		prevButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the seven days before the current first entry; a Monday the 11th gives the 4th
	 * through the 10th.
	 */
	private void showPrevWeek() {
		DateTime firstDate = dates.get(0);
		dates.clear();
		dates.add(firstDate.minusDays(7));
		dates.add(firstDate.minusDays(6));
		dates.add(firstDate.minusDays(5));
		dates.add(firstDate.minusDays(4));
		dates.add(firstDate.minusDays(3));
		dates.add(firstDate.minusDays(2));
		dates.add(firstDate.minusDays(1));
		adapter.notifyDataSetChanged();
		// Hides prev if any day in the new week matches today by date; nothing here shows it again
		// except showNextWeek.
		for(DateTime date : dates) {
			if (isToday(date)) {
				prevButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Matches only on year, getMonthOfYear() and getDayOfMonth() of a fresh DateTime; all other fields are ignored.
	 */
	private boolean isToday(DateTime date) {
		DateTime dt = new DateTime();
		return dt.getYear() == date.getYear() && dt.getMonthOfYear() == date.getMonthOfYear() && dt.getDayOfMonth() == date.getDayOfMonth();
	}
	
	/**
	 * Compares only year, month and day, so two times on the same date match.
	 */
	private boolean isSameDay(DateTime dta, DateTime dtb) {
		return dtb.getYear() == dta.getYear() && dtb.getMonthOfYear() == dta.getMonthOfYear() && dtb.getDayOfMonth() == dta.getDayOfMonth();
	}

	private class DateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dates != null ? dates.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return dates != null ? dates.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DateViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.reservation_date_item, null);
				holder = new DateViewHolder();
				holder.timeText = (TextView) convertView
						.findViewById(R.id.appointment_date_item_time);
				holder.weekText = (TextView) convertView
						.findViewById(R.id.appointment_date_item_week);
				holder.amText = (TextView) convertView.findViewById(R.id.appointment_item_am);
				holder.pmText = (TextView) convertView.findViewById(R.id.appointment_item_pm);
				holder.nightText = (TextView) convertView.findViewById(R.id.appointment_item_night);

				convertView.setTag(holder);
			} else {
				holder = (DateViewHolder) convertView.getTag();
			}

			DateTime dt = dates.get(position);
			// Rows that fail isBefore(today.plusDays(1)) get the "selected" colour and live slot listeners. All
			// other rows get the "normal" colour.
			if (!dt.isBefore(today.plusDays(1))) {
				holder.timeText.setTextColor(getResources().getColor(R.color.reservation_date_selected));
				holder.weekText.setTextColor(getResources().getColor(R.color.reservation_date_selected));
				holder.amText.setTextColor(getResources().getColor(R.color.reservation_date_selected));
				holder.pmText.setTextColor(getResources().getColor(R.color.reservation_date_selected));
				holder.nightText.setTextColor(getResources().getColor(R.color.reservation_date_selected));

				holder.amText.setOnClickListener(new DateClickListener(dt, 1));
				holder.pmText.setOnClickListener(new DateClickListener(dt, 2));
				holder.nightText.setOnClickListener(new DateClickListener(dt, 3));
			} else {
				holder.timeText.setTextColor(getResources().getColor(
						R.color.reservation_date_normal));
				holder.weekText.setTextColor(getResources().getColor(
						R.color.reservation_date_normal));
				holder.amText.setTextColor(getResources().getColor(
						R.color.reservation_date_normal));
				holder.pmText.setTextColor(getResources().getColor(
						R.color.reservation_date_normal));
				holder.nightText.setTextColor(getResources().getColor(
						R.color.reservation_date_normal));

				// Clears the listeners a recycled row may still hold from an earlier active date.
				holder.amText.setOnClickListener(null);
				holder.pmText.setOnClickListener(null);
				holder.nightText.setOnClickListener(null);
			}

			// Shows the month and day, each formatted by AgeFormatter.formatNumber, as
			// "<month>月<day>日".
			holder.timeText.setText(AgeFormatter.formatNumber(dt.getMonthOfYear())
					+ "月" + AgeFormatter.formatNumber(dt.getDayOfMonth()) + "日");
			if (selectedDate != null) {
				// A row on the same date as selectedDate gets the selected background and white
				// text on the slot matching selectedSlot; slot values other than 1 to 3 highlight
				// nothing.
				if (isSameDay(selectedDate,dt)) {
					switch (selectedSlot) {
					case 1:
						holder.amText.setBackgroundResource(R.drawable.reservation_date_selected_bg);
						holder.amText.setTextColor(Color.WHITE);
						break;
					case 2:
						holder.pmText.setBackgroundResource(R.drawable.reservation_date_selected_bg);
						holder.pmText.setTextColor(Color.WHITE);
						break;
					case 3:
						holder.nightText.setBackgroundResource(R.drawable.reservation_date_selected_bg);
						holder.nightText.setTextColor(Color.WHITE);
						break;
					default:
						break;
					}
				}else {
					// Rows on other dates get transparent backgrounds on all three slots.
					holder.amText.setBackgroundColor(Color.TRANSPARENT);
					holder.pmText.setBackgroundColor(Color.TRANSPARENT);
					holder.nightText.setBackgroundColor(Color.TRANSPARENT);
				}
			}
			// getDayOfWeek() values 1 to 7 map to 星期一 through 星期日. Any other value leaves the previous text
			// in place.
			switch (dt.getDayOfWeek()) {
			case 1:
				holder.weekText.setText("星期一");
				break;
			case 2:
				holder.weekText.setText("星期二");
				break;
			case 3:
				holder.weekText.setText("星期三");
				break;
			case 4:
				holder.weekText.setText("星期四");
				break;
			case 5:
				holder.weekText.setText("星期五");
				break;
			case 6:
				holder.weekText.setText("星期六");
				break;
			case 7:
				holder.weekText.setText("星期日");
				break;
			default:
				break;
			}

			return convertView;
		}

		private class DateViewHolder {
			public TextView timeText;//时间
			public TextView weekText;//星期
			public TextView amText;//上午
			public TextView pmText;//下午
			public TextView nightText;//晚上
		}
		
		/**
		 * Stores the row's date and slot when the row is bound and passes them unchanged to the
		 * listener on tap.
		 */
		private class DateClickListener implements View.OnClickListener {
			private final DateTime date;
			private final int slot;
			
			public DateClickListener(DateTime date, int slot) {
				this.date = date;
				this.slot = slot;
			}

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (dateListener != null) {
					dateListener.onDateSelected(date, slot);
				}
			}
			
		}
	}
	

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Routes the two week buttons; other ids fall through without effect.
		switch (v.getId()) {
		case R.id.appointment_date_pre:
			showPrevWeek();
			break;
		case R.id.appointment_date_next:
			showNextWeek();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Callback receiving the chosen date and slot 1, 2 or 3.
	 */
	public interface OnDateSelectedListener {
		public void onDateSelected(DateTime date, int slot);
	}
}
