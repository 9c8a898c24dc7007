/*
 * Starts the detail request for a date and returns its subscription.
 */
package com.peldenia.chcmu.pages.curriculum.b;

import rx.Subscription;

public interface CurriculumModel {
    Subscription loadDetail(String date);
}
