/*
 * Pairs one AssociationInfo with a list of AssociationVideoListEntity items. Both references are
 * final, so the pairing is fixed once built, but whoever holds the list can still change its
 * contents.
 */
package com.peldenia.chcmu.entities.association;

import java.util.ArrayList;
import java.util.List;

public class AssociationEntity {

    private final AssociationInfo associationInfo;
    private final List<AssociationVideoListEntity> associationVideoListEntities;

    /**
     * Starts with a blank info object and an empty ArrayList, so neither getter returns null on
     * this path.
     */
    public AssociationEntity() {
        associationInfo = new AssociationInfo();
        associationVideoListEntities = new ArrayList<AssociationVideoListEntity>();
    }

    /**
     * Keeps the given references exactly as passed, with no null check; later changes to the
     * caller's list show through the getter.
     */
    public AssociationEntity(AssociationInfo associationInfo,
            List<AssociationVideoListEntity> associationVideoListEntities) {
        this.associationInfo = associationInfo;
        this.associationVideoListEntities = associationVideoListEntities;
    }

    public AssociationInfo getAssociationInfo() {
        return associationInfo;
    }

    public List<AssociationVideoListEntity> getAssociationVideoListEntities() {
        return associationVideoListEntities;
    }
}
