/*
 * Gson type token that captures List of SettleItemEntity for parsing settlement data on the income
 * screen.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.req.SettleItemEntity;

import java.util.List;

class SettleItemDataListTypeToken extends TypeToken<List<SettleItemEntity>> {
	final MyIncomeListActivity activity;

	SettleItemDataListTypeToken(MyIncomeListActivity activity) {
		this.activity = activity;
	}
}
