/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peldenia.chcmu.pages.chcmu;

class EmptyPlaceholder {
}
