/*
 * Empty package-private class with no fields or methods.
 */
package com.peldenia.chcmu.widgets;

class PlaceholderHolder {
}
