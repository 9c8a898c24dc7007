/*
 * Wraps an OkHttp request body so each chunk written to the network is counted and reported to a
 * listener. The content type and length are passed through from the wrapped body. writeTo sends
 * the wrapped body's output through a counting sink.
 */
package com.norrivia.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written to the listener.
 */
public class ProgressResquestBody extends RequestBody {

    private final RequestBody requestBody;

    private final ProgressDetailListener listener;

    public ProgressResquestBody(RequestBody requestBody, ProgressDetailListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        requestBody.writeTo(bufferedSink);
        // The flush pushes bytes still held in the buffer through CountingSink, so the final
        // progress update is sent.
        bufferedSink.flush();
    }

    private class CountingSink extends ForwardingSink {

        private long bytesWritten = 0L;

        private long contentLength = -1L;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The length is read on the first write. If it is unknown (-1), it is read again on
            // each write and done stays false. For example, a 1000-byte body written as 600 then
            // 400 reports (600, 1000, false) and then (1000, 1000, true).
            if (contentLength < 0) {
                contentLength = contentLength();
            }
            bytesWritten += byteCount;
            if (listener != null) {
                listener.update(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        }
    }
}
