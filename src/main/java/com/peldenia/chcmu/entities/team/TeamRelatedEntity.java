/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.peldenia.chcmu.entities.team;

public class TeamRelatedEntity {
}
