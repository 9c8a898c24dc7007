/*
 * Creates a new address or edits an existing one and submits it to the server. A
 * `ReservationAddress` passed under EXTRA_ADDRESS switches the screen to edit mode, fills the
 * field with its text and adds its rid to the request; without it the request creates a new entry.
 * A length filter caps input at MAX_TEXT_LENGTH, and `ReservationAddressTextWatcher` is attached
 * so the counter shown by `updateLimitText` can follow the typed length. The submit button trims
 * the text, checks that it is not empty and not too long, and posts "addreserveaddr" with a
 * handler that receives the submitted text.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.ReservationAddressDao;
import com.peldenia.chcmu.entities.ReservationAddress;

import java.util.HashMap;
import java.util.Map;

public class ReservationAddressEditActivity extends TitleBarActivity implements
		View.OnClickListener {
	/**
	 * Used for the input filter, the counter text and the check at submit.
	 */
	private static final int MAX_TEXT_LENGTH = 40;
	/**
	 * Key for a serialized ReservationAddress; if it is absent the screen creates a new address.
	 */
	public static final String EXTRA_ADDRESS = "intent_address";
	private TextView limitText;
	private EditText addressEdit;
	ReservationAddress editingAddress;
	ReservationAddressDao dbHelper;

	@Override
	protected View setMyContentView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.reservation_address_edit_activity, null);
		return view;
	}

	@Override
	protected void initView() {
		super.initView();
		dbHelper = new ReservationAddressDao(this);
		addressEdit = (EditText) findViewById(R.id.reservation_address_edit);
		limitText = (TextView) findViewById(R.id.reservation_address_limit);
		findViewById(R.id.reservation_address_btn).setOnClickListener(this);
		editingAddress = (ReservationAddress) getIntent()
				.getSerializableExtra(EXTRA_ADDRESS);
		if (editingAddress != null) {
			setMyActionBarTitle("编辑常用地点");
			addressEdit.setText(editingAddress.getReserveaddr());
			// Places the cursor after the prefilled text.
			addressEdit.setSelection(addressEdit.getText().length());
		}else {
			setMyActionBarTitle("新建常用地点");
		}
		addressEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				MAX_TEXT_LENGTH) });
		// Run once before the watcher is attached, so prefilled text is counted at once; 12
		// prefilled characters show "12/40".
		updateLimitText();
		addressEdit.addTextChangedListener(new ReservationAddressTextWatcher(
				this));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.reservation_address_btn:
			// Leading and trailing spaces are removed, so input made only of spaces counts as
			// empty.
			submitAddress(addressEdit.getText().toString().trim());
			break;
		}
	}

	final void updateLimitText() {
		// Counts the untrimmed text in the field, so "ab " shows "3/40".
		int length = addressEdit.getText().length();
		limitText.setText(new StringBuilder(String.valueOf(length)).append("/")
				.append(MAX_TEXT_LENGTH).toString());
	}

	private void submitAddress(String address) {
		// TextUtils.isEmpty treats both null and "" as empty.
		if (TextUtils.isEmpty(address)) {
			showToast("请输入地点名称", Toast.LENGTH_SHORT);
		} else if (address.length() > MAX_TEXT_LENGTH) {
			showToast("地址不能超过40个字哦", Toast.LENGTH_SHORT);
		} else {
			String url = ApiUrls.getApiUrlWithSlash() + "app" + "/v1/reserve";
			Map<String, String> params = new HashMap<String, String>();
			params.put("reserveaddr", address);
			// Only in edit mode is a rid sent; a new address sends just "reserveaddr".
			if (editingAddress != null) {
				params.put("rid", editingAddress.getRid());
			}
			httpPost(url, "addreserveaddr", params,
					new ReservationAddressEditToken(this).getType(),
					new ReservationAddressSaveHandler(this,address));
		}
	}
}
