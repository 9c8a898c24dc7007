/*
 * Gson type token capturing List<BankCardEntity>, used by ServiceApi.getBankCards to parse the
 * bank card list.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.req.BankCardEntity;

import java.util.List;

final class BankCardListType extends TypeToken<List<BankCardEntity>> {
    BankCardListType(){
    }
}
