/*
 * Declares no methods; LiveVideoTagImpl implements it without adding any members.
 */
package com.peldenia.chcmu.pages.chcmu.livedata;

public interface LiveVideoTag {
}
