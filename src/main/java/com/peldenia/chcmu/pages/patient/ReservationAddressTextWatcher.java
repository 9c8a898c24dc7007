/*
 * After each edit of the address text, asks the owning ReservationAddressEditActivity to refresh
 * its limit text.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the "n/40" counter in step with the address text.
 */
class ReservationAddressTextWatcher implements TextWatcher {
	final ReservationAddressEditActivity activity;

	ReservationAddressTextWatcher(ReservationAddressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Called for every edit, including one that empties the field; the Editable itself is not
		// passed on.
		activity.updateLimitText();
	}
}
