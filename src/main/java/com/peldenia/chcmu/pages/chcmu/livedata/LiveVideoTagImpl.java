/*
 * Adds no members; it only implements the empty LiveVideoTag interface.
 */
package com.peldenia.chcmu.pages.chcmu.livedata;

public class LiveVideoTagImpl implements LiveVideoTag {
}
