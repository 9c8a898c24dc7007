/*
 * Subclassing Gson's TypeToken keeps List<LecturesMemberEntity> at runtime, so JSON can be parsed
 * into that typed list.
 */
package com.peldenia.chcmu.pages.live;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.LecturesMemberEntity;

import java.util.List;

class LecturesMemberListType extends TypeToken<List<LecturesMemberEntity>> {

    final AskForLecturesActivity activity;

    LecturesMemberListType(AskForLecturesActivity activity) {
        this.activity = activity;
    }

}
