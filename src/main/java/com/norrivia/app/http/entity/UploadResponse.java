/*
 * Carries the list pname, reachable both as a public field and through its getter.
 */
package com.norrivia.app.http.entity;

import java.util.List;

public class UploadResponse {
    public List<String> pname;

    public List<String> getPname() {
        return pname;
    }
}
