/*
 * Baidu location callback bound to one LocationDelegate that branches on its typeLocation.
 * First-location mode saves latitude and longitude into LocationManger and asks TokenMannger to
 * update. One-shot mode converts the fix and passes it to the caller's listener. Both branches
 * call stop, so a single callback ends the session.
 */
package dt.peldenia.com.basemodule.app;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.growingio.android.sdk.agent.VdsAgent;

import dt.peldenia.com.basemodule.manager.TokenMannger;
import dt.peldenia.com.basemodule.util.LogDebug;

class LocationDelegateListener extends BDAbstractLocationListener {
    final LocationDelegate delegate;

    LocationDelegateListener(LocationDelegate delegate) {

        this.delegate = delegate;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // VdsAgent sees every callback, including a null one, before the null check.
        VdsAgent.onReceiveLocation(this, location);
        if (location == null)
            return;
        switch (delegate.typeLocation) {
            case LocationDelegate.TYPE_LOCATION_FIRST:
                String city = location.getCity();
                String locationDescribe = location.getLocTypeDescription();
                int locType = location.getLocType();
                // Only GPS, network and offline fix types count as a result; any other type stops
                // the service without saving anything.
                if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation) {
                    delegate.stop();
                    break;
                }
                // Records the request as done, so later first-mode calls to initBaiduMapPre return
                // early.
                delegate.locationManger.setRequestPermissions();
                //请求成功
                delegate.locationManger.setLa(String.valueOf(location.getLatitude()));
                delegate.locationManger.setLo(String.valueOf(location.getLongitude()));
                LogDebug.d("LOCATION:" + location);
                TokenMannger.getInstance(delegate.activity).updateCInfo();
                delegate.stop();
                break;
            case LocationDelegate.TYPE_LOCATION_ONE:
                if (delegate.mOnLocationListener != null) {
                    delegate.mOnLocationListener.onLocation(LocationDelegate.bDLocation2LLYLocation(location));
                }
                delegate.stop();
                break;
        }
    }
}
