// Stands in for an account of the API server: a doctor with a phone number, an id, a login token, an optional
// password (MD5 text as the app sends it) and a profile that the areas fill (name, hospital, audit status ...).
package localserver.api;

import com.google.gson.JsonObject;

public final class Account {

    public final String userid;
    public final String phone;
    /** MD5 hex of the password as the app sent it (compared case-insensitively); null until one is set. */
    public String password;
    /** Profile fields as the app's entities name them; areas may add their own. */
    public final JsonObject profile = new JsonObject();

    String token;

    Account(String userid, String phone) {
        this.userid = userid;
        this.phone = phone;
    }

    /** A profile field as text, or the fallback when absent. */
    public String get(String name, String fallback) {
        return profile.has(name) && !profile.get(name).isJsonNull() ? profile.get(name).getAsString() : fallback;
    }
}
