/*
 * Wraps the planlist array of a follow-up list reply; the list is stored and returned as given.
 */
package com.peldenia.chcmu.entities.visit;

import java.util.List;

public class FollowUpListEntities {

    private List<FollowUpListEntity> planlist;

    public List<FollowUpListEntity> getPlanlist() {
        return planlist;
    }

    public void setPlanlist(List<FollowUpListEntity> planlist) {
        this.planlist = planlist;
    }

}
