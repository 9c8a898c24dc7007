/*
 * Each method passes straight through to one Baidu LocationClient, so registration, options, start
 * and stop follow that client's own rules.
 */
package dt.peldenia.com.basemodule.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client; fixes go to the registered listeners until stop.
 */
public class LocationService {

    private final LocationClient client;

    public LocationService(Context context) {
        // Every LocationService builds its own client, so listeners and options are not shared
        // between instances.
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
