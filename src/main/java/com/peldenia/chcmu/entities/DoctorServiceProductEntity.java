/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.peldenia.chcmu.entities;

public class DoctorServiceProductEntity {
}
