/*
 * Wraps an OkHttp response body so that reading it reports progress to a DownLoadProgressListener.
 * Content type and length come straight from the wrapped body. source() builds one buffered,
 * counting source on its first call and returns that same source afterwards, so every read adds to
 * one running total.
 */
package zity.net.basecommonmodule.net.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import zity.net.basecommonmodule.net.listener.DownLoadProgressListener;

/**
 * Passes a body through unchanged and reports the bytes read so far after every read.
 */
public class DownLoadResponseBody extends ResponseBody {
    private final ResponseBody mResponseBody;
    private final DownLoadProgressListener mListener;
    private BufferedSource mSource;

    public DownLoadResponseBody(ResponseBody responseBody, DownLoadProgressListener listener) {
        mResponseBody = responseBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once; building a new source on each call would restart the byte count at zero.
        if (mSource == null) {
            mSource = Okio.buffer(new ForwardingSource(mResponseBody.source()) {
                private long mRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    if (count != -1) {
                        mRead += count;
                    }
                    // Also fires on the final read that returns -1, passing true as the last
                    // argument with the total unchanged. contentLength may be -1 when the length
                    // is unknown.
                    mListener.update(mRead, contentLength(), count == -1);
                    return count;
                }
            });
        }
        return mSource;
    }
}
