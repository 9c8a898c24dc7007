/*
 * Row holder for a patient list: a type code plus a group name or a patient.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.orm.PatientItem;

public class PatientListEntry {
    static final int TYPE_GROUP = 0;
    static final int TYPE_ITEM = 1;

    int type;
    String groupName;
    PatientItem patient;
}
