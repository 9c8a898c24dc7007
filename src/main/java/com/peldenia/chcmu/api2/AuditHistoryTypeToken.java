/*
 * Gson type token that captures List<VerifyInfoEntity>, so getType() keeps the element type.
 */
package com.peldenia.chcmu.api2;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.VerifyInfoEntity;

import java.util.List;

class AuditHistoryTypeToken extends TypeToken<List<VerifyInfoEntity>> {
}
