package com.peldenia.chcmu.entities.base;

/**
 * An empty class, usable as a shared type with no fields.
 */
public class BaseMarker {
}
