/*
 * Declares an empty package-private class with no members.
 */
package com.peldenia.chcmu.pages.patient;

class EmptyPatientHolder {
}
