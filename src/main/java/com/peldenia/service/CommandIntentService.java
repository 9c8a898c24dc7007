/*
 * An IntentService that reads the CMD int extra of each non-null intent, defaulting to -1, and
 * queries network state through NetworkUtil. Subclasses supply the name and may override
 * onPrepareCommand.
 */
package com.peldenia.service;

import android.app.IntentService;
import android.content.Intent;

import dt.peldenia.com.basemodule.util.NetworkUtil;

@Deprecated
public class CommandIntentService extends IntentService {
	
	private static final int DEFAULT_RETRIES = 22;
	
	public static final String EXTRA_CMD = "CMD";
	protected static final int DEFAULT_CMD_VALUE = -1;
	
	public CommandIntentService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			intent.getIntExtra(EXTRA_CMD, DEFAULT_CMD_VALUE);
			if (!NetworkUtil.isConnected(getApplicationContext())) {
			}
		}
	}
	
	/**
	 * Empty by default; subclasses may override it.
	 */
	protected void onPrepareCommand(){
		
	}
}
