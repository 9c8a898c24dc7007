/*
 * Declares an empty public class with no fields or methods.
 */
package com.peldenia.chcmu.entities.phone;

public class PhonePlaceholder {
}
