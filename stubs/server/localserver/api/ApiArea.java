// Stands in for one area of the API server (accounts, patients, teams ...): a group of endpoints.
package localserver.api;

/**
 * Every public class of the package {@code localserver.areas} that implements this interface and has a
 * public no-argument constructor is found and installed by {@link ApiServer} at start, in class-name order.
 */
public interface ApiArea {

    /** Registers the area's endpoints with {@link ApiServer#route}; may keep the server to reach the store. */
    void install(ApiServer server);
}
