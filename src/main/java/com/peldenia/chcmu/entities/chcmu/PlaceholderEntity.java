/*
 * Declares an empty public class with no fields and no methods of its own.
 */
package com.peldenia.chcmu.entities.chcmu;

public class PlaceholderEntity {
}
