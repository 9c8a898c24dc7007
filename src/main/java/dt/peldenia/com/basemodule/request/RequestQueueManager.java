package dt.peldenia.com.basemodule.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import okhttp3.OkHttpClient;

/**
 * Static holder. An init overload must run before any request. A later init replaces the queue,
 * and cancelAll then reaches only the new one.
 */
public class RequestQueueManager {

    private static RequestQueue mRequestQueue;

    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static void init(Context context, OkHttpClient client) {
        mRequestQueue = Volley.newRequestQueue(context, new OkHttpStack(client));
    }

    /**
     * Throws until one of the init overloads has run.
     */
    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    /**
     * Adds the specified request to the global queue, tagging it
     * if a tag is given.
     *
     * @param req request to add
     * @param tag tag for the request, may be null
     */
    public static void addRequest(Request<?> req, Object tag) {
        if (tag != null) {
            req.setTag(tag);
        }
        // The IllegalStateException from an uninitialized queue is caught here, so the request is
        // dropped after the trace is printed.
        try {
            getRequestQueue().add(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels all pending requests by the specified TAG, it is important
     * to specify a TAG so that the pending/ongoing requests can be cancelled.
     *
     * @param tag tag of the requests to cancel
     */
    public static void cancelAll(Object tag) {
        // Without a queue there is nothing to cancel. Volley rejects a null tag with
        // IllegalArgumentException, which is caught below.
        if (mRequestQueue != null) {
            try {
                getRequestQueue().cancelAll(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
