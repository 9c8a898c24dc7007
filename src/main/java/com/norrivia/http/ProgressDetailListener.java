package com.norrivia.http;

/**
 * Told how many bytes of a request body have been written so far.
 */
public interface ProgressDetailListener {

    void update(long bytesWritten, long contentLength, boolean done);
}
