/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.peldenia.chcmu.pages.phone_advisory.view;

public interface AdvisoryViewBase {
}
