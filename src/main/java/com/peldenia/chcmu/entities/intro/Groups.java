/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.peldenia.chcmu.entities.intro;

public class Groups {
}
