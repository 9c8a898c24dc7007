package dt.peldenia.com.basemodule.pramas;

/**
 * Request body base.
 */
public class BaseRequestParams {
}
