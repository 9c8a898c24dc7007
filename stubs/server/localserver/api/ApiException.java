// Stands in for the API server's error replies: thrown by a handler, answered as the envelope {code, msg}.
package localserver.api;

public class ApiException extends RuntimeException {

    /** The app treats this code as an expired or unknown login token. */
    public static final String TOKEN_EXPIRED = "10007";

    private static final long serialVersionUID = 1L;

    public final String code;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
