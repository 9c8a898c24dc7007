// Stands in for one endpoint (path + METHOD) of the API server.
package localserver.api;

public interface ApiHandler {

    /**
     * Answers one call. The returned object becomes the envelope's data (as JSON text, the form the app's
     * parsers read); return a {@link RawData} to send a plain string, a {@link RawBody} to send a body other than
     * the envelope, or throw {@link ApiException} for an error code. Handlers run one at a time, under the store's
     * lock.
     */
    Object handle(ApiCall call);
}
