/*
 * Gson TypeToken that captures the generic type List<DoctorFriendEntity> for parsing the friend
 * list. It also keeps the fragment that created it.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DoctorFriendEntity;

import java.util.List;

/**
 * 医生好友列表请求
 */
class DoctorFriendListType extends TypeToken<List<DoctorFriendEntity>> {
    final DoctorMainFragment2 fragment;

    DoctorFriendListType(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }
}
