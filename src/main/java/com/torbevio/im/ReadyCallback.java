/*
 * Single-method callback with no arguments and no result, fired on readiness.
 */
package com.torbevio.im;

public interface ReadyCallback
{
    void onReady();
}
