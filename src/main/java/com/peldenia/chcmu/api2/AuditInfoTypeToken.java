/*
 * Gson type token for a single UserEntityInfo, used when the audit-list response is parsed.
 */
package com.peldenia.chcmu.api2;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.UserEntityInfo;

class AuditInfoTypeToken extends TypeToken<UserEntityInfo> {
}
