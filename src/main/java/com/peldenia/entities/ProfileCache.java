package com.peldenia.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Cached head photo of one user, keyed by user id.
 */
@DatabaseTable(tableName = "profile_cache")
public class ProfileCache {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String head;

    public ProfileCache() {
    }

    public ProfileCache(String id, String head) {
        this.id = id;
        this.head = head;
    }
}
