/*
 * Holds a single public, mutable id string and has no accessors.
 */
package com.peldenia.chcmu.entities;

public class IDEntity {
	public String id;
}
