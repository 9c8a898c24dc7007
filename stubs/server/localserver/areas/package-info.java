/**
 * Stands in for the areas of the app's API server, one class per area (AccountHandlers, CatalogueHandlers,
 * AdHandlers ...). To add an area, add a file here; nothing else changes:
 * <ul>
 * <li>a public class with a public no-argument constructor implementing {@link localserver.api.ApiArea}; the
 * ApiServer finds it at start and calls {@code install(server)};</li>
 * <li>in install, {@code server.route(path, METHOD, handler)} for each endpoint, path as the app posts it without
 * the base URL ("app/v1/team"); a second handler for the same path + METHOD stops the start with an error;</li>
 * <li>a handler reads the call ({@code call.param}, {@code call.require}, {@code call.data()}, {@code call.account()}
 * for the logged-in doctor, 10007 otherwise) and returns the data the app's parser reads (JsonObject, JsonArray,
 * a POJO ...), which the server sends as the envelope's data string; errors: throw ApiException(code, msg);</li>
 * <li>replies in other shapes: {@code new RawData(text)} puts a plain string in data, {@code new RawBody(json)} sends
 * the JSON as the whole body, {@code RawBody.withDataObject(data)} sends the envelope with data as a JSON value
 * (not a string), {@code RawBody.page(html)} sends a web page; a GET's query parameters are fields too
 * ({@code call.field(name)}), its METHOD is "";</li>
 * <li>keep records in {@code server.store().table("name")} (JSON objects by id, ids from
 * {@code store.nextId()}); accounts are {@code store.accountByUserid/Phone}, their profile a JsonObject;</li>
 * <li>IM notices to users or groups go through {@code server.im().send(...)}, group members through
 * {@code server.im().addGroupMember(...)};</li>
 * <li>test hooks are public methods of the area, reached with {@code LocalServers.area(MyHandlers.class)}; they
 * synchronize on the store, as the handlers run under its lock.</li>
 * </ul>
 */
package localserver.areas;
