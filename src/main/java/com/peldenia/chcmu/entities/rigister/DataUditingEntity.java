package com.peldenia.chcmu.entities.rigister;

/**
 * Declares an empty class with no fields or methods.
 */
public class DataUditingEntity {
}
