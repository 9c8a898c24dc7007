/*
 * Callback taking an integer status and a string value.
 */
package com.app.device;

public interface ResultListener {
    void onResult(int status, String value);
}
