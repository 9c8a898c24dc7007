/*
 * Gson TypeToken for Object that gives TeamQuitClickListener the reply type for the quit request;
 * it keeps a reference to that listener.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;

/**
 * 团队退出响应的类型
 */
class TeamQuitTypeToken extends TypeToken<Object> {
	/*
	 * 外部类引用
	 */
	final TeamQuitClickListener quitClickListener;

	TeamQuitTypeToken(TeamQuitClickListener quitClickListener) {
		this.quitClickListener = quitClickListener;
	}
}
