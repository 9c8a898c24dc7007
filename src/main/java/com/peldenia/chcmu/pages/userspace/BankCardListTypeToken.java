/*
 * Gson type token that captures List of BankCardEntity so the generic type is kept for parsing.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.req.BankCardEntity;

import java.util.List;

class BankCardListTypeToken extends TypeToken<List<BankCardEntity>> {
	final MyIncomeListActivity activity;

	BankCardListTypeToken(MyIncomeListActivity activity) {
		this.activity = activity;
	}
}
