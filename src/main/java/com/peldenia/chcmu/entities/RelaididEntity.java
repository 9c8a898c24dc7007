/*
 * Holds one relaid string that is public and also reachable through accessors.
 */
package com.peldenia.chcmu.entities;

public class RelaididEntity {
	public String relaid;

	public String getRelaid() {
		return relaid;
	}

	public void setRelaid(String relaid) {
		this.relaid = relaid;
	}
}
