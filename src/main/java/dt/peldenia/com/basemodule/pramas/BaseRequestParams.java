package dt.peldenia.com.basemodule.pramas;

/**
 * Request body base: the API method the request calls.
 */
public class BaseRequestParams {

    protected String method;

    public void setMethod(String method) {
        this.method = method;
    }
}
