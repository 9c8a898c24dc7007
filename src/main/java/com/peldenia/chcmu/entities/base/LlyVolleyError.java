/*
 * Pairs a VolleyError with a method string; both are set once in the constructor and only read
 * afterwards.
 */
package com.peldenia.chcmu.entities.base;

import com.android.volley.VolleyError;

public class LlyVolleyError {
    private VolleyError error;
    private String method;

    public LlyVolleyError(VolleyError error, String method) {
        this.error = error;
        this.method = method;
    }

    public VolleyError getError() {
        return error;
    }

    public String getMethod() {
        return method;
    }
}
