/*
 * Gson type token capturing List<CourseRecordEntity>, so the generic element type survives
 * erasure.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.child.CourseRecordEntity;

import java.util.List;

final class CourseRecordListType extends TypeToken<List<CourseRecordEntity>> {

}
