/*
 * Declares an empty interface that adds no methods or constraints to implementers.
 */
package com.peldenia.chcmu.pages.phone_advisory.presenter;

public interface AdvisoryPresenterBase {
}
