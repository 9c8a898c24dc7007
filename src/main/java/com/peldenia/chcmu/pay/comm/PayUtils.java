/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peldenia.chcmu.pay.comm;

class PayUtils {
}
