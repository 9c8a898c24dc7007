/*
 * Receives HttpRequest's parsed responses or its Volley errors.
 */
package dt.peldenia.com.basemodule.request;

import com.android.volley.VolleyError;

public interface ResponseListenter<T> {

    public void onSuccessResponse(T obj);

    public void onErrorResponse(VolleyError volleyError);

}
