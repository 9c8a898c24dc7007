/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.peldenia.chcmu.entities.base;

public class BaseResultEntity {
}
