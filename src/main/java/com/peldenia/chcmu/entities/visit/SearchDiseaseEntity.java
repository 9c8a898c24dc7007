package com.peldenia.chcmu.entities.visit;

/**
 * A row of the disease search history: the same row as a doctor search history entry.
 */
public class SearchDiseaseEntity extends com.peldenia.chcmu.entities.DoctorSearchHistoryEntity {
}
