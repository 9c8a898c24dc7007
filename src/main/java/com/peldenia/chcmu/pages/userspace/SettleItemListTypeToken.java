/*
 * Gson type token that captures List of SettleItemEntity for parsing settlement item JSON on the
 * income screen.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.req.SettleItemEntity;

import java.util.List;

//解析TypeToken的json
class SettleItemListTypeToken extends TypeToken<List<SettleItemEntity>> {
	final MyIncomeListActivity activity;

	SettleItemListTypeToken(MyIncomeListActivity activity) {
		this.activity = activity;
	}
}
