/*
 * Holds one read-only token string; a login subclass extends it.
 */
package com.peldenia.chcmu.entities;

public class UserTokenEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
