// Stands in for the advertisement endpoint of the API server: the splash-screen ad list (app/v1/dadv
// advertisementphotolist). Ads are the operator's content, so only the test hook puts them in; none at first.
package localserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiServer;
import localserver.api.Store;

public class AdHandlers implements ApiArea {

    /** Store table of splash ads {photo (an upload-store key), url, settime (ms)}. */
    public static final String SPLASH_ADS = "splashads";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/dadv", "advertisementphotolist", this::splashAds);
    }

    /** Test hook (the operator's side): a splash ad showing the stored image key, opening url, for settime ms; returns its id. */
    public String addSplashAd(String photoKey, String url, long settime) {
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("photo", photoKey);
            row.addProperty("url", url);
            row.addProperty("settime", String.valueOf(settime));
            String id = store.nextId();
            store.table(SPLASH_ADS).put(id, row);
            return id;
        }
    }

    /** Test hook (the operator's side): takes the ad off again. */
    public void removeSplashAd(String id) {
        synchronized (store) {
            store.table(SPLASH_ADS).remove(id);
        }
    }

    /** (no fields) -> List<PhotoEntity {photo, url, settime}>. */
    private Object splashAds(ApiCall call) {
        JsonArray data = new JsonArray();
        for (JsonObject row : store.table(SPLASH_ADS).all()) {
            data.add(row);
        }
        return data;
    }
}
