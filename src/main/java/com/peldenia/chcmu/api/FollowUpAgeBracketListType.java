/*
 * Gson type for List<FollowUpAgeBracket>, parsed by FollowUpApi.getFollowUpAgeBrackets.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.FollowUpAgeBracket;

import java.util.List;

final class FollowUpAgeBracketListType extends TypeToken<List<FollowUpAgeBracket>> {
}
