/*
 * Click listener for a contact row's action label. It wraps the row's contact in a Bundle under
 * ContactAdapter.contactExtraKey and sends it to the adapter's handler.
 */
package com.peldenia.chcmu.pages.contact;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.ContactEntity;

class InviteClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final ContactEntity contact;

	InviteClickListener(ContactAdapter adapter, ContactEntity contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the analytics agent before the message is built.
		VdsAgent.onClick(this, v);
		// The message's what field is left at 0, so the receiver must tell this message apart by
		// its Bundle data.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ContactAdapter.contactExtraKey, this.contact);
		msg.setData(bundle);
		adapter.handler.sendMessage(msg);
	}
}
