/*
 * An empty class with no fields and no methods at all.
 */
package com.peldenia.chcmu.pay.entities.order;

public class ExchargeUrlEntity {
}
