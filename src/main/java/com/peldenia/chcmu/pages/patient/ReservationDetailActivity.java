/*
 * Shows one appointment taken from the launching intent and lets the user confirm the patient's
 * arrival, change the location or cancel. initView formats the appointment's date, time slot, age
 * and gender badge, and hides both actions unless the status is "0". The "more" button opens a
 * ReservationPopupWindow whose callbacks (onChanged, onCancel) come back into this activity.
 * onChanged starts an address picker, and its result reaches modifyAddress through
 * onActivityResult. All three server calls post to the same reserve endpoint and are told apart
 * only by the action name passed to httpPost.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseLoadingActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.puls.AppointmentItem;
import com.peldenia.chcmu.utils.AgeFormatter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ReservationDetailActivity extends BaseLoadingActivity implements View.OnClickListener, ReservationPopupWindow.Callback {

	public static final String EXTRA_APPOINTMENT = "appointment";

	/**
	 * Tags the address-picker launch so onActivityResult can tell its result apart; the value only
	 * has to be unique among this activity's request codes.
	 */
	private static final int REQUEST_ADDRESS_CODE = 0x7d1;
	/**
	 * Set in initView from the intent extra; every later method reads it without a null check.
	 */
	AppointmentItem appointment;
	private TextView timeView;
	private TextView nameView;
	private TextView sexView;
	TextView addressView;
	private View moreButton;

	@Override
	protected View setMyActionBarView() {
		View view = LayoutInflater.from(this).inflate(R.layout.reservation_action_bar, null);
		TextView titleView = (TextView) view.findViewById(R.id.textView_title);
		titleView.setText("查看预约");
		// Kept in a field so initView can hide it, which needs the action bar to be built before
		// initView runs.
		moreButton = view.findViewById(R.id.image_more);
		moreButton.setOnClickListener(this);
		view.findViewById(R.id.image_back).setOnClickListener(this);
		return view;
	}

	@Override
	protected View setMyContentView() {
		return LayoutInflater.from(this).inflate(R.layout.reservation_detail_activity, null);
	}

	@Override
	protected void initView() {
		super.initView();
		Intent intent = getIntent();
		// The extra must be present: the setText calls below dereference the appointment directly.
		appointment = intent.getParcelableExtra(EXTRA_APPOINTMENT);
		View button = findViewById(R.id.reservation_confirm_btn);
		button.setOnClickListener(this);
		addressView = (TextView) findViewById(R.id.reservation_detail_address);
		timeView = (TextView) findViewById(R.id.reservation_detail_time);
		nameView = (TextView) findViewById(R.id.reservation_detail_name);
		sexView = (TextView) findViewById(R.id.reservation_detail_sex);
		addressView.setText(appointment.getReserveaddr());
		nameView.setText(appointment.getPersonname());

		final StringBuilder timeBuilder = new StringBuilder();
		// 日期
		final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
		// reservedate must match the pattern exactly or parse throws; the text becomes the month
		// number plus 月, then AgeFormatter's day text plus 日.
		final DateTime dateTime = DateTime.parse(appointment.getReservedate(), formatter);
		timeBuilder.append(dateTime.getMonthOfYear() + "月" + AgeFormatter.formatDay(dateTime.getDayOfMonth()) + "日");

		// 具体时间
		timeBuilder.append(" ");
		// Slot codes 1, 2 and 3 append the morning, afternoon and evening labels; any other number
		// appends nothing and leaves the trailing space, and non-numeric text throws
		// NumberFormatException.
		switch (Integer.parseInt(appointment.getReserveinterval())) {
		case 1:
			timeBuilder.append("上午");
			break;
		case 2:
			timeBuilder.append("下午");
			break;
		case 3:
			timeBuilder.append("晚上");
			break;

		}
		timeView.setText(timeBuilder.toString());
		// Only gender "1" gets the boy styling; every other value falls to the girl styling, and
		// both branches show the age followed by 岁.
		if (appointment.getPersongender().equals("1")) {
			sexView.setText(appointment.getPersonage() + "岁");
			sexView.setBackgroundResource(R.drawable.boy_box_image);
			sexView.setTextColor(getResources().getColor(R.color.boy_box_color));
		} else {
			sexView.setText(appointment.getPersonage() + "岁");
			sexView.setBackgroundResource(R.drawable.gril_box_image);
			sexView.setTextColor(getResources().getColor(R.color.girl_box_color));
		}
		// Any status other than "0" hides both the menu and the confirm button, so only status "0"
		// appointments can be acted on; INVISIBLE keeps their layout space.
		if (!appointment.getStatus().equals("0")) {
			moreButton.setVisibility(View.INVISIBLE);
			button.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before the click is handled.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.image_more:
			ReservationPopupWindow window = new ReservationPopupWindow(this, this);
			window.update();
			// PopupWindow instances are shown through the agent's wrapper so the SDK can track the
			// popup; anything else is shown directly.
			if (!(window instanceof PopupWindow)) {
				window.showAsDropDown(v, 0, 0);
			} else {
				VdsAgent.showAsDropDown((PopupWindow) window, v, 0, 0);
			}
			break;
		case R.id.reservation_confirm_btn:
			// Each of the two dialog buttons gets its own listener object bound to this activity.
			showPromptDialog("确认患者到达", "患者是否按预约时间到达了？", "是的", "不，患者爽约了", new ReservationDetailConfirmClickListener(this),new ReservationDetailCancelClickListener(this));
			break;

		default:
			break;
		}
	}

	@Override
	public void onChanged() {

		// Passes the current location id as "rid" so the picker knows the present choice; the
		// chosen one returns through onActivityResult.
		Intent intent = new Intent(this, ReservationAddressActivity.class);
		intent.putExtra("rid", appointment.getReserveaddrid());
		startActivityForResult(intent, REQUEST_ADDRESS_CODE);
	}

	@Override
	public void onCancel() {
		// The first button is the "cancel it" choice and the second only dismisses.
		showPromptDialog("将要取消本次预约", "建议您取消之后通过回访功能与患者沟通,确定下一次预约的时间。", "我要取消预约", "不，我点错了",  new ReservationDetailSelectAddressClickListener(this), new ReservationDetailDismissClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result with the address request code is handled. Here the "rid" extra
		// is the new location id, not the appointment id.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADDRESS_CODE:
				modifyAddress(data.getStringExtra("address"), data.getStringExtra("rid"));
				break;
			}
		}
	}

	private void modifyAddress(final String address, final String rid) {

		// app/v1/reserve
		// rid,string,预约ID
		// reserveaddr,string,预约地点
		// reserveaddrid,string,预约地点ID
		final String url = ApiUrls.getApiUrlWithSlash() + "app/v1/reserve";

		final Map<String, String> args = new HashMap<String, String>();
		// "rid" on the server side is the appointment row id; the picker's id goes under
		// reserveaddrid instead.
		args.put("rid", appointment.getRowid());
		args.put("reserveaddr", address);
		args.put("reserveaddrid", rid);

		final Type responseType = new ReservationDetailResponseToken(this).getType();

		// The handler is given the new address and its id so both are at hand when the response
		// arrives.
		final ReservationDetailModifyAddressHandler modifyAddressHandler = new ReservationDetailModifyAddressHandler(this, address, rid);

		httpPost(url, "modifyaddr", args, responseType, modifyAddressHandler);
	}

	/**
	 * Cancelling sends only the appointment row id; the action name "cancelreservation" tells it
	 * apart from the other reserve calls.
	 */
	final void cancelReservation() {
		final String url = ApiUrls.getApiUrlWithSlash() + "app/v1/reserve";

		final Map<String, String> args = new HashMap<>();
		args.put("rid", appointment.getRowid());

		final Type responseType = new ReservationDetailActionToken(this).getType();
		final CancelReservationHandler cancelReservationHandler = new CancelReservationHandler(this);
		httpPost(url, "cancelreservation", args, responseType, cancelReservationHandler);
	}

	final void confirmReservation(final boolean awaySuccessfully) {

		final String url = ApiUrls.getApiUrlWithSlash() + "app/v1/reserve";

		final Map<String, String> args = new HashMap<>();
		args.put("rid", appointment.getRowid());
		// The flag becomes the server's type code: true sends "1" and false sends "2"; no other
		// value is ever sent.
		args.put("type", awaySuccessfully ? "1" : "2");

		final Type responseType = new ReservationDetailType(this).getType();

		final ReservationDetailConfirmHandler confirmReservationHandler = new ReservationDetailConfirmHandler(this);

		httpPost(url, "confirmreservation", args, responseType, confirmReservationHandler);
	}
}
