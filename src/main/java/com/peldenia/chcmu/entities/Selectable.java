package com.peldenia.chcmu.entities;

/**
 * Base class of selectable list entities such as ProfessionalTitle.
 */
public abstract class Selectable {
}
