package dt.peldenia.com.basemodule.pramas;

/**
 * The reply envelope: code, message, the payload as JSON text, signature and reply time.
 */
public class BaseResponseParams {

    protected String code;

    protected String msg;

    protected String data;

    protected String sign;

    protected String resptime;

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
