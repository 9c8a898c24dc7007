/*
 * Extends the top-level UserTokenEntity, which has the same simple name and so is written fully
 * qualified. It inherits token and adds read-only isregister, isperfect and uid strings.
 */
package com.peldenia.chcmu.entities.login;

public class UserTokenEntity extends com.peldenia.chcmu.entities.UserTokenEntity {
    private String isregister;
    private String isperfect;
    private String uid;

    public String getIsregister() {
        return isregister;
    }

    public String getIsperfect() {
        return isperfect;
    }

    public String getUid() {
        return uid;
    }
}
