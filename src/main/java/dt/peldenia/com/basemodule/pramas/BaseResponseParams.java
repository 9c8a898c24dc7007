package dt.peldenia.com.basemodule.pramas;

/**
 * The reply envelope: code, message and the payload as JSON text.
 */
public class BaseResponseParams {

    protected String code;

    protected String msg;

    protected String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
