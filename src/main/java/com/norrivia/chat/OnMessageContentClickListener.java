/*
 * Click listener for audio and video bubbles; it stores the message, adapter position and holder
 * it was bound with, and its onClick only reports the click to VdsAgent.
 */
package com.norrivia.chat;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.entity.MessageEntity;

public class OnMessageContentClickListener implements View.OnClickListener {

	private MessageEntity msg;
	private int position = 0;
	private BaseMessageAdapter.BaseMessageViewHolder viewHoler;

	public OnMessageContentClickListener(MessageEntity msg, int position,
			BaseMessageAdapter.BaseMessageViewHolder viewHoler) {
		this.msg = msg;
		this.position = position;
		this.viewHoler = viewHoler;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
	}
}
